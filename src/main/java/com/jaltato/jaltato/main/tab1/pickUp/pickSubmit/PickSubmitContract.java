/*
 * Pairs the ride-order screen with its presenter. One request creates a pick-up order from the
 * chosen model, both points with their coordinates, the time, a note, the charter option, the
 * payment and points choices, the coupon, the rider's details and the expected duration. A second
 * request fetches the user's profile. Each request has a callback with the same name on the View.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.PickSubmitEntity;

import io.reactivex.ObservableTransformer;

/**
 * Describe: 接送下单页面
 */
public interface PickSubmitContract {

    /**
     * The view receives the created order as a PickSubmitEntity and the profile as a MineEntity,
     * plus the bindLifecycle transformer hook for the presenter's streams.
     */
    interface View extends BaseView {
        //创建接送订单
        void order_create_pick_up_order(PickSubmitEntity entity);

        //个人信息(余额)
        void user_get_data(MineEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * order_create_pick_up_order takes eighteen strings in a fixed order, with latitude and
     * longitude pairs next to each other. Because all of them share one type, callers must match
     * this order exactly; the compiler cannot catch a swap.
     */
    abstract class Presenter extends BasePresenter<PickSubmitContract.View> {

        /**
         * 创建接送订单
         */
        public abstract void order_create_pick_up_order(String car_model_id,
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
                                                        String predict_duration_time);

        /**
         * 获取个人信息
         */
        public abstract void user_get_data();
    }
}
