/*
 * Sends the car details request. The id, car_model_id and the App user id go into the parameter
 * list for Api.getUrl and also as separate service-call arguments. BaseModel.subscribe then
 * delivers the response to the listener through the given transformer.
 */
package com.jaltato.jaltato.main.tab1.details;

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

public class CarDetailsModel<T> extends BaseModel {

    /**
     * Holds no state; each call starts one independent request.
     */
    public void car_get_car_data(Context context, String id,String car_model_id, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("car_model_id", car_model_id));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().car_get_car_data(
                Api.getUrl(Api.WsMethod.car_get_car_data, params),
                id,
                car_model_id,
                App.getAppUserId()
        ), listener, transformer, false, false, "");
    }
}
