/*
 * Issues the web screen's two payment requests; each builds the same three parameters, id,
 * pay_type and the current app user id, forms the endpoint URL from them through Api.getUrl, and
 * also passes them as separate arguments to the service call. BaseModel.subscribe delivers the
 * response to the listener and takes the caller's transformer.
 */
package com.jaltato.jaltato.web;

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

public class MyWebViewModel<T> extends BaseModel {
    /**
     * Differs from order_tail_pay_order only in the WsMethod and service method used.
     */
    public void order_again_pay_order(Context mContext, String id, String pay_type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pay_type", pay_type));
        // App.getAppUserId is read here and again in the service call below.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext, Api.getApiService().order_again_pay_order(Api.getUrl(Api.WsMethod.order_again_pay_order, params), id, pay_type, App.getAppUserId()),
                listener, transformer, true, false, "");
    }

    public void order_tail_pay_order(Context mContext, String id, String pay_type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("pay_type", pay_type));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(mContext, Api.getApiService().order_tail_pay_order(Api.getUrl(Api.WsMethod.order_tail_pay_order, params), id, pay_type, App.getAppUserId()),
                listener, transformer, true, false, "");
    }
}
