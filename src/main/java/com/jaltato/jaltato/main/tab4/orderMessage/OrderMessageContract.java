/*
 * Pairs OrderMessageActivity's callbacks with its presenter. The presenter fetches a page by its
 * number as a string, or sends a mark-all-read request by type. The view receives the parsed list
 * and its message_all_read callback, and supplies the lifecycle transformer that requests use.
 */
package com.jaltato.jaltato.main.tab4.orderMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface OrderMessageContract {
    interface  View extends BaseView {

        void message_get_message_order_list(BaseListEntity entity);

        void message_all_read();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void message_get_message_order_list(String pageNo);

        public abstract void message_all_read(String type);

    }
}
