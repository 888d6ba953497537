/*
 * Builds and sends the pick-up list request. The eight caller values and the current app user id
 * are passed twice: once as name/value pairs to Api.getUrl to build the URL, and once as separate
 * service-call arguments. BaseModel.subscribe then runs the call through the caller's transformer
 * and listener.
 */
package com.jaltato.jaltato.main.tab1.search;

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

public class SearchPickModel<T> extends BaseModel {

    public void car_get_pick_up_list(Context mContext,String key,String pick_up_time,String charter_id,
                                 String start_point_lat,String end_point_lat,String start_point_lng,String end_point_lng,
                                     String type,ObservableTransformer<T, T> transformer, final ObserverResponseListener mListener){
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("key", key));
        list.add(new BasicNameValuePair("pick_up_time", pick_up_time));
        list.add(new BasicNameValuePair("charter_id", charter_id));
        list.add(new BasicNameValuePair("start_point_lat", start_point_lat));
        list.add(new BasicNameValuePair("end_point_lat", end_point_lat));
        list.add(new BasicNameValuePair("start_point_lng", start_point_lng));
        list.add(new BasicNameValuePair("end_point_lng", end_point_lng));
        list.add(new BasicNameValuePair("type", type));
        // The user id is read from App each time the request is built; the caller does not supply
        // it.
        list.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The arguments here repeat the pairs above in the same order. The first flag is true,
        // while both CarCircleModel requests pass false.
        subscribe(mContext, Api.getApiService().car_get_pick_up_list(
                Api.getUrl(Api.WsMethod.car_get_pick_up_list, list),
                key, pick_up_time, charter_id, start_point_lat,end_point_lat,start_point_lng,end_point_lng,
                type,App.getAppUserId()), mListener, transformer, true, false, "");
    }
}
