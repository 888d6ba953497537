/*
 * Defines the two sides of the identity screen's presenter and view: the presenter starts three
 * requests (load the record, upload one image, submit the form) and the view gets each result
 * through a callback of the same name. bindLifecycle lets the presenter tie its requests to the
 * view.
 */
package com.jaltato.jaltato.main.tab5.identity;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.IdentityEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface IdentityContract {

    interface View extends BaseView {
        //获取身份认证 成功
        void user_get_identity_data(IdentityEntity result);

        //上传图片 成功
        void files_upload(UploadEntity result);

        <T> ObservableTransformer<T, T> bindLifecycle();

        //成功 提交身份认证
        void user_user_identity_action();

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取身份认证
         **/
        public abstract void user_get_identity_data();

        /**
         * 上传图片
         **/
        public abstract void files_upload(String file_contents);

        /**
         * 提交身份认证
         **/
        public abstract void user_user_identity_action(String id, String real_name, String body_number, String position_just, String position_the);
    }

}
