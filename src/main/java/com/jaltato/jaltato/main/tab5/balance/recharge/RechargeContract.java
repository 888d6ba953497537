/*
 * Pairs the recharge screen's view with its presenter. The presenter's no-argument call fetches
 * the recharge rule list, and the view receives the parsed RechargeEntity through the method of
 * the same name.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.RechargeEntity;

import io.reactivex.ObservableTransformer;

public interface RechargeContract {

    interface View extends BaseView {
        <T> ObservableTransformer<T, T> bindLifecycle();

        void recharge_get_recharge_rule_list(RechargeEntity rechargeEntity);

    }

    public abstract class Presenter extends BasePresenter<View> {

        public abstract void recharge_get_recharge_rule_list();

    }

}
