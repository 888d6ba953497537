/*
 * Builds and sends the three requests of the message screen: the comment-list page, a reply, and a
 * comment like. For each, the parameters go into a name-value list used to build the URL and are
 * also passed one by one to the service method. The app user id is read from `App` on every call,
 * and `subscribe` runs the request with the caller's listener and transformer.
 */
package com.jaltato.jaltato.main.tab4.commentMessage;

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

public class CommentMessageModel<T> extends BaseModel {

    /**
     * 消息中心 我的评论列表
     * @param context
     * @param pageNo
     * @param transformer
     * @param listener
     */
    public void message_get_message_discover_comment_list(Context context, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The same values appear in this list and in the service call below, so a change to a
        // parameter must be made in both places.
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("page_no", pageNo));
        // Page size is fixed at 20, written twice. The activity's paging relies on the server's
        // `tp` for this size.
        paramsList.add(new BasicNameValuePair("page_size", "20"));
        paramsList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        // Only the reply request passes true as the first boolean of `subscribe`. The list and
        // like requests pass false for both.
        subscribe(context, Api.getApiService().message_get_message_discover_comment_list(Api.getUrl(Api.WsMethod.message_get_message_discover_comment_list, paramsList),
                pageNo, "20", App.getAppUserId()), listener, transformer, false, false, "");
    }

    /**
     * 回复
     *
     * @param context
     * @param to_user_id  被回复的人id
     * @param comment_id  评论的id
     * @param discover_id 朋友圈discover_id
     * @param contents    内容
     * @param reply_id    被回复者评论id
     * @param transformer
     * @param listener
     */
    public void discover_comment_action(Context context, String to_user_id, String comment_id, String discover_id, String contents, String reply_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The reply sends the post id, the post's comment id and the row's own comment id as
        // `reply_id`, plus the reply text.
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("to_user_id", to_user_id));
        paramsList.add(new BasicNameValuePair("comment_id", comment_id));
        paramsList.add(new BasicNameValuePair("discover_id", discover_id));
        paramsList.add(new BasicNameValuePair("contents", contents));
        paramsList.add(new BasicNameValuePair("reply_id", reply_id));
        paramsList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_comment_action(Api.getUrl(Api.WsMethod.discover_comment_action, paramsList),
                to_user_id, comment_id,discover_id, contents, reply_id, App.getAppUserId()), listener, transformer, true, false,"");
    }

    /**
     * 评论点赞
     * @param context
     * @param id
     * @param transformer
     * @param listener
     */
    public void discover_discover_comment_like(Context context, String id , ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The like request sends only the comment id and the app user id.
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("comment_id", id));
        paramsList.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().discover_discover_comment_like(Api.getUrl(Api.WsMethod.discover_discover_comment_like, paramsList),
                id, App.getAppUserId()), listener,transformer, false,false, "");
    }
}
