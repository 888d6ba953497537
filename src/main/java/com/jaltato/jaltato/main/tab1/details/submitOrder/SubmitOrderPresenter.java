/*
 * Connects the order screen's view to SubmitOrderModel. The view's bindLifecycle() is read from
 * mView as soon as a method is called, so a view must already be attached. On a reply code of "0",
 * Gson parses the reply's data part into an entity for the view; otherwise the server message is
 * shown as a short toast.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.SelectDateEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class SubmitOrderPresenter extends SubmitOrderContract.Presenter {

    private Context context;
    private SubmitOrderModel model;

    public SubmitOrderPresenter(Context context) {
        this.model = new SubmitOrderModel();
        this.context=context;
    }


    @Override//下单结算信息接口
    public void order_get_settlement_info(String car_id, String coupon_receive_id, String start_time, String end_time) {
        model.order_get_settlement_info(context,car_id,coupon_receive_id,start_time,end_time, this.mView.bindLifecycle(),new ObserverResponseListener<String>() {
            @Override
            public void onNext(String jsonString) {
                if(mView !=null){
                    if (getCode(jsonString).equals("0")){
                        SubmitOrderEntity response = new Gson().fromJson(getData(jsonString), SubmitOrderEntity.class);
                        mView.order_get_settlement_info(response,getCode(jsonString));
                    }else {
                        // A failed settlement still reaches the view, with a null entity and the
                        // reply code.
                        mView.order_get_settlement_info(null,getCode(jsonString));
                        ToastUtil.showShortToast(getMessage(jsonString));
                    }

                }
            }

            // Errors are dropped here: the view gets no callback and no toast.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override//租期租车接口
    public void car_get_time_list(String start_time,String end_time,String type) {
        model.car_get_time_list(context,start_time,end_time, this.mView.bindLifecycle(),new ObserverResponseListener<String>() {
            @Override
            public void onNext(String jsonString) {
                // Unlike the settlement call, a non-zero code never reaches the view. Because the
                // null check shares this condition, a reply that arrives after the view is
                // detached also shows the toast.
                if (mView != null && getCode(jsonString).equals("0")){
                    SelectDateEntity response = new Gson().fromJson(getData(jsonString), SelectDateEntity.class);
                    // Hands back the caller's type argument in place of the reply code.
                    mView.car_get_time_list(response,type);
                }else {
                    ToastUtil.showShortToast(getMessage(jsonString));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
