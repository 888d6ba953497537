/*
 * Connects the add-trusteeship view to its model. Each method forwards the view's inputs to the
 * model along with the view's lifecycle transformer, then checks the response code. A code of "0"
 * means success: the data part is parsed with Gson into an entity and handed to the view. Any
 * other code shows the server's message as a short toast. The view must be attached before any
 * call, because mView.bindLifecycle() is read before the request starts.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;
import com.jaltato.jaltato.entity.TrusteeshipPicEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class AddTrusteeshipPresenter extends AddTrusteeshipContract.Presenter {
    /**
     * This context is handed to the model on every request for its subscribe call.
     */
    private Context context;
    /**
     * One model instance serves every request this presenter makes.
     */
    private AddTrusteeshipModel model = new AddTrusteeshipModel();

    public AddTrusteeshipPresenter(Context context) {
        this.context = context;
    }

    /**
     * 提交托管信息
     */
    @Override
    public void trusteeship_trusteeship_action(String id, String real_name, String phone, String brand_name, String model_name, String car_year, String car_province, String car_city, String expected_price, String contents, String pic_url, String pic_url2, String pic_url3, String pic_url4, String driving_license_just, String driving_license_fit, String inspect_annually, String compulsory_insurance, String commercial_insurance, String endorsement_pic, String compulsory_insurance_pdf, String commercial_insurance_pdf, String endorsement_pic_pdf) {
        model.trusteeship_trusteeship_action(context, id, real_name, phone, brand_name, model_name, car_year, car_province, car_city, expected_price, contents, pic_url, pic_url2, pic_url3, pic_url4, driving_license_just, driving_license_fit, inspect_annually, compulsory_insurance, commercial_insurance, endorsement_pic, compulsory_insurance_pdf, commercial_insurance_pdf, endorsement_pic_pdf, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // The view is checked before the code. If the view has gone, the else branch still
                // runs, so a toast can appear after the screen has closed.
                if (null != mView && getCode(response).equals("0")) {
                    // A successful submit passes no data to the view; the call itself is the
                    // signal.
                    mView.trusteeship_trusteeship_action();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 上传图片
     */
    @Override
    public void files_upload(String file_contents, String type) {
        model.files_upload(context, file_contents, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (null != mView && getCode(response).equals("0")) {
                    // getData pulls out the payload part of the response, and Gson maps it onto
                    // UploadEntity.
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    // The type goes back unchanged so the view can place the uploaded file in the
                    // slot that asked for it.
                    mView.files_upload(entity, type);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                    // A refused upload is still an answer: the view counts it with a null entity.
                    if (null != mView) {
                        mView.files_upload(null, type);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != mView) {
                    // Network or processing errors also report a null entity for the same type, so
                    // the view is told about failure the same way it is told about a refusal.
                    mView.files_upload(null, type);
                }
            }
        });
    }

    /**
     * 上传PDF
     */
    @Override
    public void files_upload_pdf(String file_contents, String type) {
        model.files_upload_pdf(context, file_contents, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Unlike image uploads, a refused PDF upload only shows a toast; the view receives
                // no callback.
                if (null != mView && getCode(response).equals("0")) {
                    UploadEntity entity = new Gson().fromJson(getData(response), UploadEntity.class);
                    mView.files_upload_pdf(entity, type);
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
    public void trusteeship_get_data(String id) {
        model.trusteeship_get_data(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (null != mView && getCode(response).equals("0")) {
                    // On success the detail payload becomes a TrusteeshipDetailsEntity, which the
                    // view uses to fill in an existing record.
                    TrusteeshipDetailsEntity entity = new Gson().fromJson(getData(response), TrusteeshipDetailsEntity.class);
                    mView.trusteeship_get_data(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取类型
     */
    @Override
    public void trusteeship_get_category_data() {
        model.trusteeship_get_category_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (null != mView && getCode(response).equals("0")) {
                    // The category payload is parsed into a TrusteeshipPicEntity before it goes to
                    // the view.
                    TrusteeshipPicEntity entity = new Gson().fromJson(getData(response), TrusteeshipPicEntity.class);
                    mView.trusteeship_get_category_data(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
