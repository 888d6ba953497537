/*
 * Sends the repeat-payment request for an order through the shared subscribe helper of BaseModel.
 * The request is built from the order id, the payment type and the current app user id.
 */
package com.jaltato.jaltato.main.tab1.details.carPay.payResult;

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

public class PayResultModel<T> extends BaseModel {

    /**
     * compose comes from the caller and is applied to the request stream.
     */
    public void order_again_pay_order(Context context, String orderId, String type, ObservableTransformer<T, T> compose,
                                      ObserverResponseListener mObserverResponseListener) {
        // These name/value pairs are used only by Api.getUrl. The same three values are also
        // passed as separate arguments to the service call.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", orderId));
        params.add(new BasicNameValuePair("pay_type", type));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().order_again_pay_order(Api.getUrl(Api.WsMethod.order_again_pay_order, params), orderId, type, App.getAppUserId()),
                mObserverResponseListener, compose, true, false, "");
    }

}
