/*
 * Pairs the payment screen with its presenter: the presenter issues the bank-list and recharge
 * requests, and the view receives their results and supplies the lifecycle transformer those
 * requests are bound to.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.PayEntity;

import io.reactivex.ObservableTransformer;

public interface PayContract {

    interface View extends BaseView {
        public void recharge_get_bank_list(BaseListEntity entity);

        public void recharge_recharge_money(PayEntity entity);

        public <T> ObservableTransformer<T, T> bindLifecycle();

    }

    public static abstract class Presenter extends BasePresenter<PayContract.View> {

        public abstract void recharge_get_bank_list();

        public abstract void recharge_recharge_money(String money,String pay_type);

    }
}
