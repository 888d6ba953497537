/*
 * Declares the two sides of the message screen: callbacks the presenter calls with parsed results
 * or an error code, and the requests the activity asks the presenter to make.
 */
package com.jaltato.jaltato.main.tab4.commentMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;

import io.reactivex.ObservableTransformer;

public interface CommentMessageContract {
    interface View extends BaseView {
        void message_get_message_discover_comment_list(BaseListEntity entity);
        void discover_comment_action();
        void discover_discover_comment_like(NumEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * All ids and the page number are passed as strings, as the model sends them.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void message_get_message_discover_comment_list(String pageNo);
        public abstract void discover_comment_action(String to_user_id,String comment_id, String discover_id,String contents,String reply_id);
        public abstract void discover_discover_comment_like(String id);
    }
}
