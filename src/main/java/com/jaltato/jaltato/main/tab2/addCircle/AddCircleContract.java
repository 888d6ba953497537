package com.jaltato.jaltato.main.tab2.addCircle;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * Pairs the add-circle requests with their view callbacks; each presenter method answers through
 * the view method of the same name.
 */
public interface AddCircleContract {

    interface View extends BaseView {
        void discover_get_data(CarCircleDetailsEntity data);

        void discover_discover_action();

        /**
         * position is the one given to Presenter.files_upload; data is null when the upload was
         * refused or failed.
         */
        void files_upload(UploadEntity data, int position);

        void files_video(UploadEntity data);

        <T> ObservableTransformer<T, T> bindLifecycle();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void discover_get_data(String id);

        /**
         * carCircleDetailsId is sent to the server under the key "id".
         */
        public abstract void discover_discover_action(String carCircleDetailsId, String title, String contents, String picUrl, String videoUrl, String videoImg);

        /**
         * The answer reaches View.files_upload with the same position.
         */
        public abstract void files_upload(String contents, int position);

        public abstract void files_video(String contents,String contentsVideo);
    }
}
