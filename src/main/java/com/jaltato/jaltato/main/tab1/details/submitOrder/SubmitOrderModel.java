/*
 * Builds and starts the two network requests behind the order screen. Each method collects its
 * arguments plus the current app user id into name-value pairs and turns them into a request URL
 * through Api.getUrl. It then hands the matching service observable to BaseModel.subscribe,
 * together with the caller's lifecycle transformer and the listener that receives the reply.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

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

public class SubmitOrderModel<T> extends BaseModel {

    //下单结算信息接口
    public void order_get_settlement_info(Context context, String car_id, String coupon_receive_id, String start_time, String end_time, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("car_id", car_id));
        param.add(new BasicNameValuePair("coupon_receive_id", coupon_receive_id));
        param.add(new BasicNameValuePair("start_time", start_time));
        param.add(new BasicNameValuePair("end_time", end_time));
        // The user id is read from App on each call rather than passed in, and it is read again
        // for the service call below.
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        String reqUrl= Api.getUrl(Api.WsMethod.order_get_settlement_info,param);
        // The same values go into the URL and again as separate service arguments, so a changed
        // parameter list must be kept in step in both places.
        subscribe(context,
                Api.getApiService().order_get_settlement_info(reqUrl,car_id,coupon_receive_id,start_time,end_time,App.getAppUserId()),
                observerResponseListener, transformer, true, false, "");
    }

    public void car_get_time_list(Context context, String start_time, String end_time, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("start_time", start_time));
        param.add(new BasicNameValuePair("end_time", end_time));
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        String reqUrl= Api.getUrl(Api.WsMethod.car_get_time_list,param);
        // Differs from the settlement request only in the first boolean passed to subscribe: false
        // here, true there.
        subscribe(context,
                Api.getApiService().car_get_time_list(reqUrl,start_time,end_time,App.getAppUserId()),
                observerResponseListener, transformer, false, false, "");
    }
}
