/*
 * Sends the web screen's two payment requests, a repeat payment of the rental fee and the final
 * balance, through the model. Each call passes the order id, the pay type and the view's lifecycle
 * binding. A reply with code "0" is parsed into a PayEntity for the view, and any other reply is
 * shown as a toast.
 */
package com.jaltato.jaltato.web;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class MyWebViewPresenter extends MyWebViewContract.Presenter {
    private Context context;
    private MyWebViewModel model;//Model层对象的引用

    /**
     * Creates its own model. The context is kept because every model request needs it.
     */
    public MyWebViewPresenter(Context context) {
        model = new MyWebViewModel();
        this.context = context;
    }

    /**
     * 再次支付 租车费用
     */
    @Override
    public void order_again_pay_order(String id, String pay_type) {
        // mView.bindLifecycle() is read before any null check, so a view must be attached when
        // this is called.
        model.order_again_pay_order(context, id, pay_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Code "0": the data part becomes a PayEntity for the view. Any other code shows
                // the server's message.
                if (mView != null && getCode(response).equals("0")) {
                    PayEntity entity = new Gson().fromJson(getData(response), PayEntity.class);
                    mView.order_again_pay_order(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 支付尾款
     */
    @Override
    public void order_tail_pay_order(String id, String pay_type) {
        // Same flow as order_again_pay_order, but through the model's tail-payment request and the
        // view's tail-payment callback.
        model.order_tail_pay_order(context, id, pay_type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // A code other than "0", or a detached view, ends in the server's message as a
                // short toast.
                if (mView != null && getCode(response).equals("0")) {
                    PayEntity entity = new Gson().fromJson(getData(response), PayEntity.class);
                    mView.order_tail_pay_order(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
