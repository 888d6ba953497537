/*
 * Pairs the trusteeship list screen with its presenter. The presenter's trusteeship_get_list takes
 * a page number as text, and the view's method of the same name receives that page as a
 * BaseListEntity.
 */
package com.jaltato.jaltato.main.tab3;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

public interface TrusteeshipContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        /**
         * 我的托管列表
         */
        void trusteeship_get_list(BaseListEntity data);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 我的托管列表
         */
        public abstract void trusteeship_get_list(String pageNo);

    }
}
