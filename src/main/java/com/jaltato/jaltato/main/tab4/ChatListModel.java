/*
 * Builds and sends the message-count request. The user id from App goes both into the name-value
 * list passed to Api.getUrl with the method name and into the service call itself.
 * BaseModel.subscribe then runs the call with the caller's lifecycle transformer and response
 * listener.
 */
package com.jaltato.jaltato.main.tab4;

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

public class ChatListModel<T> extends BaseModel {

    public void message_get_message_count(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().message_get_message_count(Api.getUrl(Api.WsMethod.message_get_message_count, list), App.getAppUserId()), listener, transformer, false, false, "");
    }
}
