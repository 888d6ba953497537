/*
 * Builds the three login requests and hands each to BaseModel.subscribe together with the caller's
 * transformer and listener. Every method puts its arguments into a NameValuePair list for
 * Api.getUrl with the matching WsMethod, and also passes them directly to the ApiService call. T
 * only types the transformer. All three pass true, true and a loading message to subscribe; only
 * send_sms uses different message text.
 */
package com.jaltato.jaltato.main.user;

import android.content.Context;

import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginModel<T> extends BaseModel {

    /**
     * 用户登录接口
     */
    public void login_login(Context mContext, String phone, String code, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The reply goes to observerResponseListener, which is passed as a raw type, so callers
        // receive untyped results.
        super.subscribe(mContext,
                Api.getApiService().login_login(Api.getUrl(Api.WsMethod.login_login, params), phone, code),
                observerResponseListener, transformer, true, true, "正在加载...");
    }

    /**
     * 微信登录接口
     */
    public void login_wx_login(Context mContext, String unionid, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("unionid", unionid));
        // Only the unionid is sent; the nickname and avatar do not reach this request.
        super.subscribe(mContext,
                Api.getApiService().login_wx_login(Api.getUrl(Api.WsMethod.login_wx_login, params), unionid),
                observerResponseListener, transformer, true, true, "正在加载...");
    }

    /**
     * 发送验证码
     */
    public void send_sms(Context mContext, String phone, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        // Same pattern as the two login calls, but the loading text differs.
        super.subscribe(mContext,
                Api.getApiService().send_sms(Api.getUrl(Api.WsMethod.send_sms, params), phone),
                observerResponseListener, transformer, true, true, "正在发送...");
    }
}
