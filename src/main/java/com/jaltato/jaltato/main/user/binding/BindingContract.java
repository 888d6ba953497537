/*
 * Pairs the phone-binding view callbacks with the presenter actions that trigger them.
 * login_wx_register and send_sms each have a request method on Presenter and a result callback on
 * View.
 */
package com.jaltato.jaltato.main.user.binding;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;

import io.reactivex.ObservableTransformer;

public interface BindingContract {
    interface View extends BaseView {

        void login_wx_register(UserEntity bean);

        void send_sms(NumEntity bean);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void login_wx_register(String phone, String code, String unionid, String head_portrait, String nickname);

        public abstract void send_sms(String phone);
    }
}
