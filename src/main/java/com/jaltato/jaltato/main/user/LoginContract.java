/*
 * Pairs the login screen with its presenter. Each of the presenter's three requests has a View
 * method of the same name that receives its result. bindLifecycle lets the view hand out a
 * transformer to apply to request streams.
 */
package com.jaltato.jaltato.main.user;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;

import io.reactivex.ObservableTransformer;

public interface LoginContract {

    interface View extends BaseView {
        void login_login(UserEntity entity);

        /**
         * code carries the server's response code so that the view can choose between completing
         * the login and asking for phone binding.
         */
        void login_wx_login(UserEntity entity, String code);

        void send_sms(NumEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 用户登录接口
         */
        public abstract void login_login(String phone, String code);

        /**
         * 微信登录接口
         */
        public abstract void login_wx_login(String unionid);

        /**
         * 发送验证码
         */
        public abstract void send_sms(String phone);
    }
}
