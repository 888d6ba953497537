/*
 * Declares the two requests the presenter must handle and the view callbacks that carry their
 * parsed replies; bindLifecycle gives the presenter a transformer to attach to each request.
 */
package com.jaltato.jaltato.main.tab4.fansMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;

import io.reactivex.ObservableTransformer;

public interface FansMessageContract {
    abstract class Presenter extends BasePresenter<FansMessageContract.View> {
        /**
         * Both values are passed on as strings; the activity sends "1" and the page number.
         */
        public abstract void discover_get_discover_gain_follow_list(String is_new, String pageNo);

        public abstract void discover_user_follow(String to_user_id);
    }

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void discover_get_discover_gain_follow_list(BaseListEntity entity);

        void discover_user_follow(NumEntity entity);
    }
}
