/*
 * Builds the four profile requests to the API service. Each method lists its parameters as
 * name-value pairs for Api.getUrl with the matching WsMethod and passes the same values again as
 * separate arguments to the service call. It then hands the resulting Observable to
 * BaseModel.subscribe together with the caller's lifecycle transformer and listener. The requests
 * differ only in their parameters and in the two flags and the text given to subscribe.
 */
package com.jaltato.jaltato.main.tab5.person;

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
 * T is the element type of the lifecycle transformer that each method accepts.
 */
public class PersonModel<T> extends BaseModel {
    /**
     * 获取用户信息
     * @param context
     * @param lifecycle
     * @param observerResponseListener
     */
    public void user_get_data(Context context, ObservableTransformer<T, T> lifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from App.getAppUserId when the call is made, so each request carries
        // the id stored at that moment.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> post = Api.getApiService().user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params), App.getAppUserId());
        subscribe(context, post, observerResponseListener, lifecycle, false, false, "");
    }

    /**
     * 上传文件
     * @param context
     * @param file_contents
     * @param lifecycle
     * @param observerResponseListener
     */
    public void files_upload(Context context,String file_contents, ObservableTransformer<T, T> lifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // file_contents, which PersonActivity fills with the encoded image, is both a parameter
        // for Api.getUrl and the service call argument.
        params.add(new BasicNameValuePair("file_contents", file_contents));
        Observable<String> post = Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params), file_contents);
        // The only call here that passes true for both flags plus a progress text; user_get_data
        // and user_update_data pass false, false and empty text.
        subscribe(context, post, observerResponseListener, lifecycle, true, true, "正在上传...");
    }

    /**
     * 更新用户信息
     * @param context
     * @param head_portrait
     * @param nickname
     * @param province
     * @param city
     * @param area
     * @param lifecycle
     * @param observerResponseListener
     */
    public void user_update_data(Context context, String head_portrait, String nickname, String province, String city, String area, ObservableTransformer<T, T> lifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("head_portrait", head_portrait));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("area", area));
        // The list order matches the argument order of the service call below: the five profile
        // fields, then app_user_id.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> post = Api.getApiService().user_update_data(Api.getUrl(Api.WsMethod.user_update_data, params), head_portrait,nickname,province,city,area, App.getAppUserId());
        subscribe(context, post, observerResponseListener, lifecycle, false, false, "");
    }

    /**
     * 绑定微信
     * @param context
     * @param unionid
     * @param lifecycle
     * @param observerResponseListener
     */
    public void user_wx_band(Context context, String unionid, ObservableTransformer<T, T> lifecycle, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("unionid", unionid));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> post = Api.getApiService().user_wx_band(Api.getUrl(Api.WsMethod.user_wx_band, params), unionid, App.getAppUserId());
        // Passes true then false, a combination used by no other request in this class.
        subscribe(context, post, observerResponseListener, lifecycle, true, false, "");
    }
}
