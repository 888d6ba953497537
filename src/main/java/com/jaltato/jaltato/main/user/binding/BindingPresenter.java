/*
 * Mediates between BindingActivity and BindingModel. Each method starts a request with the view's
 * lifecycle transformer. When a response has code "0" and the view is still attached, it parses
 * the data part with Gson into UserEntity or NumEntity and calls the matching view callback. Any
 * other response has its server message toasted instead.
 */
package com.jaltato.jaltato.main.user.binding;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class BindingPresenter extends BindingContract.Presenter {
    private BindingModel model = new BindingModel();

    private Context context;

    public BindingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void login_wx_register(String phone, String code, String unionid, String head_portrait, String nickname) {
        // mView is used here before any null check, so the view must be attached when this method
        // is called.
        model.login_wx_register(context, phone, code, unionid, head_portrait, nickname, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // For example, a response with code "1" never reaches the view and only its
                // message is toasted. The same happens to a code "0" response that arrives after
                // the view has detached.
                if (mView != null && getCode(response).equals("0")) {
                    UserEntity entity = new Gson().fromJson(getData(response), UserEntity.class);
                    mView.login_wx_register(entity);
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
    public void send_sms(String phone) {
        model.send_sms(context, phone, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The parsed NumEntity may carry the sent code, which BindingActivity copies into
                // its code field.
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
