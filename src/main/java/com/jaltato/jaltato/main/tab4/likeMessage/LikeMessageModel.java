/*
 * Builds the page request for the message list: the page number, a fixed page size of 20 and the
 * current app user id. BaseModel.subscribe then runs the call and reports to the listener through
 * the given transformer.
 */
package com.jaltato.jaltato.main.tab4.likeMessage;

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

public class LikeMessageModel<T> extends BaseModel {

    public void message_get_message_discover_like_collect_list(Context context, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page_no", pageNo));
        list.add(new BasicNameValuePair("page_size", "20"));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The same three values go both into the URL that Api.getUrl builds and into the service
        // call as separate arguments.
        subscribe(context, Api.getApiService().message_get_message_discover_like_collect_list(Api.getUrl(Api.WsMethod.message_get_message_discover_like_collect_list, list), pageNo, "20", App.getAppUserId()), listener, transformer, false, false,"");
    }
}
