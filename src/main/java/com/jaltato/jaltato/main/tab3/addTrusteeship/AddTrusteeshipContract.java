/*
 * Declares the two sides of the add/edit trusteeship screen as nested types: View is the screen,
 * Presenter the request side, and each of the five Presenter requests is paired with a View
 * callback of the same name. View also supplies bindLifecycle so requests can be tied to the
 * screen's lifecycle.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;
import com.jaltato.jaltato.entity.TrusteeshipPicEntity;
import com.jaltato.jaltato.entity.UploadEntity;

import io.reactivex.ObservableTransformer;

/**
 * Contract between the add/edit trusteeship screen and its presenter. The upload callbacks hand
 * back the type the request was made with, so the view knows which slot the file belongs to.
 */
public interface AddTrusteeshipContract {
    interface View extends BaseView {
        /**
         * Takes no argument, so a finished submit reaches the view with no response data.
         */
        void trusteeship_trusteeship_action();

        void files_upload(UploadEntity entity, String type);

        void files_upload_pdf(UploadEntity entity, String type);

        void trusteeship_get_data(TrusteeshipDetailsEntity entity);

        void trusteeship_get_category_data(TrusteeshipPicEntity entity);

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * Every submit field is a separate String in a fixed order, including four pic_url slots and
     * three *_pdf addresses, so two swapped arguments still compile and show up only as wrong
     * data.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 提交托管信息
         */
        public abstract void trusteeship_trusteeship_action(String id, String real_name, String phone, String brand_name, String model_name, String car_year, String car_province, String car_city, String expected_price, String contents, String pic_url, String pic_url2, String pic_url3, String pic_url4, String driving_license_just, String driving_license_fit, String inspect_annually, String compulsory_insurance, String commercial_insurance, String endorsement_pic, String compulsory_insurance_pdf, String commercial_insurance_pdf, String endorsement_pic_pdf);

        /**
         * 上传图片
         */
        public abstract void files_upload(String file_contents, String type);

        /**
         * 上传PDF
         */
        public abstract void files_upload_pdf(String file_contents, String type);

        /**
         * 托管详情
         */
        public abstract void trusteeship_get_data(String id);

        /**
         * 获取类型
         */
        public abstract void trusteeship_get_category_data();
    }
}
