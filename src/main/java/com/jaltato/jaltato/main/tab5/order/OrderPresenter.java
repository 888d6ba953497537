/*
 * Turns each view request into a model call and maps the raw JSON string reply back onto the view.
 * A reply counts as success only when getCode returns "0" and the view is still attached. The list
 * reply is parsed into a BaseListEntity of OrderEntity items, and pay replies become a PayEntity
 * parsed from the data part. Check and delete only notify the view. A non-success reply to a
 * single-order call shows the server message as a toast.
 */
package com.jaltato.jaltato.main.tab5.order;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.OrderEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class OrderPresenter extends OrderContract.Presenter{

    private OrderModel model = new OrderModel();
    private Context context;

    public OrderPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void order_get_order_list(String status, String category_type, String page_no) {
        // The view's lifecycle transformer is fetched while the request is built, so mView must be
        // attached at call time, even though the callbacks check it for null.
        model.order_get_order_list(context, status, category_type, page_no, ((OrderContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if(mView != null && getCode(s).equals("0")){
                    BaseListEntity entity = (BaseListEntity) getObject(s,new TypeToken<BaseListEntity<OrderEntity>>(){}.getType());
                    mView.order_get_order_list(entity);
                }else if(mView != null){
                    // Code 2 makes the fragment show the no-data view on page 1. Code 1, used
                    // below for other failures, shows the error view.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mView != null){
                    // A parse failure is reported like a bad reply, with code 2; any other failure
                    // gets code 1.
                    if(e instanceof JsonSyntaxException)
                        mView.getError(2);
                    else
                        mView.getError(1);
                }
            }
        });
    }

    @Override
    public void order_again_pay_order(String id, String pay_type) {
        model.order_again_pay_order(context, id, pay_type, ((OrderContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if(mView != null && getCode(s).equals("0")){
                    PayEntity entity = new Gson().fromJson(getData(s),PayEntity.class);
                    mView.order_again_pay_order(entity);
                }else {
                    // This branch also runs when the view has detached, because the null check is
                    // part of the success condition only.
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            // Failures of this request are not passed to the view.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void order_tail_pay_order(String id, String pay_type) {
        // Same handling as order_again_pay_order, delivered to the view's tail-pay callback.
        model.order_tail_pay_order(context, id, pay_type, ((OrderContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if(mView != null && getCode(s).equals("0")){
                    PayEntity entity = new Gson().fromJson(getData(s),PayEntity.class);
                    mView.order_tail_pay_order(entity);
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void order_check_order(String id) {
        // On success, the view's check callback reloads the list through the activity.
        model.order_check_order(context, id, ((OrderContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if(mView != null && getCode(s).equals("0")){
                    mView.order_check_order();
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void order_delete_order(String id) {
        // On success, the view removes the row it recorded when the delete was tapped.
        model.order_delete_order(context, id, ((OrderContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if(mView != null && getCode(s).equals("0")){
                    mView.order_delete_order();
                }else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
