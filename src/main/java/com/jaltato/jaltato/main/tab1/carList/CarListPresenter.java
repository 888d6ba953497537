/*
 * Connects the car list view to CarListModel. Each method starts a request with the view's
 * lifecycle transformer and a listener. On a response string, the listener checks the code, parses
 * the payload with Gson and passes the entity to the view. Model list failures become getError
 * calls, while brand and category failures make no view call. Each callback skips the view when
 * mView is null.
 */
package com.jaltato.jaltato.main.tab1.carList;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.entity.CarLabelEntity;
import com.jaltato.jaltato.entity.CarListEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CarListPresenter extends CarListContract.Presenter {

    /**
     * Raw CarListModel, so the transformer and listener are passed without generic type checks.
     */
    private CarListModel model;
    private Context context;

    public CarListPresenter(Context context) {
        model = new CarListModel();
        this.context = context;
    }

    @Override
    public void car_get_car_model_list(String key, String min_price, String max_price, String label_id, String seat_id, String ceiling_id, String category_id, String brand_id, String sort_type, String page_no) {

        // The listener is typed String because the model delivers the raw response text, which
        // getCode and getObject then read.
        model.car_get_car_model_list(context, key, min_price, max_price, label_id, seat_id, ceiling_id, category_id, brand_id, sort_type, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null) {

                    // Only code "0" counts as success; a response with any other code, such as
                    // "1", goes to getError(2) without being parsed.
                    if (getCode(s).equals("0")) {
                        // The anonymous TypeToken subclass keeps the generic argument
                        // CarListEntity at runtime, so getObject can build a typed list entity; a
                        // plain class literal would lose it.
                        Type mType = new TypeToken<BaseListEntity<CarListEntity>>() {
                        }.getType();
                        BaseListEntity<CarListEntity> entity = getObject(s, mType);
                        mView.car_get_car_model_list(entity);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Malformed JSON shares error code 2 with a non-"0" response code, and any
                    // other failure gets 1.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void brand_get_list() {

        model.brand_get_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null) {
                    if (getCode(s).equals("0")) {
                        // Unlike the model list, only the data part of the response is parsed,
                        // straight into CarBrandEntity, and a non-"0" code makes no view call.
                        CarBrandEntity entity = new Gson().fromJson(getData(s), CarBrandEntity.class
                        );
                        mView.brand_get_list(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void car_get_car_category_list() {

        model.car_get_car_category_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null) {
                    if (getCode(s).equals("0")) {
                        // As with brands, the data part is parsed into CarLabelEntity, and a
                        // non-"0" code or a failure produces no view call.
                        CarLabelEntity entity = new Gson().fromJson(getData(s), CarLabelEntity.class
                        );
                        mView.car_get_car_category_list(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

}
