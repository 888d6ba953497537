/*
 * Builds the two trip requests for the appointment screen: each method gathers its arguments plus
 * the current app user id into name-value pairs and passes them to Api.getUrl to form the request
 * URL. It also passes the same values to the service call as separate arguments, and subscribes
 * through BaseModel.subscribe with the caller's transformer and listener.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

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
 * <Pre>
 *     路程安排接口
 * </Pre>
 */
public class AppointmentModel<T> extends BaseModel {

    /**
     * 接机查询列表
     */
    public void car_get_pick_up_list(Context context, String key, String pickUpTime,
                                     String charterId, String startPointLat, String endPointLat,
                                     String startPointLng, String endPointLng, String type,
                                     ObservableTransformer<T, T> transform, ObserverResponseListener listener) {
        // The pair list is used only to build the URL through Api.getUrl; the service call
        // receives the same values again as its own parameters, so adding a parameter means
        // changing both places.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("pick_up_time", pickUpTime));
        params.add(new BasicNameValuePair("charter_id", charterId));
        params.add(new BasicNameValuePair("start_point_lat", startPointLat));
        params.add(new BasicNameValuePair("end_point_lat", endPointLat));
        params.add(new BasicNameValuePair("start_point_lng", startPointLng));
        params.add(new BasicNameValuePair("end_point_lng", endPointLng));
        params.add(new BasicNameValuePair("type", type));
        // app_user_id is not a parameter but whatever App.getAppUserId returns at call time, read
        // once for the URL and again for the service call.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        // The pick-up list passes true as the first flag where car_get_is_shop passes false; what
        // the flags control is decided by BaseModel.subscribe.
        subscribe(context,
                Api.getApiService().car_get_pick_up_list(Api.getUrl(Api.WsMethod.car_get_pick_up_list, params), key,
                        pickUpTime, charterId, startPointLat, endPointLat, startPointLng, endPointLng, type, App.getAppUserId()),
                listener, transform, true, false, "");
    }

    /**
     * Same pattern as the list request, but it sends only city, start city and the app user id.
     */
    public void car_get_is_shop(Context context, String city, String startCity,
                                ObservableTransformer<T, T> transform, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("start_city", startCity));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().car_get_is_shop(Api.getUrl(Api.WsMethod.car_get_is_shop, params), city, startCity, App.getAppUserId()),
                listener, transform, false, false, "");
    }
}
