/*
 * Builds the follow-list request and the follow request. Each method puts its parameters into
 * name-value pairs, which Api.getUrl turns into the request URL. The same values are also passed
 * one by one to the matching ApiService method. The resulting Observable of JSON strings is given
 * to BaseModel.subscribe, together with the presenter's listener and the view's lifecycle
 * transformer.
 */
package com.jaltato.jaltato.main.tab4.fansMessage;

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

public class FansMessageModel<T> extends BaseModel {
    public void discover_get_discover_gain_follow_list(Context context, String is_new, String pageNo, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener listener) {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("is_new", is_new));
        lists.add(new BasicNameValuePair("page_no", pageNo));
        // The page size is fixed at 20 and is sent both in the URL list and as a separate
        // argument.
        lists.add(new BasicNameValuePair("page_size", 20 + ""));
        // Every request made here also carries the current app user id from App.
        lists.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().discover_get_discover_gain_follow_list(Api.getUrl(Api.WsMethod.discover_get_discover_gain_follow_list, lists), is_new, pageNo, 20 + "", App.getAppUserId());
        // The two requests pass the same fixed flags and empty string to subscribe.
        subscribe(context, observable, listener, lifecycleTransformer, false, false, "");
    }

    public void discover_user_follow(Context context, String to_user_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener listener) {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("to_user_id", to_user_id));
        lists.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> observable = Api.getApiService().discover_user_follow(Api.getUrl(Api.WsMethod.discover_user_follow, lists), to_user_id, App.getAppUserId());
        subscribe(context, observable, listener, lifecycleTransformer, false, false, "");
    }
}
