/*
 * Fetches the logged-in user's profile. It builds a request carrying the user id, then passes it
 * with the caller's lifecycle transformer to BaseModel.subscribe, which delivers the raw response
 * text to the listener.
 */
package com.jaltato.jaltato.main.tab5;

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

public class MineModel<T> extends BaseModel {
    /**
     * 获取个人信息
     */
    public void user_get_data(Context context, ObservableTransformer<T, T> lifecycle, ObserverResponseListener observerResponseListener) {
        // These params feed only Api.getUrl; the service call also gets the user id directly as
        // its own argument.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable<String> post = Api.getApiService().user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params), App.getAppUserId());
        // Returns at once: the response reaches the listener later, never this method's caller.
        subscribe(context, post, observerResponseListener, lifecycle, false, false, "");
    }
}
