/*
 * Declares the contract between the appointment screen and its presenter: the presenter's two
 * request methods take plain strings, and the view receives each parsed result through a method of
 * the same name.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CategoryEntity;

import io.reactivex.ObservableTransformer;

public interface AppointmentContract {

    /**
     * bindLifecycle supplies the transformer the presenter attaches to every request it starts.
     */
    interface View extends BaseView {

        void car_get_pick_up_list(BaseListEntity entity);

        void car_get_is_shop(CategoryEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void car_get_pick_up_list(String key, String pick_up_time,
                                                  String charter_id, String start_point_lat,
                                                  String end_point_lat, String start_point_lng ,
                                                  String end_point_lng ,String type);

        public abstract void car_get_is_shop(String city, String start_city);
    }
}
