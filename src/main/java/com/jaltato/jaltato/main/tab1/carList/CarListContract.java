/*
 * Declares the contract between the car list screen and its presenter. The presenter takes filter,
 * sort and page values as strings. It later hands the view either a page of car models, a
 * category/label entity or a brand entity, each through its matching callback. bindLifecycle lets
 * the presenter tie each request to the view's lifecycle.
 */
package com.jaltato.jaltato.main.tab1.carList;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.entity.CarLabelEntity;
import com.jaltato.jaltato.entity.CarListEntity;

import io.reactivex.ObservableTransformer;

public interface CarListContract {

    interface View extends BaseView {

        /**
         * Receives one page of car models; the presenter calls it only when the response code is
         * "0".
         */
        void car_get_car_model_list(BaseListEntity<CarListEntity> entity);

        void car_get_car_category_list(CarLabelEntity entity);

        void brand_get_list(CarBrandEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Every argument is a string and is passed unchanged to the model as a request field, so
         * null or empty values reach the request as they are.
         */
        public abstract void car_get_car_model_list(String key, String min_price,
                                                    String max_price,
                                                    String label_id,
                                                    String seat_id,
                                                    String ceiling_id,
                                                    String category_id,
                                                    String brand_id,
                                                    String sort_type,
                                                    String page_no);

        public abstract void brand_get_list();

        public abstract void car_get_car_category_list();


    }


}
