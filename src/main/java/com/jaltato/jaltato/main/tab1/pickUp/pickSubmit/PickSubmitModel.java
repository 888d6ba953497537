/*
 * Sends the two requests of the pick-up submit screen: creating a pick-up order and fetching the
 * current user's data. Each method builds a list of name/value pairs and passes it to Api.getUrl
 * with the matching WsMethod to form the request URL. It then hands the same values again as
 * separate arguments to the matching ApiService call. The resulting observable goes to
 * BaseModel.subscribe with the caller's lifecycle transformer and response listener, so results
 * come back only through that listener. Both methods add the user id from App themselves.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit;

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
 * T only types the transformer passed through to subscribe; the class keeps no state of its own.
 */
public class PickSubmitModel<T> extends BaseModel {

    /**
     * All arguments are strings and are sent as given, with no checks here; a null value goes into
     * both the pair list and the service call unchanged.
     */
    public void order_create_pick_up_order(Context context,
                                                 String car_model_id,
                                                 String start_point_lat,
                                                 String start_point_lng,
                                                 String end_point_lat,
                                                 String end_point_lng,
                                                 String pick_up_time,
                                                 String start_point,
                                                 String end_point,
                                                 String message,
                                                 String car_model_charter_id,
                                                 String category_type,
                                                 String pay_type,
                                                 String is_integral,
                                                 String coupon_receive_id,
                                                 String ride_call,
                                                 String ride_surname,
                                                 String ride_phone,
                                                 String predict_duration_time,
                                                 ObservableTransformer<T, T> transformer,
                                                 ObserverResponseListener listener) {
        // These pairs feed only the URL built by Api.getUrl, and getUrl receives them in the order
        // they are added.
        List<NameValuePair> listParam = new ArrayList<>();
        listParam.add(new BasicNameValuePair("car_model_id", car_model_id));
        listParam.add(new BasicNameValuePair("start_point_lat", start_point_lat));
        listParam.add(new BasicNameValuePair("start_point_lng", start_point_lng));
        listParam.add(new BasicNameValuePair("end_point_lat", end_point_lat));
        listParam.add(new BasicNameValuePair("end_point_lng", end_point_lng));
        listParam.add(new BasicNameValuePair("pick_up_time", pick_up_time));
        listParam.add(new BasicNameValuePair("start_point", start_point));
        listParam.add(new BasicNameValuePair("end_point", end_point));
        listParam.add(new BasicNameValuePair("message", message));
        listParam.add(new BasicNameValuePair("car_model_charter_id", car_model_charter_id));
        listParam.add(new BasicNameValuePair("category_type", category_type));
        listParam.add(new BasicNameValuePair("pay_type", pay_type));
        listParam.add(new BasicNameValuePair("is_integral", is_integral));
        listParam.add(new BasicNameValuePair("coupon_receive_id", coupon_receive_id));
        listParam.add(new BasicNameValuePair("ride_call", ride_call));
        listParam.add(new BasicNameValuePair("ride_surname", ride_surname));
        listParam.add(new BasicNameValuePair("ride_phone", ride_phone));
        // is_xcx is fixed at "0" here and again as the literal "0" in the service call below, so
        // the two must be changed together.
        listParam.add(new BasicNameValuePair("is_xcx", "0"));
        listParam.add(new BasicNameValuePair("predict_duration_time", predict_duration_time));
        // The user id is read from App at call time, twice: once here and once for the service
        // call.
        listParam.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The positional arguments must follow the ApiService method's parameter order, which
        // matches the pair order above. Because every argument is a string, a swap compiles and
        // sends a value under the wrong field. The flags passed to subscribe differ from
        // user_get_data only in the first one, true here.
        subscribe(context, Api.getApiService().order_create_pick_up_order(Api.getUrl(Api.WsMethod.order_create_pick_up_order, listParam),
                car_model_id, start_point_lat, start_point_lng, end_point_lat, end_point_lng,
                pick_up_time, start_point, end_point, message, car_model_charter_id, category_type,
                pay_type, is_integral, coupon_receive_id, ride_call, ride_surname, ride_phone,
                "0", predict_duration_time, App.getAppUserId()), listener, transformer, true, false, "");
    }

    /**
     * Fetches data for the user whose id App holds; that id is the only value sent.
     */
    public void user_get_data(Context context,
                                    ObservableTransformer<T,T> transformer,
                                    ObserverResponseListener listener) {
        List<NameValuePair> listParam = new ArrayList<>();
        listParam.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // Same pattern as order creation, but with false as the first flag to subscribe.
        subscribe(context, Api.getApiService().user_get_data(Api.getUrl(Api.WsMethod.user_get_data, listParam), App.getAppUserId()), listener, transformer, false, false, "");
    }
}
