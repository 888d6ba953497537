/*
 * Connects the car pay screen to CarPayModel. Each call forwards its arguments together with the
 * view's lifecycle transformer, then reads the string response through getCode, getData and
 * getMessage. A response succeeds only when a view is still attached and the code is "0"; its data
 * is then parsed with Gson into SubmitOrderEntity or PayEntity and handed to the view. In any
 * other case the server message is shown as a toast. Order creation also reports null to the view
 * on rejection or error, so that call always answers; settlement info gives no answer on failure.
 */
package com.jaltato.jaltato.main.tab1.details.carPay;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class CarPayPresenter extends CarPayContract.Presenter {
    private CarPayModel model;
    private Context context;

    public CarPayPresenter(Context context) {
        model = new CarPayModel();
        this.context = context;
    }

    @Override
    public void order_get_settlement_info(String car_id, String coupon_receive_id,
                                          String start_time, String end_time) {
        // mView is cast and bindLifecycle is called before the request starts, so the view must be
        // attached when this is called.
        model.order_get_settlement_info(context, car_id, coupon_receive_id, start_time, end_time, ((CarPayContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {

            @Override
            public void onNext(String response) {
                // If the view is gone, the else branch runs and still shows the server message as
                // a toast, even when the code is "0".
                if (mView != null && CarPayPresenter.this.getCode(response).equals("0")) {
                    Gson gson = new Gson();
                    SubmitOrderEntity entity = gson.fromJson(CarPayPresenter.this.getData(response), SubmitOrderEntity.class);
                    mView.order_get_settlement_info(entity);
                } else {
                    ToastUtil.showShortToast(CarPayPresenter.this.getMessage(response));
                }
            }

            // A failed request gives the view no callback for settlement info.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void order_create_order(String car_id, String coupon_receive_id, String start_time,
                                   String end_time, String start_point_lat, String start_point_lng, String end_point_lat,
                                   String end_point_lng, String start_point, String end_point,
                                   String category_type, String payment_type, String pay_type, String is_integral,
                                   String guarantee_ids) {
        model.order_create_order(context, car_id, coupon_receive_id, start_time, end_time, start_point_lat,
                start_point_lng, end_point_lat, end_point_lng, start_point, end_point, category_type,
                payment_type, pay_type, is_integral, guarantee_ids, ((CarPayContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {

                    @Override
                    public void onNext(String response) {
                        // Same success test as for settlement info: an attached view and code "0".
                        if (mView != null && CarPayPresenter.this.getCode(response).equals("0")) {
                            Gson gson = new Gson();
                            PayEntity entity = gson.fromJson(CarPayPresenter.this.getData(response), PayEntity.class);
                            mView.order_create_order(entity);
                        } else {
                            ToastUtil.showShortToast(CarPayPresenter.this.getMessage(response));
                            if (mView != null) {
                                // null tells the view that no payable order came back.
                                mView.order_create_order(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error reaches the view as the same null result as a
                        // rejected order.
                        if (mView != null) {
                            mView.order_create_order(null);
                        }
                    }
                });
    }
}
