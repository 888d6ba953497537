/*
 * Builds the two payment-related requests and hands them to BaseModel.subscribe. Each method puts
 * its values in a name-value list for Api.getUrl and also passes the same values as separate
 * arguments to the API service call.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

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

public class PayModel<T> extends BaseModel {

    /**
     * Sends only the current user id; unlike the recharge call, it passes false as the first
     * boolean flag to subscribe.
     */
    public void recharge_get_bank_list(Context mContext, final ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        //开始请求
        subscribe(mContext, Api.getApiService().recharge_get_bank_list(Api.getUrl(Api.WsMethod.recharge_get_bank_list, params), App.getAppUserId()), listener, transformer, false, false, "");
    }

    /**
     * recharge_price and pay_type ("1" or "2" from PayActivity) go out unchanged as strings,
     * alongside the user id.
     */
    public void recharge_recharge_money(Context mContext, String recharge_price, String pay_type, final ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("recharge_price", recharge_price));
        params.add(new BasicNameValuePair("pay_type", pay_type));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        //开始请求
        subscribe(mContext, Api.getApiService().recharge_recharge_money(Api.getUrl(Api.WsMethod.recharge_recharge_money, params), recharge_price, pay_type, App.getAppUserId()), listener, transformer, true, false, "");
    }

}
