/*
 * Declares the view and presenter pair for a pick-up list search. The presenter takes the search
 * text and filter strings, and the view receives the resulting list response.
 */
package com.jaltato.jaltato.main.tab1.search;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface SearchPickContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void car_get_pick_up_list(BaseListEntity response);
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Same filters as the car model list, minus brand_id and the page number, so this call
         * carries no page to request.
         */
        public abstract void car_get_pick_up_list(String keywords,
                                                  String min_price,
                                                  String max_price,
                                                  String label_id,
                                                  String seat_id,
                                                  String ceiling_id,
                                                  String category_id,
                                                  String sort_type);
    }

}
