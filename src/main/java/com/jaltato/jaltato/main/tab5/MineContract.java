/*
 * Declares the profile screen's contract: the view exposes a lifecycle transformer and receives a
 * MineEntity, and the presenter's one operation, user_get_data, takes no arguments.
 */
package com.jaltato.jaltato.main.tab5;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.MineEntity;

import io.reactivex.ObservableTransformer;

public interface MineContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_data(MineEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {

        /******************************** 个人用户 ************************************/

        /**
         * 获取个人信息
         */
        public abstract void user_get_data();
    }
}
