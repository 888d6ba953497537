/*
 * Builds the four circle requests. Each method collects its query values as name-value pairs,
 * passes them to Api.getUrl for the URL, and hands the matching ApiService call to
 * BaseModel.subscribe with the caller's lifecycle transformer and listener. The same values go
 * both into the URL list and in as separate call arguments, so a change must be made in both
 * places. The current user's id from App is added to every request except the upload.
 */
package com.jaltato.jaltato.main.tab2.myCircle;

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

public class MyCircleModel<T> extends BaseModel {

    /**
     * 获取我的圈子列表
     */
    public void discover_get_my_discover_list(Context context, String type, String user_id, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        // List entries follow the order of the service call's arguments below.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("page_no", pageNo));
        // Fixed page size of 20, repeated as a literal in the service call below. Changing one
        // without the other makes the URL list and the arguments disagree.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().discover_get_my_discover_list(Api.getUrl(Api.WsMethod.discover_get_my_discover_list, params), type, user_id, pageNo, "20", App.getAppUserId()), responseListener, transformer, false, false, "");
    }

    /**
     * 关注、取消
     */
    public void discover_user_follow(Context context, String to_user_id, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to_user_id", to_user_id));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().discover_user_follow(Api.getUrl(Api.WsMethod.discover_user_follow, params), to_user_id, App.getAppUserId()), responseListener, transformer, false, false, "");
    }


    /**
     * 圈子-背景图更换（修改用户信息）
     */
    public void user_update_data2(Context context, String discover_pic_url, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("discover_pic_url", discover_pic_url));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().user_update_data2(Api.getUrl(Api.WsMethod.user_update_data2, params), discover_pic_url, App.getAppUserId()), responseListener, transformer, false, false, "");
    }


    /**
     * 上传图片
     */
    public void files_upload(Context context, String file_contents, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        // Unlike the other three requests, this one passes true, true and a non-empty message text
        // to subscribe, and it carries no app_user_id. The whole file_contents string also goes
        // into the URL parameter list.
        subscribe(context, Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params), file_contents), responseListener, transformer, true, true, "正在上传...");
    }
}
