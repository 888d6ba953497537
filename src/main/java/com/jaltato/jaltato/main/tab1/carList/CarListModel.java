/*
 * Builds and sends the network requests behind the car list screen. Each method collects its
 * fields into a name-value list for Api.getUrl and passes the same values again as separate
 * arguments to the matching service call. It then hands the resulting observable to
 * BaseModel.subscribe with the caller's transformer and listener. The App user id goes into every
 * request, and the list request also fixes the page size.
 */
package com.jaltato.jaltato.main.tab1.carList;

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
 * T is only the element type of the caller's transformer. The class keeps no fields, so one
 * instance can serve repeated calls.
 */
public class CarListModel<T> extends BaseModel {

    /**
     * Requests one page of the model list query, and the response is delivered to listener.
     */
    public void car_get_car_model_list(Context context,
                                       String key,
                                       String min_price,
                                       String max_price,
                                       String label_id,
                                       String seat_id,
                                       String ceiling_id,
                                       String category_id,
                                       String brand_id,
                                       String sort_type,
                                       String page_no,
                                       ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        // The names and values here mirror the arguments of the service call below, so a new field
        // has to be added in both places.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("key", key));
        params.add(new BasicNameValuePair("min_price", min_price));
        params.add(new BasicNameValuePair("max_price", max_price));
        params.add(new BasicNameValuePair("label_id", label_id));
        params.add(new BasicNameValuePair("seat_id", seat_id));
        params.add(new BasicNameValuePair("ceiling_id", ceiling_id));
        params.add(new BasicNameValuePair("category_id", category_id));
        params.add(new BasicNameValuePair("brand_id", brand_id));
        params.add(new BasicNameValuePair("sort_type", sort_type));
        params.add(new BasicNameValuePair("page_no", page_no));
        // The page size is fixed at 20 and appears again as the literal "20" in the service call,
        // so both must change together; page_no "3" therefore asks for page 3 of twenty-model
        // pages.
        params.add(new BasicNameValuePair("page_size", "20"));
        // App.getAppUserId is read again for the call argument below rather than reused from this
        // list.
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        // The trailing false, false and "" are BaseModel.subscribe options, and all three requests
        // in this class pass the same ones.
        subscribe(context, Api.getApiService().car_get_car_model_list(
                Api.getUrl(Api.WsMethod.car_get_car_model_list, params),
                key,
                min_price,
                max_price,
                label_id,
                seat_id,
                ceiling_id,
                category_id,
                brand_id,
                sort_type,
                page_no,
                "20",
                App.getAppUserId()
        ), listener, transformer, false, false, "");
    }

    /**
     * Fetches the brand list; the only field sent is the user id.
     */
    public void brand_get_list(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().brand_get_list(
                Api.getUrl(Api.WsMethod.brand_get_list, params),
                App.getAppUserId()
        ), listener, transformer, false, false, "");
    }

    /**
     * Fetches the category/label list, sending only the user id.
     */
    public void car_get_car_category_list(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(context, Api.getApiService().car_get_car_category_list(
                Api.getUrl(Api.WsMethod.car_get_car_category_list, params),
                App.getAppUserId()
        ), listener, transformer, false, false, "");
    }
}
