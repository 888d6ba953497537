/*
 * Connects the verification screen to DriveModel: each action starts a model request bound to the
 * view's lifecycle and turns the string response into a view callback. A response whose code is
 * "0" has its data parsed with Gson into IdentityEntity or UploadEntity. The record lookup reports
 * every other outcome as a null record, so the view falls back to an empty form. Upload and submit
 * instead show the response message as a toast and leave the view untouched, and they ignore
 * network errors.
 */
package com.jaltato.jaltato.main.tab5.drive;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.IdentityEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class DrivePresenter extends DriveContract.Presenter {
    private Context context;
    /**
     * Raw DriveModel, so the transformer's type parameter is not checked here.
     */
    private DriveModel model = new DriveModel();

    public DrivePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_drive_data() {
        model.user_get_drive_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The view may be detached by the time the response arrives, so nothing is
                // delivered then.
                if (mView == null)
                    return;
                String code = getCode(response);
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    IdentityEntity result = gson.fromJson(getData(response), IdentityEntity.class);
                    mView.user_get_drive_data(result);
                } else {
                    // Both a non-zero code and a network error become null, which the activity
                    // treats as no record yet.
                    mView.user_get_drive_data(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (mView == null)
                    return;
                mView.user_get_drive_data(null);
            }
        });
    }

    @Override
    public void files_upload(String file_contents) {
        model.files_upload(context, file_contents, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Only a zero code with an attached view updates the screen; every other case
                // shows the response message.
                if (mView != null && getCode(response).equals("0")) {
                    Gson gson = new Gson();
                    UploadEntity result = gson.fromJson(getData(response), UploadEntity.class);
                    mView.files_upload(result);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    @Override
    public void user_user_drive_action(String id,String name,String body_number,String position_just,String position_the) {
        model.user_user_drive_action(context, id, name, body_number, position_just, position_the, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Success only notifies the view, which then reloads the record itself.
                if (mView != null && getCode(response).equals("0")) {
                    mView.user_user_drive_action();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }
}
