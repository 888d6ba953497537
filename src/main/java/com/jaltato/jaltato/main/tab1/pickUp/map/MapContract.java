/*
 * Pairs the map screen's view and presenter. The presenter takes a search name, city and type, or
 * a lat/lng pair, all as strings. Results return through the view's matching callbacks, and
 * bindLifecycle lets requests follow the view's lifecycle.
 */
package com.jaltato.jaltato.main.tab1.pickUp.map;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.LocationEntity;

import io.reactivex.ObservableTransformer;

public interface MapContract {
    interface View extends BaseView {
        void car_get_search_list(BaseListEntity data);

        void car_get_poi_info(LocationEntity data);


        <T> ObservableTransformer<T, T> bindLifecycle();

    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void car_get_search_list(String name,String city,String type);

        public abstract void car_get_poi_info(String lat,String lng);

    }
}
