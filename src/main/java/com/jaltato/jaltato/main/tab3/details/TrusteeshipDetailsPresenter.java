/*
 * Turns the view's load and delete requests into model calls and routes each response back: a code
 * of "0" leads to the matching view callback, anything else to a short toast with the response
 * message. The view must be attached before either request, since both read mView for the
 * lifecycle transformer.
 */
package com.jaltato.jaltato.main.tab3.details;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class TrusteeshipDetailsPresenter extends TrusteeshipDetailsContract.Presenter {

    private TrusteeshipDetailsModel model;
    private Context context;

    public TrusteeshipDetailsPresenter(Context context) {
        this.model = new TrusteeshipDetailsModel();
        this.context = context;
    }


    @Override
    public void trusteeship_get_data(String id) {
        model.trusteeship_get_data(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String se) {
                // When the view has been detached this check fails, and the toast branch runs even
                // for a successful response.
                if (mView != null && getCode(se).equals("0")) {
                    // Only the data part of the response string is parsed, with a fresh Gson, into
                    // the details entity.
                    TrusteeshipDetailsEntity baseBean = new Gson().fromJson(getData(se), TrusteeshipDetailsEntity.class);
                    mView.trusteeship_get_data(baseBean);
                } else {
                    ToastUtil.showShortToast(getMessage(se));
                }
            }

            // Failures of the request itself end here, with no toast and no view callback.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * 根据ID删除托管数据
     *
     * @param id
     */
    @Override
    public void trusteeship_trusteeship_delete(String id) {
        model.trusteeship_trusteeship_delete(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String se) {
                if (mView != null && getCode(se).equals("0")) {
                    mView.trusteeship_trusteeship_delete();
                } else {
                    ToastUtil.showShortToast(getMessage(se));
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }
}
