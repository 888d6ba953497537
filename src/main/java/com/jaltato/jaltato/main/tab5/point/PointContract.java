/*
 * Declares the points-list pair: the presenter fetches one page by type and page number, while the
 * view receives the parsed PointEntity and supplies the lifecycle transformer for the request.
 */
package com.jaltato.jaltato.main.tab5.point;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PointEntity;

import io.reactivex.ObservableTransformer;

public interface PointContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_user_integral_list(PointEntity result);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void user_get_user_integral_list(String type, String page_no);
    }

}
