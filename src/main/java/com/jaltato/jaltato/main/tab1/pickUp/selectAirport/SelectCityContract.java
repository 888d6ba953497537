/*
 * Pairs the city-list request with its callback: the presenter takes the search keywords, and the
 * view receives the parsed entity and supplies bindLifecycle so the request is tied to its
 * lifecycle.
 */
package com.jaltato.jaltato.main.tab1.pickUp.selectAirport;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.SelectCityEntity;

import io.reactivex.ObservableTransformer;

public interface SelectCityContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();
        void car_get_city_list(SelectCityEntity distanceEntity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void car_get_city_list(String keywords);
    }
}
