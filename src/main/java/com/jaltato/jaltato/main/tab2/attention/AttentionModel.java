/*
 * Sends the two follow requests: one page of the current user's follow list, and a request naming
 * another user as to_user_id. Each method builds named parameters for Api.getUrl and passes the
 * same values again as separate arguments to the Api service call. It then hands the observable,
 * listener and lifecycle transformer to the inherited subscribe.
 */
package com.jaltato.jaltato.main.tab2.attention;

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

public class AttentionModel<T> extends BaseModel {
    public void discover_get_discover_follow_list(Context mContext,
                                   String page,
                                   ObservableTransformer<T, T> observableTransformer,
                                   ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // page is the decimal page-number string the activity builds from pageNo.
        params.add(new BasicNameValuePair("page_no", page));
        // Page size is fixed at 20 in both the URL parameters and the service argument, so a
        // change must touch both.
        params.add(new BasicNameValuePair("page_size", 20 + ""));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext,
                Api.getApiService().discover_get_discover_follow_list(Api.getUrl(Api.WsMethod.discover_get_discover_follow_list, params),
                        page,
                        20 + "",
                        App.getAppUserId()),
                observerResponseListener,
                observableTransformer,
                false,
                false,
                "");
    }

    public void discover_user_follow(Context mContext,
                                     String toUserId,
                                     ObservableTransformer<T, T> observableTransformer,
                                     ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The id given by the caller is sent as to_user_id, next to the current user's id.
        params.add(new BasicNameValuePair("to_user_id", toUserId));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext,
                Api.getApiService().discover_user_follow(Api.getUrl(Api.WsMethod.discover_user_follow, params),
                        toUserId,
                        App.getAppUserId()),
                observerResponseListener,
                observableTransformer,
                false,
                false,
                "");
    }
}
