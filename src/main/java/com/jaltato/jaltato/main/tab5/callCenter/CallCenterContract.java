/*
 * Pairs the call center view with its presenter. The presenter's user_get_customer_list fetches
 * the customer service data, which the view receives as a CallCenterEntity; the view also supplies
 * bindLifecycle for the request.
 */
package com.jaltato.jaltato.main.tab5.callCenter;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CallCenterEntity;

import io.reactivex.ObservableTransformer;

public interface CallCenterContract {

    interface View extends BaseView {
        void user_get_customer_list(CallCenterEntity callCenterEntity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_customer_list();
    }

}
