/*
 * Pairs the car-rental payment screen with its presenter. The presenter has two requests:
 * settlement info for a car, coupon and time range, and order creation with the trip points and
 * payment choices. The View has a callback with the same name for each request's result, and every
 * input is passed as a string.
 */
package com.jaltato.jaltato.main.tab1.details.carPay;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;

import io.reactivex.ObservableTransformer;

/**
 * Describe: 支付租车订单页面
 */
public interface CarPayContract {

    /**
     * Besides the two result callbacks, the view supplies bindLifecycle, an ObservableTransformer
     * that keeps the element type, for the presenter to compose into its streams.
     */
    interface View extends BaseView {
        //结算信息
        void order_get_settlement_info(SubmitOrderEntity entity);

        //创建订单
        void order_create_order(PayEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * order_create_order takes fifteen strings in a fixed order, including two latitude and
     * longitude pairs. All of them share one type, so the compiler cannot tell swapped arguments
     * apart.
     */
    abstract class Presenter extends BasePresenter<CarPayContract.View> {

        /**
         * 结算信息
         */
        public abstract void order_get_settlement_info(String car_id, String coupon_receive_id,
                                                       String start_time, String end_time);

        /**
         * 创建订单
         */
        public abstract void order_create_order(String car_id, String coupon_receive_id, String start_time,
                                                String end_time, String start_point_lat, String start_point_lng, String end_point_lat,
                                                String end_point_lng, String start_point, String end_point,
                                                String category_type, String payment_type, String pay_type, String is_integral,
                                                String guarantee_ids);
    }
}
