/*
 * Pairs the consumption-list screen with its presenter. The presenter takes a page number as a
 * string, and the view receives the parsed page plus a lifecycle transformer for the request.
 */
package com.jaltato.jaltato.main.tab5.consume;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.ConsumeEntity;

import io.reactivex.ObservableTransformer;

public interface ConsumeContract {
    interface View extends BaseView {
        void user_get_grand_total_list(ConsumeEntity entity);
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract static class Presenter extends BasePresenter<View> {
        public abstract void user_get_grand_total_list(String page_no);
    }
}
