/*
 * Declares the car-circle screen's contract. The view receives a page of the feed through
 * discover_get_list and a like result through discover_discover_like. The presenter takes a title
 * and a page number, both as strings, or the id of the item to like.
 */
package com.jaltato.jaltato.main.tab2;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.NumEntity;

import io.reactivex.ObservableTransformer;

public interface CarCircleContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        //获取列表
        void discover_get_list(BaseListEntity baseEntity);
        //点赞
        void discover_discover_like(NumEntity numEntity);
    }

    abstract class Presenter extends BasePresenter<CarCircleContract.View> {
        //获取列表
        public abstract void discover_get_list(String title,String pageNo);
        //点赞
        public abstract void discover_discover_like(String discover_id);
    }

}
