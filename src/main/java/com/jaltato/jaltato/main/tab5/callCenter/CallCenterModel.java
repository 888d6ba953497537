/*
 * Requests the customer service list for the current app user and passes the raw response to the
 * caller's listener.
 */
package com.jaltato.jaltato.main.tab5.callCenter;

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

public class CallCenterModel<T> extends BaseModel {

    public  void user_get_customer_list(Context mContext, ObservableTransformer<T, T> rxSchedulerHelper,
                                               ObserverResponseListener observerResponseListener) {
        // As in RechargeModel, the user id goes into the URL pairs and is also passed separately
        // to the service call.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // Differs from the recharge request only in the first boolean given to subscribe. The
        // flags and the empty string are passed through unchanged.
        subscribe(mContext, Api.getApiService().user_get_customer_list(Api.getUrl(Api.WsMethod.user_get_customer_list, pairs), App.getAppUserId()),
                observerResponseListener, rxSchedulerHelper, true, false, "");
    }

}
