/*
 * Pairs the profile screen's view and presenter. Each abstract presenter request has a view
 * callback of the same name that receives its result. bindLifecycle gives the presenter a
 * transformer that ties each request to the view's lifecycle.
 */
package com.jaltato.jaltato.main.tab5.person;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface PersonContract {
    interface View extends BaseView {
        /**
         * 当前view绑定生命周期
         *
         * @return
         */
        <T> ObservableTransformer<T, T> bindLifecycle();


        /**
         * 获取用户信息
         *
         * @param entity
         */
        void user_get_data(MineEntity entity);

        /**
         * 上传文件
         *
         * @param entity
         */
        void files_upload(UploadEntity entity);

        /**
         * 更新用户信息
         */
        void user_update_data();

        /**
         * 绑定微信
         * @param code
         * @param message
         */
        void user_wx_band(String code, String message);


    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void user_get_data();

        public abstract void files_upload(String contents);

        /**
         * All five values are sent on every save, so callers pass the current value for each field
         * that did not change.
         */
        public abstract void user_update_data(String head_portrait, String nickname, String province, String city, String area);

        public abstract void user_wx_band(String unionid);


    }
}
