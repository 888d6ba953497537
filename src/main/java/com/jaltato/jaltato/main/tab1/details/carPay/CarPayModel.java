/*
 * Sends the two order requests of the car payment flow through BaseModel.subscribe. Each method
 * builds a NameValuePair list for Api.getUrl with its own WsMethod constant, and also passes the
 * same values as separate arguments to the matching ApiService call, so the two lists must be kept
 * in step. The app user id is read from App on every call instead of coming from the caller. The
 * response reaches the caller's listener, with the caller's lifecycle transformer applied.
 */
package com.jaltato.jaltato.main.tab1.details.carPay;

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

/**
 * T only types the transformer passed through to subscribe; the model keeps no state between
 * calls.
 */
public class CarPayModel<T> extends BaseModel {
    //提交订单确认页
    public void order_get_settlement_info(Context context, String car_id, String coupon_receive_id,
                                          String start_time, String end_time, final ObservableTransformer<T, T> transformer,
                                          final ObserverResponseListener listener) {
        // Only Api.getUrl reads this list; the service call below gets the same values as its own
        // arguments.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("car_id", car_id));//汽车Id
        param.add(new BasicNameValuePair("coupon_receive_id", coupon_receive_id));//用户优惠劵Id
        param.add(new BasicNameValuePair("start_time", start_time));//到店时间
        param.add(new BasicNameValuePair("end_time", end_time));//离店时间
        // Read from App when the request is built, so it reflects the user logged in at that
        // moment.
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The arguments after the URL are all Strings matched by position, so a swapped pair
        // compiles and sends wrong data.
        subscribe(context, Api.getApiService().order_get_settlement_info(Api.getUrl(Api.WsMethod.order_get_settlement_info, param),
                car_id, coupon_receive_id, start_time, end_time, App.getAppUserId()), listener, transformer, true, false, "");
    }

    //生成订单
    public void order_create_order(Context context, String car_id, String coupon_receive_id, String start_time,
                                   String end_time, String start_point_lat, String start_point_lng, String end_point_lat,
                                   String end_point_lng, String start_point, String end_point,
                                   String category_type, String payment_type, String pay_type, String is_integral,
                                   String guarantee_ids,
                                   final ObservableTransformer<T, T> transformer,
                                   final ObserverResponseListener listener) {
        // Same two-part pattern as the settlement request: the list goes to Api.getUrl and the
        // same values go positionally to the service call.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("car_id", car_id));//汽车Id
        param.add(new BasicNameValuePair("coupon_receive_id", coupon_receive_id));//用户优惠劵Id
        param.add(new BasicNameValuePair("start_time", start_time));//到店时间
        param.add(new BasicNameValuePair("end_time", end_time));//离店时间
        param.add(new BasicNameValuePair("start_point_lat", start_point_lat));//到店地址纬度
        param.add(new BasicNameValuePair("start_point_lng", start_point_lng));//到店地址经度
        param.add(new BasicNameValuePair("end_point_lat", end_point_lat));//离店地址纬度
        param.add(new BasicNameValuePair("end_point_lng", end_point_lng));//离店地址经度
        param.add(new BasicNameValuePair("start_point", start_point));
        param.add(new BasicNameValuePair("end_point", end_point));
        param.add(new BasicNameValuePair("category_type", category_type));//汽车租赁类型
        param.add(new BasicNameValuePair("payment_type", payment_type));//付款类型
        param.add(new BasicNameValuePair("pay_type", pay_type));//支付类型 1-支付宝 2-微信 3-余额
        param.add(new BasicNameValuePair("is_integral", is_integral));//是否使用积分
        param.add(new BasicNameValuePair("guarantee_ids", guarantee_ids));//用户选择的保障服务Id
        // Fixed to "0" here and again as the literal "0" in the service call below; both must
        // change together.
        param.add(new BasicNameValuePair("is_xcx", "0"));//是否微信小程序
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // Sixteen positional String arguments follow the URL, in the order of the param list
        // above; keep that order when adding a field.
        subscribe(context, Api.getApiService().order_create_order(Api.getUrl(Api.WsMethod.order_create_order, param),
                car_id, coupon_receive_id, start_time, end_time, start_point_lat, start_point_lng, end_point_lat,
                end_point_lng, start_point, end_point, category_type, payment_type, pay_type, is_integral, guarantee_ids, "0", App.getAppUserId()), listener, transformer, true, false, "");
    }
}
