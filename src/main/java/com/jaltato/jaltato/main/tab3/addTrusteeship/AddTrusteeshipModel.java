/*
 * Builds each trusteeship request and hands it to the shared subscribe helper: submitting the
 * form, uploading an image or a PDF as encoded content, fetching one record's details, and
 * fetching category data. Each method puts its values into a name/value list that Api.getUrl turns
 * into the request URL. The same values also go to the matching API service method as separate
 * arguments. Results reach the supplied listener, and the supplied transformer is applied to the
 * stream. The two flags and the message passed to subscribe differ from call to call.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * T is the element type that the caller's transformer works on. It is passed through to subscribe
 * unchanged.
 */
public class AddTrusteeshipModel<T> extends BaseModel {

    /**
     * 提交托管信息
     */
    public void trusteeship_trusteeship_action(Context context, String id, String real_name, String phone, String brand_name, String model_name, String car_year, String car_province, String car_city, String expected_price, String contents, String pic_url, String pic_url2, String pic_url3, String pic_url4, String driving_license_just, String driving_license_fit, String inspect_annually, String compulsory_insurance, String commercial_insurance, String endorsement_pic, String compulsory_insurance_pdf, String commercial_insurance_pdf, String endorsement_pic_pdf,
                                               ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The list order matches the argument order of the service call below. Both carry the same
        // 23 form values plus the app user id.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        // The form value real_name is sent under the key "realname", not "real_name".
        params.add(new BasicNameValuePair("realname", real_name));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("brand_name", brand_name));
        params.add(new BasicNameValuePair("model_name", model_name));
        params.add(new BasicNameValuePair("car_year", car_year));
        params.add(new BasicNameValuePair("car_province", car_province));
        params.add(new BasicNameValuePair("car_city", car_city));
        params.add(new BasicNameValuePair("expected_price", expected_price));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("pic_url", pic_url));
        params.add(new BasicNameValuePair("pic_url2", pic_url2));
        params.add(new BasicNameValuePair("pic_url3", pic_url3));
        params.add(new BasicNameValuePair("pic_url4", pic_url4));
        params.add(new BasicNameValuePair("driving_license_just", driving_license_just));
        params.add(new BasicNameValuePair("driving_license_fit", driving_license_fit));
        params.add(new BasicNameValuePair("inspect_annually", inspect_annually));
        params.add(new BasicNameValuePair("compulsory_insurance", compulsory_insurance));
        params.add(new BasicNameValuePair("commercial_insurance", commercial_insurance));
        params.add(new BasicNameValuePair("endorsement_pic", endorsement_pic));
        params.add(new BasicNameValuePair("compulsory_insurance_pdf", compulsory_insurance_pdf));
        params.add(new BasicNameValuePair("commercial_insurance_pdf", commercial_insurance_pdf));
        params.add(new BasicNameValuePair("endorsement_pic_pdf", endorsement_pic_pdf));
        // The user id is read from App when the method runs, not taken from the caller. The same
        // value is also passed to the service call.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        Observable observable = Api.getApiService().trusteeship_trusteeship_action(
                Api.getUrl(Api.WsMethod.trusteeship_trusteeship_action, params), id, real_name, phone, brand_name, model_name, car_year, car_province, car_city, expected_price, contents, pic_url, pic_url2, pic_url3, pic_url4, driving_license_just, driving_license_fit, inspect_annually, compulsory_insurance, commercial_insurance, endorsement_pic, compulsory_insurance_pdf, commercial_insurance_pdf, endorsement_pic_pdf, App.getAppUserId());
        // Submitting uses true, false and an empty message, the same options as the detail fetch.
        // The uploads use different options.
        subscribe(context, observable, listener, transformer, true, false, "");
    }

    /**
     * 上传图片
     */
    public void files_upload(Context context, String file_contents, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // Only file_contents reaches the URL and the service call. The type argument is not part
        // of the request; the presenter uses it to tell the view which slot the result belongs to.
        params.add(new BasicNameValuePair("file_contents", file_contents));
        Observable observable = Api.getApiService().files_upload(
                Api.getUrl(Api.WsMethod.files_upload, params), file_contents);
        // Uploads pass false, true and the text "正在上传..." (uploading) to subscribe, so the flags
        // are the reverse of the submit call's and a message is supplied.
        subscribe(context, observable, listener, transformer, false, true, "正在上传...");
    }

    /**
     * 上传PDF
     */
    public void files_upload_pdf(Context context, String file_contents, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        // This is built the same way as the image upload but targets the PDF upload endpoint, with
        // the same subscribe options.
        Observable observable = Api.getApiService().files_upload_pdf(
                Api.getUrl(Api.WsMethod.files_upload_pdf, params), file_contents);
        subscribe(context, observable, listener, transformer, false, true, "正在上传...");
    }

    /**
     * 托管详情
     */
    public void trusteeship_get_data(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        // The detail fetch sends the record id together with the current app user id, in both the
        // URL and the service call.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        Observable observable = Api.getApiService().trusteeship_get_data(
                Api.getUrl(Api.WsMethod.trusteeship_get_data, params), id, App.getAppUserId());
        subscribe(context, observable, listener, transformer, true, false, "");
    }

    /**
     * 获取类型
     */
    public void trusteeship_get_category_data(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        Observable observable = Api.getApiService().trusteeship_get_category_data(
                Api.getUrl(Api.WsMethod.trusteeship_get_category_data, params), App.getAppUserId());
        // The category fetch passes false for both flags and no message, a combination none of the
        // other calls uses.
        subscribe(context, observable, listener, transformer, false, false, "");
    }

}
