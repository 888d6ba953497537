/*
 * Relays each PersonContract request to PersonModel and turns the string response into view
 * callbacks. Responses are read with getCode, getData and getMessage, and the data of code "0"
 * responses is parsed by Gson into MineEntity or UploadEntity. Each onError here is empty, so on a
 * failed request the view gets no callback.
 */
package com.jaltato.jaltato.main.tab5.person;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class PersonPresenter extends PersonContract.Presenter {
    private Context context;
    /**
     * Raw PersonModel type, so its generic lifecycle parameter goes unchecked here.
     */
    private PersonModel model;

    public PersonPresenter(Context context) {
        this.context = context;
        model = new PersonModel();
    }



    @Override
    public void user_get_data() {
        // mView must be attached before any request, because bindLifecycle is called on it before
        // the listener exists. The null checks inside the listener cover a view that is detached
        // while the request runs.
        model.user_get_data(context, ((PersonContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null) {
                    // Codes other than "0" are dropped without a message, unlike upload and
                    // update, which show it as a toast.
                    if (getCode(response).equals("0")) {

                        MineEntity entity = new Gson().fromJson(getData(response), MineEntity.class);
                        mView.user_get_data(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void files_upload(String contents) {
        model.files_upload(context, contents, ((PersonContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // On code "0" the data is parsed into UploadEntity; otherwise the server message
                // is shown.
                if (mView != null && getCode(response).equals("0")) {
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    mView.files_upload(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_update_data(String head_portrait, String nickname, String province, String city, String area) {
        model.user_update_data(context, head_portrait, nickname, province, city, area, ((PersonContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {

                if (mView != null && getCode(response).equals("0")) {
                    mView.user_update_data();

                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void user_wx_band(String unionid) {
        model.user_wx_band(context, unionid, ((PersonContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView != null) {
                    // Passes code and message through unchanged, and the view decides what counts
                    // as success.
                    mView.user_wx_band(getCode(response),getMessage(response));

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


}
