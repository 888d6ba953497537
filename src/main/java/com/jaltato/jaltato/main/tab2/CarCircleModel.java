/*
 * Builds and sends the two car-circle requests. Each method gathers its parameters and the current
 * app user id as name/value pairs for Api.getUrl, and passes the same values again as separate
 * service-call arguments. The call is then handed to BaseModel.subscribe with the caller's
 * transformer and listener.
 */
package com.jaltato.jaltato.main.tab2;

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

public class CarCircleModel<T> extends BaseModel {

    public void discover_get_list(Context context, String title,
                                  String pageNo, ObservableTransformer<T, T> transformer, final ObserverResponseListener mListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("title", title));
        // pageNo is sent exactly as the caller gives it, for example "1" for the first page.
        list.add(new BasicNameValuePair("page_no", pageNo));
        // The page size of 20 appears both here and in the call argument below. The two values
        // must change together, or the URL and the arguments will disagree.
        list.add(new BasicNameValuePair("page_size", "20"));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().discover_get_list(
                Api.getUrl(Api.WsMethod.discover_get_list, list),
                title, pageNo, "20", App.getAppUserId()), mListener, transformer, false, false, "");
    }

    public void discover_discover_like(Context context, String discover_id, ObservableTransformer<T,
            T> transformer, final ObserverResponseListener mListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("discover_id", discover_id));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // Uses the same subscribe flags as the list request: false, false and an empty string.
        subscribe(context, Api.getApiService().discover_discover_like(
                Api.getUrl(Api.WsMethod.discover_discover_like, list),
                discover_id, App.getAppUserId()), mListener, transformer, false, false, "");
    }

}
