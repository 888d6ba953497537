/*
 * Builds the two binding requests. Each one collects its parameters as name-value pairs for
 * Api.getUrl to build the URL, and passes the same values to the ApiService call. It then hands
 * the resulting observable to BaseModel.subscribe together with the caller's listener, the
 * lifecycle transformer and a loading label.
 */
package com.jaltato.jaltato.main.user.binding;

import android.content.Context;

import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BindingModel<T> extends BaseModel {
    public void login_wx_register(Context context, String phone, String code, String unionid, String head_portrait, String nickname, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        // The pairs follow the argument order of the service call, and both carry the same five
        // values.
        List<NameValuePair> nvps = new ArrayList();
        nvps.add(new BasicNameValuePair("phone", phone));
        nvps.add(new BasicNameValuePair("code", code));
        nvps.add(new BasicNameValuePair("unionid", unionid));
        nvps.add(new BasicNameValuePair("head_portrait", head_portrait));
        nvps.add(new BasicNameValuePair("nickname", nickname));
        subscribe(context, Api.getApiService().login_wx_register(Api.getUrl(Api.WsMethod.login_wx_register, nvps), phone, code, unionid, head_portrait, nickname), listener, bindLifecycle, true, true, "正在加载...");
    }

    public void send_sms(Context context, String phone, ObservableTransformer<T, T> bindLifecycle, ObserverResponseListener listener) {
        List<NameValuePair> nvps = new ArrayList();
        nvps.add(new BasicNameValuePair("phone", phone));
        // Apart from the single phone parameter, the only difference from login_wx_register is the
        // label text passed to subscribe.
        subscribe(context, Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, nvps), phone), listener, bindLifecycle, true, true, "正在发送...");
    }
}
