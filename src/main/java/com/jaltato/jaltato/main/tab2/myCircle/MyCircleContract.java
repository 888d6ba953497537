/*
 * Declares the pairing for the circle screen: a View that receives parsed results and a Presenter
 * whose request methods mirror them one to one. On success, each Presenter call is answered by the
 * View method of the same name. bindLifecycle lets the presenter tie each request to the view's
 * lifecycle.
 */
package com.jaltato.jaltato.main.tab2.myCircle;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.MyCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface MyCircleContract {

    /**
     * Implemented by the screen. Each callback receives an already parsed entity, except
     * user_update_data2, which only signals success.
     */
    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * 获取我的圈子列表
         */
        void discover_get_my_discover_list(MyCircleEntity data);

        /**
         * 关注、取消
         */
        void discover_user_follow(NumEntity data);

        /**
         * 圈子-背景图更换（修改用户信息）
         */
        void user_update_data2();


        /**
         * 上传图片
         */
        void files_upload(UploadEntity data);

    }

    /**
     * Takes every argument as text, page number included. The view it reports to is held by
     * BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取我的圈子列表
         */
        public abstract void discover_get_my_discover_list(String type, String user_id, String pageNo);

        /**
         * 关注、取消
         */
        public abstract void discover_user_follow(String to_user_id);

        /**
         * 圈子-背景图更换（修改用户信息）
         */
        public abstract void user_update_data2(String discover_pic_url);

        /**
         * 上传图片
         */
        public abstract void files_upload(String file_contents);
    }
}
