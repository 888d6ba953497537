/*
 * Builds and sends the city-list request. keywords goes out as city_name together with the app
 * user id, both in the parameter list that Api.getUrl uses to build the method's URL and as
 * separate arguments to the service call. The response is passed to subscribe along with the
 * caller's transformer and listener.
 */
package com.jaltato.jaltato.main.tab1.pickUp.selectAirport;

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

public class SelectCityModel<T> extends BaseModel {
    public void car_get_city_list(Context context, String keywords, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("city_name", keywords));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().car_get_city_list(Api.getUrl(Api.WsMethod.car_get_city_list, params), keywords, App.getAppUserId()),
                listener, transformer, true, false, "");
    }
}
