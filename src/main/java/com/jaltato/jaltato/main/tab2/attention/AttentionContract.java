/*
 * Declares the calls between the follow-list screen and its presenter: two requests, each answered
 * by the view method of the same name, plus the lifecycle transformer the presenter needs.
 */
package com.jaltato.jaltato.main.tab2.attention;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;

import io.reactivex.ObservableTransformer;

public interface AttentionContract {

    interface View extends BaseView {
        void discover_get_discover_follow_list(BaseListEntity baseEntity);

        void discover_user_follow(NumEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void discover_get_discover_follow_list(String page);

        public abstract void discover_user_follow(String fansTheyId);

    }
}
