/*
 * Builds and starts the network requests for the details screen. Each method collects its
 * arguments plus the app user id (and, for the comment list, a fixed page size) into name-value
 * pairs and turns that list into a URL with Api.getUrl for its Api.WsMethod. It passes that URL,
 * together with the same values as separate arguments, to the matching Api service call. The
 * resulting observable goes to the inherited subscribe with the caller's listener and lifecycle
 * transformer, so results reach the caller only through that listener. No state is kept between
 * calls.
 */
package com.jaltato.jaltato.main.tab2.details;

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
 * T appears only in the lifecycle transformer parameter types; the presenter holds this class as a
 * raw type.
 */
public class CarCircleDetailsModel<T> extends BaseModel {
    public CarCircleDetailsModel() {
    }

    // 车圈详情 -------------------------------
    public void discover_get_data(Context context, String id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        // The pair list is used only to build the URL, while the same values are also passed
        // separately below in the same order. Adding or renaming a parameter therefore means
        // changing both places to keep the URL and the arguments matching.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        // The user id is read from App on every request rather than stored here, so a change of
        // user takes effect on the next call.
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        // The first flag passed to subscribe is true here and in the comment action and delete
        // requests, and false in the follow, like, collect, comment list and comment like
        // requests. The second flag is false and the trailing string is empty in every method.
        subscribe(context, Api.getApiService().discover_get_data(Api.getUrl(Api.WsMethod.discover_get_data, nameValuePairs),
                id,
                App.getAppUserId()), mListener, lifecycleTransformer, true, false, "");
    }

    // 关注用户 ---------------------------
    public void discover_user_follow(Context context, String to_user_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_user_follow(Api.getUrl(Api.WsMethod.discover_user_follow, nameValuePairs),
                to_user_id,
                App.getAppUserId()), mListener, lifecycleTransformer, false, false, "");
    }

    // 点赞车圈 ---------------------------
    public void discover_discover_like(Context context, String discover_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("discover_id", discover_id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_discover_like(Api.getUrl(Api.WsMethod.discover_discover_like, nameValuePairs),
                discover_id,
                App.getAppUserId()), mListener, lifecycleTransformer, false, false, "");
    }

    // 收藏车圈 ---------------------------
    public void discover_discover_collect(Context context, String discover_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("discover_id", discover_id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_discover_collect(Api.getUrl(Api.WsMethod.discover_discover_collect, nameValuePairs),
                discover_id,
                App.getAppUserId()), mListener, lifecycleTransformer, false, false, "");
    }

    // 车圈点评列表----------------------
    public void discover_get_comment_list(Context context, String id, String page_no, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("page_no", page_no));
        // The page size is fixed at 20, and the same literal appears again as the page_size
        // argument below. Changing one without the other would make the URL and the argument
        // disagree.
        nameValuePairs.add(new BasicNameValuePair("page_size", "20"));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_get_comment_list(Api.getUrl(Api.WsMethod.discover_get_comment_list, nameValuePairs),
                id,
                page_no,
                "20",
                App.getAppUserId()), mListener, lifecycleTransformer, false, false, "");
    }

    //点赞车圈点评 ---------------------------
    public void discover_discover_comment_like(Context context, String comment_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("comment_id", comment_id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_discover_comment_like(Api.getUrl(Api.WsMethod.discover_discover_comment_like, nameValuePairs),
                comment_id,
                App.getAppUserId()), mListener, lifecycleTransformer, false, false, "");
    }

    //车圈点评操作 ---------------------------
    public void discover_comment_action(Context context, String to_user_id, String comment_id, String discover_id, String contents, String reply_id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        // All five arguments are added unconditionally, even when blank. The pair list and the
        // argument list below carry them in the same order: to_user_id, comment_id, discover_id,
        // contents, reply_id, then the user id.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("to_user_id", to_user_id));
        nameValuePairs.add(new BasicNameValuePair("comment_id", comment_id));
        nameValuePairs.add(new BasicNameValuePair("discover_id", discover_id));
        nameValuePairs.add(new BasicNameValuePair("contents", contents));
        nameValuePairs.add(new BasicNameValuePair("reply_id", reply_id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_comment_action(Api.getUrl(Api.WsMethod.discover_comment_action, nameValuePairs),
                to_user_id,
                comment_id,
                discover_id,
                contents,
                reply_id,
                App.getAppUserId()), mListener, lifecycleTransformer, true, false, "");
    }

    //删除车圈 ---------------------------
    public void discover_discover_delete(Context context, String id, ObservableTransformer<T, T> lifecycleTransformer, ObserverResponseListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_discover_delete(Api.getUrl(Api.WsMethod.discover_discover_delete, nameValuePairs),
                id,
                App.getAppUserId()), mListener, lifecycleTransformer, true, false, "");
    }
}
