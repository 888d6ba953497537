/*
 * Requests one page of the user's point records. The same four values are sent twice: once as
 * name-value pairs given to Api.getUrl to build the url argument, and once as separate arguments
 * to the service method. The type, page number, fixed page size of 20 and user id must therefore
 * match in both places.
 */
package com.jaltato.jaltato.main.tab5.point;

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

public class PointModel<T> extends BaseModel {
    public void user_get_user_integral_list(Context context, String type, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("type", type));
        pairs.add(new BasicNameValuePair("page_no", page_no));
        pairs.add(new BasicNameValuePair("page_size", "20"));
        pairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().user_get_user_integral_list(Api.getUrl(Api.WsMethod.user_get_user_integral_list, pairs), type, page_no, "20", App.getAppUserId()), listener, transformer, false, false, "");
    }
}
