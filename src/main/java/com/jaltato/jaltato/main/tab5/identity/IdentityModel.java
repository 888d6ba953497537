/*
 * Builds and starts the three identity requests. Each method puts its parameters into a name-value
 * list for Api.getUrl, passes the same values again to the matching ApiService call, and hands the
 * resulting string Observable to BaseModel.subscribe together with the caller's transformer and
 * listener. The user id comes from App.getAppUserId for the load and submit calls.
 */
package com.jaltato.jaltato.main.tab5.identity;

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

public class IdentityModel<T> extends BaseModel {

    /**
     * 获取身份认证
     **/
    public void user_get_identity_data(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        nameValueParams.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The user id goes both into the URL parameters and into the call arguments.
        Observable<String> observable = Api.getApiService().user_get_identity_data(Api.getUrl(Api.WsMethod.user_get_identity_data, nameValueParams), App.getAppUserId());
        // Loading runs with both flags false and no message, unlike upload and submit below.
        subscribe(context, observable, listener, transformer, false, false, "");
    }


    /**
     * 上传图片
     **/
    public void files_upload(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        // The whole image string is put into the URL parameter list as well as passed as a call
        // argument.
        nameValueParams.add(new BasicNameValuePair("file_contents", file_contents));
        Observable<String> observable = Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, nameValueParams), file_contents);
        // Upload is the only call with both flags true and a text, "正在上传..." ("Uploading...").
        subscribe(context, observable, listener, transformer, true, true, "正在上传...");
    }


    /**
     * 提交身份认证
     **/
    public void user_user_identity_action(Context context, String id, String real_name, String body_number, String position_just, String position_the, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> nameValueParams = new ArrayList<>();
        // Names on the wire differ from the Java names only for real_name, which is sent as
        // "realname"; the id is sent as given, empty for a first submission.
        nameValueParams.add(new BasicNameValuePair("id", id));
        nameValueParams.add(new BasicNameValuePair("realname", real_name));
        nameValueParams.add(new BasicNameValuePair("body_number", body_number));
        nameValueParams.add(new BasicNameValuePair("position_just", position_just));
        nameValueParams.add(new BasicNameValuePair("position_the", position_the));
        nameValueParams.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().user_user_identity_action(Api.getUrl(Api.WsMethod.user_user_identity_action, nameValueParams), id, real_name, body_number, position_just, position_the, App.getAppUserId());
        // Submit sets only the first flag and passes no message.
        subscribe(context, observable, listener, transformer, true, false, "");
    }
}
