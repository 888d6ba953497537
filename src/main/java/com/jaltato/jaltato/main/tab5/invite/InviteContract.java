/*
 * Pairs the invite screen's view and presenter. The presenter takes a page number as a string and
 * reports either the parsed InviteEntity or an error through getError back to the view, which also
 * supplies the lifecycle transformer for the request.
 */
package com.jaltato.jaltato.main.tab5.invite;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.InviteEntity;

import io.reactivex.ObservableTransformer;

/**
 * 邀请页面
 * */
public interface InviteContract {

    interface View extends BaseView {

        /**
         * 我的邀请
         * */
        void user_get_my_invite_list(InviteEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 我的邀请
         * */
        public abstract void user_get_my_invite_list(String page_no);
    }
}
