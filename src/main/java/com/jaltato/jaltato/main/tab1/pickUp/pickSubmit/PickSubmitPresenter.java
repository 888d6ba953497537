/*
 * Connects the pick-up submit view to PickSubmitModel for two calls: creating a pick-up order and
 * loading the user's data. Each call passes the view's lifecycle transformer and a listener. On a
 * "0" code the listener parses the data part with Gson into an entity and hands it to the view.
 * Order creation always answers the view, with null on error or on a non-"0" code, while the
 * user-data call answers only on success.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.PickSubmitEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class PickSubmitPresenter extends PickSubmitContract.Presenter{

    /**
     * Raw type, so the model's generic transformer parameter is not checked here.
     */
    private PickSubmitModel model;
    private Context context;

    /**
     * The context is kept for the model's subscribe calls; the view is attached separately through
     * mView.
     */
    public PickSubmitPresenter(Context context){
        this.model = new PickSubmitModel();
        this.context = context;
    }

    /**
     * Needs an attached view when called, since mView.bindLifecycle() is read before the request
     * starts. The response may arrive after the view detaches, hence the null checks inside.
     */
    @Override
    public void order_create_pick_up_order(String car_model_id,
                                           String start_point_lat,
                                           String start_point_lng,
                                           String end_point_lat,
                                           String end_point_lng,
                                           String pick_up_time,
                                           String start_point,
                                           String end_point,
                                           String message,
                                           String car_model_charter_id,
                                           String category_type,
                                           String pay_type,
                                           String is_integral,
                                           String coupon_receive_id,
                                           String ride_call,
                                           String ride_surname,
                                           String ride_phone,
                                           String predict_duration_time) {
        model.order_create_pick_up_order(context, car_model_id, start_point_lat, start_point_lng,
                end_point_lat, end_point_lng, pick_up_time, start_point, end_point,
                message, car_model_charter_id, category_type, pay_type, is_integral,
                coupon_receive_id, ride_call, ride_surname, ride_phone, predict_duration_time, mView.bindLifecycle(), new ObserverResponseListener<String>() {

                    // A failed request reaches the view as a null order, the same as a rejected
                    // one.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.order_create_pick_up_order(null);
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        // Only code "0" reaches the view with an order. Any other code, or a
                        // detached view, shows the server message as a toast; the view gets null.
                        if (mView != null && getCode(response).equals("0")){
                            // getCode, getData and getMessage come from the contract's base
                            // presenter and read parts of the raw response string.
                            Gson gson = new Gson();
                            PickSubmitEntity entity = gson.fromJson(getData(response), PickSubmitEntity.class);
                            mView.order_create_pick_up_order(entity);
                        }else{
                            ToastUtil.showShortToast(getMessage(response));
                            if (mView != null) {
                                mView.order_create_pick_up_order(null);
                            }
                        }
                    }
                });
    }

    /**
     * Same precondition as order creation: mView must be set when this is called.
     */
    @Override
    public void user_get_data() {
        model.user_get_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            // Errors are dropped; the view gets no call and keeps whatever data it had.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String response) {
                if (mView != null) {
                    // A non-"0" code is ignored without a toast, unlike order creation.
                    if (getCode(response).equals("0")){
                        Gson gson = new Gson();
                        MineEntity entity = gson.fromJson(getData(response), MineEntity.class);
                        mView.user_get_data(entity);
                    }
                }
            }
        });
    }
}
