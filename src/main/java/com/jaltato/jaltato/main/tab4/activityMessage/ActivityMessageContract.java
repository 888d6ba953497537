/*
 * Declares the screen's contract: the presenter sends a page request or a mark-all-read request,
 * and the View methods receive the results.
 */
package com.jaltato.jaltato.main.tab4.activityMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface ActivityMessageContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * Receives a successfully parsed page, which may hold no rows.
         */
        void message_get_message_activity_list(BaseListEntity entity);

        /**
         * Called only after the server confirms the mark-all-read request.
         */
        void message_all_read();
    }

    abstract class Presenter extends BasePresenter<ActivityMessageContract.View> {
        public abstract void message_get_message_activity_list(String page);

        /**
         * The string is forwarded as the request's type parameter.
         */
        public abstract void message_all_read(String tab);
    }
}
