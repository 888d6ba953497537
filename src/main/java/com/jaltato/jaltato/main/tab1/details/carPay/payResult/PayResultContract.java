/*
 * Declares the view and presenter pair for paying an order again from the payment result screen.
 * The presenter's order_again_pay_order takes an order id and a type, and on success the view
 * receives the resulting PayEntity.
 */
package com.jaltato.jaltato.main.tab1.details.carPay.payResult;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PayEntity;

import io.reactivex.ObservableTransformer;

/**
 * Describe: 支付结果页面
 */
public interface PayResultContract {
    interface View extends BaseView {
        //再次  支付定金 订金
        void order_again_pay_order(PayEntity payEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<PayResultContract.View> {

        /**
         * 再次  支付定金 订金
         *
         */
        public abstract void order_again_pay_order(String orderId, String type);

    }
}
