/*
 * Pairs the web screen's view and presenter: the presenter starts a re-payment or tail payment for
 * an order id and pay type, and the view receives the resulting PayEntity through the matching
 * callback.
 */
package com.jaltato.jaltato.web;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PayEntity;

import io.reactivex.ObservableTransformer;

public interface MyWebViewContract {
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void order_again_pay_order(PayEntity mEntity);

        void order_tail_pay_order(PayEntity mEntity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void order_again_pay_order(String id, String pay_type);
        public abstract void order_tail_pay_order(String id, String pay_type);
    }
}
