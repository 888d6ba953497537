/*
 * Runs the city-list request and turns the raw string reply into a SelectCityEntity for the view.
 */
package com.jaltato.jaltato.main.tab1.pickUp.selectAirport;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.SelectCityEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class SelectCityPresenter extends SelectCityContract.Presenter {
    private Context context;
    private SelectCityModel model;

    public SelectCityPresenter(Context context) {
        model = new SelectCityModel();
        this.context = context;
    }

    /**
     * mView must be attached when this runs, because its bindLifecycle is read before the request
     * starts.
     */
    @Override
    public void car_get_city_list(String keywords) {
        model.car_get_city_list(context, keywords, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            // A failed request leaves the view unchanged; getError is not called.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(String response) {
                // Only code "0" is parsed, with Gson reading the data part of the reply; any other
                // code, or a view that has gone, falls through to a toast of the reply's message.
                if (mView != null && getCode(response).equals("0")) {
                    Gson gson = new Gson();
                    SelectCityEntity distanceEntity = gson.fromJson(getData(response), SelectCityEntity.class);
                    mView.car_get_city_list(distanceEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }
        });
    }
}
