/*
 * Runs the four add-circle requests through AddCircleModel and turns each answer into a view
 * callback. Every method takes its lifecycle transformer from mView at call time, so a view must
 * be attached when any of them is called. In each listener a code of "0" means success: the data
 * part is parsed with Gson into the entity the view expects. Any other code shows the answer's
 * message as a short toast. Only files_upload reports failures back to the view; the other three
 * end on error with no toast and no view call.
 */
package com.jaltato.jaltato.main.tab2.addCircle;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class AddCirclePresenter extends AddCircleContract.Presenter {
    private AddCircleModel model;
    /**
     * The context from the constructor, passed to every model call for as long as the presenter
     * lives.
     */
    private Context context;

    public AddCirclePresenter(Context context) {
        model = new AddCircleModel();
        this.context = context;
    }

    @Override
    public void files_upload(String contents, final int position) {
        model.files_upload(context,
                contents,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mView != null && getCode(s).equals("0")) {
                            UploadEntity entity =
                                    new Gson().fromJson(getData(s), UploadEntity.class);
                            mView.files_upload(entity, position);
                        } else {
                            ToastUtil.showShortToast(getMessage(s));
                            // A refused upload is still an answer: the view gets it as null.
                            if (mView != null) {
                                mView.files_upload(null, position);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // Network or parsing errors end with the same null answer as a refused
                            // upload, but without a toast.
                            mView.files_upload(null, position);
                        }
                    }
                });
    }

    @Override
    public void discover_discover_action(String carCircleDetailsId, String title, String contents, String picUrl, String videoUrl, String videoImg) {
        model.discover_discover_action(context,
                carCircleDetailsId,
                title,
                contents,
                picUrl,
                videoUrl,
                videoImg,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // On success the view gets no data back, only a call with no arguments.
                        if (mView != null && getCode(s).equals("0")) {
                            mView.discover_discover_action();
                        } else {
                            ToastUtil.showShortToast(getMessage(s));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void discover_get_data(String carCircleDetailsId) {
        model.discover_get_data(context,
                carCircleDetailsId,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mView != null && getCode(s).equals("0")) {
                            // The data part is parsed into CarCircleDetailsEntity; if getData
                            // returns null, Gson returns null and the view receives that null.
                            CarCircleDetailsEntity entity =
                                    new Gson().fromJson(getData(s), CarCircleDetailsEntity.class);
                            mView.discover_get_data(entity);
                        } else {
                            ToastUtil.showShortToast(getMessage(s));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void files_video(String fileContentsImage, String fileContentsVideo) {
        model.files_video(context,
                fileContentsImage,
                fileContentsVideo,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        // Unlike files_upload, a refused video upload reaches the user only as a
                        // toast, and the view gets no call for it.
                        if (mView != null && getCode(s).equals("0")) {
                            UploadEntity entity =
                                    new Gson().fromJson(getData(s), UploadEntity.class);
                            mView.files_video(entity);
                        } else {
                            ToastUtil.showShortToast(getMessage(s));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

}
