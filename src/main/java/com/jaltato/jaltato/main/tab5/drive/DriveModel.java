/*
 * Builds the three network requests of the driving-verification screen and hands them to the
 * shared subscribe helper, together with the caller's lifecycle transformer and response listener.
 * Each method packs its values into a name-value list that Api.getUrl uses to form the request
 * URL. It also passes the same values as separate arguments to the API service method. The current
 * user id from App is added to the record lookup and to the submit, not to the upload.
 */
package com.jaltato.jaltato.main.tab5.drive;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DriveModel<T> extends BaseModel {

    public DriveModel() {
    }


    public void user_get_drive_data(Context mContext, ObservableTransformer<T, T> transformer,
                                    ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The record is looked up by the current user id alone.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext, Api.getApiService().user_get_drive_data(Api.getUrl(Api.WsMethod.user_get_drive_data, params), App.getAppUserId()),
                observerResponseListener, transformer, false, false, "");
    }

    public void files_upload(Context mContext, String file_contents, ObservableTransformer<T, T> transformer,
                             ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The whole Base64 image text goes into the parameter list as well as the request
        // argument, so Api.getUrl receives the full image data.
        params.add(new BasicNameValuePair("file_contents", file_contents));
        // Only the upload passes a non-empty message string and true for both subscribe flags.
        subscribe(mContext, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params), file_contents),
                observerResponseListener, transformer, true, true, "正在上传...");
    }

    public void user_user_drive_action(Context mContext, String id,String name,String body_number,String position_just,String position_the,
                                       ObservableTransformer<T, T> transformer,ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // id may be empty for a first submission; it is sent as is, alongside the four form values
        // and the user id.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("realname", name));
        params.add(new BasicNameValuePair("body_number", body_number));
        params.add(new BasicNameValuePair("position_just", position_just));
        params.add(new BasicNameValuePair("position_the", position_the));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext, Api.getApiService().user_user_drive_action(Api.getUrl(Api.WsMethod.user_user_drive_action, params), id, name,
                        body_number, position_just, position_the, App.getAppUserId()),
                observerResponseListener, transformer, true, false, "");
    }

}
