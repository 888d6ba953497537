/*
 * Declares the two sides of the driving-verification screen: the view callbacks the presenter
 * calls with parsed results, and the presenter actions the activity starts. Each presenter action
 * pairs with the view callback of the same name.
 */
package com.jaltato.jaltato.main.tab5.drive;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.IdentityEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

public interface DriveContract {
    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_drive_data(IdentityEntity result);

        void files_upload(UploadEntity result);

        /**
         * Signals success only; no response data is passed.
         */
        void user_user_drive_action();

    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
        }

        public abstract void user_get_drive_data();

        /**
         * Takes the Base64 text of an image, not a file path.
         */
        public abstract void files_upload(String file_contents);

        public abstract void user_user_drive_action(String id,String name,String body_number,String position_just,String position_the);

    }
}
