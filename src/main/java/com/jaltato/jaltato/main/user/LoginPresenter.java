/*
 * Sends phone-code login, unionid login and SMS requests from the login view to LoginModel, then
 * parses each string response with Gson and passes the typed result back to the view. Each request
 * is wrapped in the view's lifecycle transformer, so the view must be attached when a method is
 * called. A response whose code is "0" counts as success. For other codes, login_login and
 * send_sms toast the server message, while login_wx_login passes the code to the view.
 */
package com.jaltato.jaltato.main.user;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class LoginPresenter extends LoginContract.Presenter {
    /**
     * Created with the presenter and reused for every request it makes.
     */
    private LoginModel model = new LoginModel();

    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void login_login(String phone, String code) {
        // mView is used here before any null check, so the view must still be attached when this
        // method runs.
        model.login_login(context, phone, code, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Success needs both an attached view and code "0". If the view is already gone,
                // the else branch toasts the server message even for a "0" response.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.login_login(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public void login_wx_login(String unionid) {
        model.login_wx_login(context, unionid, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null) {
                    // Unlike login_login, a failed login is reported to the view as a null entity
                    // with the raw code, so the view decides what a non-"0" code means. Nothing
                    // happens if the view is detached.
                    if (getCode(response).equals("0")) {
                        UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                        mView.login_wx_login(entity, getCode(response));
                    } else {
                        mView.login_wx_login(null, getCode(response));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    @Override
    public void send_sms(String phone) {
        model.send_sms(context, phone, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null && getCode(response).equals("0")) {
                    NumEntity entity = new Gson().fromJson(getData(response), NumEntity.class);
                    mView.send_sms(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
