/*
 * Pairs the details screen's view callbacks with the presenter requests that feed them: each
 * abstract Presenter method has a View method of the same name that receives its parsed result.
 * The delete and comment action results carry no payload. The view's bindLifecycle supplies the
 * transformer that the presenter passes with every request.
 */
package com.jaltato.jaltato.main.tab2.details;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.CircleCommentEntity;
import com.jaltato.jaltato.entity.NumEntity;

import io.reactivex.ObservableTransformer;

public interface CarCircleDetailsContract {
    interface View extends BaseView {
        void discover_get_data(CarCircleDetailsEntity entity);

        void discover_user_follow(NumEntity numEntity);

        void discover_discover_like(NumEntity numEntity);

        void discover_discover_collect(NumEntity numEntity);

        void discover_get_comment_list(CircleCommentEntity entity);

        void discover_discover_comment_like(NumEntity numEntity);

        void discover_comment_action();

        void discover_discover_delete();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }


    abstract class Presenter extends BasePresenter<CarCircleDetailsContract.View> {
        public abstract void discover_get_data(String id);

        public abstract void discover_user_follow(String to_user_id);

        public abstract void discover_discover_like(String discover_id);

        public abstract void discover_discover_collect(String discover_id);

        public abstract void discover_get_comment_list(String id, String page_no);

        public abstract void discover_discover_comment_like(String comment_id);

        public abstract void discover_comment_action(String to_user_id, String comment_id, String discover_id, String contents, String reply_id);

        public abstract void discover_discover_delete(String id);

    }
}
