/*
 * Turns the model's raw string replies into view callbacks. Each request calls
 * mView.bindLifecycle() at once, so a view must be attached when a presenter method runs. A reply
 * counts as success only when getCode returns "0", and the data part is then parsed with Gson into
 * the entity the view expects.
 */
package com.jaltato.jaltato.main.tab5.identity;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.IdentityEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class IdentityPresenter extends IdentityContract.Presenter {

    private Context context;
    private IdentityModel model;

    public IdentityPresenter(Context context) {
        this.context = context;
        model = new IdentityModel();
    }

    @Override
    public void user_get_identity_data() {
        model.user_get_identity_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {
                if (mView != null) {
                    // Any code other than "0" is reported as null, the same as a request error
                    // below, so the view treats both as having no record and opens entry mode.
                    if (getCode(data).equals("0")) {
                        Gson gson = new Gson();
                        IdentityEntity entity = gson.fromJson(getData(data), IdentityEntity.class);
                        mView.user_get_identity_data(entity);
                    } else {
                        mView.user_get_identity_data(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.user_get_identity_data(null);
                }
            }

        });
    }


    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {
                // When the view is gone or the code is not "0", the server's message is shown as a
                // toast.
                if (mView != null && getCode(data).equals("0")) {
                    Gson gson = new Gson();
                    // The parsed entity carries the uploaded image URL that the activity stores in
                    // the selected slot.
                    UploadEntity entity = gson.fromJson(getData(data), UploadEntity.class);
                    mView.files_upload(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(data));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    @Override
    public void user_user_identity_action(String id, String real_name, String body_number, String position_just, String position_the) {
        model.user_user_identity_action(context, id, real_name, body_number, position_just, position_the, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {
                // Success carries no data; the view refreshes itself by loading the record again.
                if (mView != null && getCode(data).equals("0")) {
                    mView.user_user_identity_action();
                } else {
                    ToastUtil.showShortToast(getMessage(data));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
