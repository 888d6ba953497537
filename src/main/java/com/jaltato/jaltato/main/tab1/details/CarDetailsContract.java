/*
 * Contract for the car details screen: the presenter takes a record id and a car model id, and
 * answers through car_get_car_data with the parsed entity or null.
 */
package com.jaltato.jaltato.main.tab1.details;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CarDetailsEntity;

import io.reactivex.ObservableTransformer;

public interface CarDetailsContract {

    interface View extends BaseView {

        void car_get_car_data(CarDetailsEntity carDetailsEntity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void car_get_car_data(String id,String car_model_id);
    }
}
