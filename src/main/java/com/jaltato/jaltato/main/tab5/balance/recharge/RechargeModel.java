/*
 * Requests the recharge rule list for the current app user and hands the raw response to the
 * listener the caller supplies.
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

public class RechargeModel<T> extends BaseModel {

    public  void recharge_get_recharge_rule_list(Context mContext, ObservableTransformer<T, T> rxSchedulerHelper,
                                          ObserverResponseListener observerResponseListener) {
        // The user id is used twice: Api.getUrl turns these pairs into the request URL, and the id
        // is also passed as a separate argument to the service call.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The caller's transformer goes into subscribe along with the listener. The two false
        // flags and the empty string are passed through unchanged.
        subscribe(mContext, Api.getApiService().recharge_get_recharge_rule_list(Api.getUrl(Api.WsMethod.recharge_get_recharge_rule_list, pairs), App.getAppUserId()),
                observerResponseListener, rxSchedulerHelper, false, false, "");
    }


}
