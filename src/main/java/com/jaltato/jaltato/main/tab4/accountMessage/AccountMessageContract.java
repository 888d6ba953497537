package com.jaltato.jaltato.main.tab4.accountMessage;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;

import io.reactivex.ObservableTransformer;

/**
 * Pairs the view callbacks with the presenter requests for the account message screen; requests
 * take a page number or read type as strings, and results come back through the matching view
 * method.
 */
public interface AccountMessageContract {
    interface View extends BaseView {
        void message_get_message_user_list(BaseListEntity obj);

        void message_all_read();

        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    abstract class Presenter extends BasePresenter<AccountMessageContract.View> {
        public abstract void message_get_message_user_list(String pageNo);

        public abstract void message_all_read(String type);
    }
}
