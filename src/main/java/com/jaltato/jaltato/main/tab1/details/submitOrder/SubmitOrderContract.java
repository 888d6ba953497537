/*
 * Pairs the order-submission screen's View, which receives parsed results and supplies a lifecycle
 * transformer for requests, with a Presenter that takes every request parameter as a string.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.SelectDateEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;

import io.reactivex.ObservableTransformer;

public interface SubmitOrderContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        void order_get_settlement_info(SubmitOrderEntity submitOrderEntity,String jsonString);
        /**
         * The second argument here carries the caller's type value, not a reply code.
         */
        void car_get_time_list(SelectDateEntity submitOrderEntity,String jsonString);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void order_get_settlement_info(String car_id,String coupon_receive_id,String start_time,String end_time);
        public abstract void car_get_time_list(String start_time,String end_time,String type);
    }
}
