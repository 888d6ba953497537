/*
 * Pairs the balance list's view and presenter: the presenter takes type and page number as
 * strings, and the view receives the parsed BalanceEntity and supplies a lifecycle transformer.
 */
package com.jaltato.jaltato.main.tab5.balance;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.BalanceEntity;

import io.reactivex.ObservableTransformer;

public interface BalanceContract {

    interface View extends BaseView {

        <T> ObservableTransformer<T, T> bindLifecycle();

        void user_get_user_balance_list(BalanceEntity entity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void user_get_user_balance_list(String type,String page_no);
    }
}
