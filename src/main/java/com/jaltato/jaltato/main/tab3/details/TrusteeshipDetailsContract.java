/*
 * Declares the two operations of the details screen, loading and deleting a record by id, as
 * presenter requests paired with the view callbacks that receive their results.
 */
package com.jaltato.jaltato.main.tab3.details;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.TrusteeshipDetailsEntity;

import io.reactivex.ObservableTransformer;

public interface TrusteeshipDetailsContract {
    interface View extends BaseView {
        void trusteeship_get_data(TrusteeshipDetailsEntity entity);

        /**
         * Takes no argument; the presenter calls it only after a delete response with code "0".
         */
        void trusteeship_trusteeship_delete();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void trusteeship_get_data(String id);

        public abstract void trusteeship_trusteeship_delete(String id);

    }
}
