/*
 * Requests invite data through QrCodeModel and turns the reply into a QrCodeEntity for the view.
 * The reply arrives as a raw string, and getCode, getData and getMessage pull out its parts; only
 * code "0" is parsed and delivered.
 */
package com.jaltato.jaltato.main.tab5.invite.qrCode;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.QrCodeEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class QrCodePresenter extends QrCodeContract.Presenter {

    private QrCodeModel model = new QrCodeModel();
    private Context context;

    public QrCodePresenter(Context context) {
        this.context = context;
    }

    /**
     * 分享二维码
     */
    @Override
    public void user_get_invite_data() {
        model.user_get_invite_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // If the view is gone or the code is anything other than "0", the reply's message
                // is shown as a toast instead.
                if (mView != null && getCode(s).equals("0")) {
                    Gson gson = new Gson();
                    QrCodeEntity entity = gson.fromJson(getData(s), QrCodeEntity.class);
                    mView.user_get_invite_data(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(s));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
