/*
 * Builds the request for the current user's received-coupon list and hands the service observable
 * to the inherited subscribe helper, which reports back through the supplied listener. The model
 * keeps no state, and each call builds its own parameter list.
 */
package com.jaltato.jaltato.main.tab5.coupon;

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

public class CouponModel<T> extends BaseModel {

    /**
     * 我的优惠券列表
     */
    public void user_get_coupon_receive_list(Context context, String status, String category_type, String price_threshold, String page_no, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        // The same six values are sent twice: once as name-value pairs given to Api.getUrl with
        // the method constant, and once as separate arguments to the service call. Adding or
        // renaming a parameter means changing both places.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("category_type", category_type));
        params.add(new BasicNameValuePair("price_threshold", price_threshold));
        params.add(new BasicNameValuePair("page_no", page_no));
        // Page size is fixed at 20 here and repeated as a literal in the service call below.
        // Changing one without the other makes the URL pairs and the call arguments disagree.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().user_get_coupon_receive_list(Api.getUrl(Api.WsMethod.user_get_coupon_receive_list, params),
                        status, category_type, price_threshold, page_no, "20", App.getAppUserId()),
                responseListener, transformer, false, false, "");
    }

}
