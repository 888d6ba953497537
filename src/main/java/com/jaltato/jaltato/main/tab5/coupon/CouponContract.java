/*
 * Pairs a coupon list page with its presenter. The presenter asks for one page filtered by status,
 * category_type and price_threshold, all passed as strings. The view receives the result as a
 * BaseListEntity, plus a lifecycle transformer for the request.
 */
package com.jaltato.jaltato.main.tab5.coupon;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface CouponContract {
    interface View extends BaseView {
        void user_get_coupon_receive_list(BaseListEntity entity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void user_get_coupon_receive_list(String status,String category_type,String price_threshold,String page_no);
    }
}
