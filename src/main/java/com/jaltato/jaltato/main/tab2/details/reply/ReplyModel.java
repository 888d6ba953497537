/*
 * Builds the three requests of the reply screen. Each method puts its parameters, plus the current
 * app user id, into a name-value list that Api.getUrl turns into the request URL. It also passes
 * the same values as separate arguments to the matching api service method, then hands the
 * resulting observable to BaseModel.subscribe with the caller's listener and lifecycle
 * transformer.
 */
package com.jaltato.jaltato.main.tab2.details.reply;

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

/**
 * T only types the lifecycle transformer passed through to subscribe.
 */
public class ReplyModel<T> extends BaseModel {
    public ReplyModel() {
    }

    public void discover_get_comment_reply_list(Context context, String comment_id, String page_no, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        // This list serves only to build the URL; the same values are also passed one by one to
        // the service method.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("comment_id", comment_id));
        list.add(new BasicNameValuePair("page_no", page_no));
        // The page size 20 is written twice in this method and must match in both places.
        list.add(new BasicNameValuePair("page_size", "20"));
        // The signed-in user comes from App, not from the caller.
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().discover_get_comment_reply_list(Api.getUrl(Api.WsMethod.discover_get_comment_reply_list, list), comment_id, page_no, "20", App.getAppUserId()), listener, observableTransformer, false, false, "");
    }

    public void discover_comment_action(Context context,String to_user_id,String comment_id,String discover_id,String contents,String reply_id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("to_user_id", to_user_id));
        list.add(new BasicNameValuePair("comment_id", comment_id));
        list.add(new BasicNameValuePair("discover_id", discover_id));
        list.add(new BasicNameValuePair("contents", contents));
        list.add(new BasicNameValuePair("reply_id", reply_id));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // Unlike the list and like requests, the post passes true as the first boolean flag to
        // subscribe.
        subscribe(context, Api.getApiService().discover_comment_action(Api.getUrl(Api.WsMethod.discover_comment_action, list), to_user_id,comment_id,discover_id,contents,reply_id, App.getAppUserId()), listener, observableTransformer, true, false, "");
    }

    public void discover_discover_comment_like(Context context, String comment_id, ObservableTransformer<T, T> observableTransformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // The like request carries only the comment id and the app user id; the new like state
        // comes back in the response.
        list.add(new BasicNameValuePair("comment_id", comment_id));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().discover_discover_comment_like(Api.getUrl(Api.WsMethod.discover_discover_comment_like, list), comment_id, App.getAppUserId()), listener, observableTransformer, false, false, "");
    }
}
