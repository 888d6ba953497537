/*
 * Pairs the invite-code screen with its presenter: the presenter takes the entered code, and the
 * view is told when the bind succeeds and supplies the lifecycle transformer.
 */
package com.jaltato.jaltato.main.user.invite;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface InviteCodeContract {
    interface View extends BaseView {
        void user_invite_user_bind();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_invite_user_bind(String invite_user_code);
    }
}
