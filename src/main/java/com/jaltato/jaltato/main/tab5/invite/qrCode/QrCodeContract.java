/*
 * Pairs the QR-code invite presenter, which asks for invite data, with its view, which supplies a
 * lifecycle transformer for the request and receives the parsed QrCodeEntity when the reply
 * arrives.
 */
package com.jaltato.jaltato.main.tab5.invite.qrCode;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.QrCodeEntity;

import io.reactivex.ObservableTransformer;

public interface QrCodeContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 分享二维码
         */
        public abstract void user_get_invite_data();
    }

    interface View extends BaseView {

        /**
         * RxLifecycle 避免RxJava内存泄漏
         */
        <T> ObservableTransformer<T,T> bindLifecycle();

        /**
         * 分享二维码view
         * @param entity
         */
        void user_get_invite_data(QrCodeEntity entity);
    }
}
