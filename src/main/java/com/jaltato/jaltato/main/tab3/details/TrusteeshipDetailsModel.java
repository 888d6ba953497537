/*
 * Sends the load and delete requests for one record to the remote service and hands the responses
 * to a listener through the shared subscribe helper. Both methods build the same id and user id
 * parameters and differ only in the service method they call.
 */
package com.jaltato.jaltato.main.tab3.details;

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

public class TrusteeshipDetailsModel<T> extends BaseModel {

    /**
     * 根据ID获取托管数据
     *
     * @param id
     * @param transformer
     * @param listener
     */
    public void trusteeship_get_data(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        // The name-value list only feeds Api.getUrl to build the request URL; the id and user id
        // are also passed to the service call as separate arguments.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The presenter passes its view's lifecycle transformer here; subscribe applies it and
        // delivers the response to the listener.
        subscribe(context, Api.getApiService().trusteeship_get_data(Api.getUrl(Api.WsMethod.trusteeship_get_data, params), id, App.getAppUserId()), listener, transformer, true, false, "");
    }


    /**
     * 根据ID删除托管数据
     *
     * @param id
     * @param transformer
     * @param listener
     */
    public void trusteeship_trusteeship_delete(Context context, String id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().trusteeship_trusteeship_delete(Api.getUrl(Api.WsMethod.trusteeship_trusteeship_delete, params), id, App.getAppUserId()), listener, transformer, true, false, "");
    }

}
