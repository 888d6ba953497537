/*
 * Sends the two map requests. Each method builds a form-parameter list, always including the app
 * user id. Api.getUrl turns that list into the request URL, and the same values are also passed as
 * call arguments. BaseModel.subscribe then runs the call and reports to the listener through the
 * given transformer. The two calls differ only in the first boolean flag passed to subscribe.
 */
package com.jaltato.jaltato.main.tab1.pickUp.map;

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

public class MapModel<T> extends BaseModel {


    public void car_get_search_list(Context context, String name, String city,String type, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {


        // The parameter order here, name, city, type and app_user_id, matches the argument order
        // of the service call below.
        List<NameValuePair> formparams = new ArrayList<>();
        formparams.add(new BasicNameValuePair("name", name));
        formparams.add(new BasicNameValuePair("city", city));
        formparams.add(new BasicNameValuePair("type", type));
        formparams.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().car_get_search_list(Api.getUrl(Api.WsMethod.car_get_search_list, formparams), name, city,type, App.getAppUserId()), listener, transformer, true, false, "");

    }

    public void car_get_poi_info(Context context,String lat,String lng, ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> formparams = new ArrayList<>();
        formparams.add(new BasicNameValuePair("lat", lat));
        formparams.add(new BasicNameValuePair("lng", lng));
        formparams.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        // Unlike the search request, this one passes false as the first flag to subscribe.
        subscribe(context, Api.getApiService().car_get_poi_info(Api.getUrl(Api.WsMethod.car_get_poi_info, formparams), lat, lng, App.getAppUserId()), listener, transformer, false, false, "");

    }
}
