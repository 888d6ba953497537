/*
 * Pairs LikeMessageActivity's callbacks with its presenter. The presenter fetches a page given its
 * number as a string, and the view receives the parsed list and supplies, through bindLifecycle,
 * the transformer the request uses.
 */
package com.jaltato.jaltato.main.tab4.likeMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface LikeMessageContract {
    interface  View extends BaseView {

        void message_get_message_discover_like_collect_list(BaseListEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void message_get_message_discover_like_collect_list(String pageNo);
    }
}
