/*
 * Defines the two sides of the reply screen: the Presenter takes string arguments for three
 * requests (reply list, post, like), and the View receives the parsed list, a send confirmation
 * and like counts.
 */
package com.jaltato.jaltato.main.tab2.details.reply;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.ReplyEntity;

import io.reactivex.ObservableTransformer;

public interface ReplyContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void discover_get_comment_reply_list(ReplyEntity replyEntity);

        void discover_comment_action();

        /**
         * type echoes the presenter's argument, so the view can tell a header like from a reply
         * like.
         */
        void discover_discover_comment_like(NumEntity numEntity,String type);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void discover_get_comment_reply_list(String comment_id,String page_no);

        public abstract void discover_comment_action(String to_user_id,String comment_id,String discover_id,String contents,String reply_id);

        public abstract void discover_discover_comment_like(String comment_id,String type);
    }
}
