/*
 * Builds the two requests for the order message list: a page fetch with a fixed page size of 20,
 * and a mark-all-read call by type. Each adds the current app user id. Each puts its parameters
 * both into the URL that Api.getUrl builds and into the service call as separate arguments. Each
 * then hands the call to BaseModel.subscribe with the caller's listener and lifecycle transformer.
 */
package com.jaltato.jaltato.main.tab4.orderMessage;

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

public class OrderMessageModel<T> extends BaseModel {

    public void message_get_message_order_list(Context context,String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("page_no", pageNo));
        list.add(new BasicNameValuePair("page_size", "20"));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().message_get_message_order_list(Api.getUrl(Api.WsMethod.message_get_message_order_list, list), pageNo, "20", App.getAppUserId()), listener, transformer, false, false,"");
    }

    /**
     * type comes from the caller, and the activity sends "1".
     */
    public void message_all_read(Context context, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("type", type));
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().message_all_read(Api.getUrl(Api.WsMethod.message_all_read, list), type, App.getAppUserId()), listener, transformer, false, false,"");
    }
}
