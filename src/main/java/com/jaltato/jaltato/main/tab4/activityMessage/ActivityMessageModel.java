/*
 * Builds the two activity-message requests and hands them to BaseModel.subscribe. Each method
 * collects name-value pairs that Api.getUrl uses to build the request URL, then passes the same
 * values again as separate arguments to the API service method. The listener receives the reply,
 * and the view's transformer ties the request to its lifecycle.
 */
package com.jaltato.jaltato.main.tab4.activityMessage;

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

public class ActivityMessageModel<T> extends BaseModel {

    public void message_get_message_activity_list(Context context, String page, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // The page arrives as a string that the activity built from its pageNo.
        list.add(new BasicNameValuePair("page_no", page));
        // A page size of 20 is written here and again in the service call below, so both must
        // change together.
        list.add(new BasicNameValuePair("page_size", "20"));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The service call repeats page, the size and the user id after the URL, matching the
        // pairs above.
        subscribe(context, Api.getApiService().message_get_message_activity_list(Api.getUrl(Api.WsMethod.message_get_message_activity_list, list), page, "20", App.getAppUserId()), listener, transformer, false, false, "");
    }

    public void message_all_read(Context context, String tab, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // The tab argument is sent under the name type.
        list.add(new BasicNameValuePair("type", tab));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().message_all_read(Api.getUrl(Api.WsMethod.message_all_read, list), tab, App.getAppUserId()), listener, transformer, false, false, "");
    }
}
