package com.jaltato.jaltato.main.tab4;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.ChatListEntity;

import io.reactivex.ObservableTransformer;

/**
 * Contract of the message centre: one request for the unread counts and latest texts of the six
 * message categories.
 */
public interface ChatListContract {
    interface View extends BaseView {

        void message_get_message_count(ChatListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 消息数量
         */
        public abstract void message_get_message_count();
    }
}
