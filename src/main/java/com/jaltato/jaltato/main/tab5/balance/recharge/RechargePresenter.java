/*
 * Runs the recharge rule list request through RechargeModel. A successful JSON reply becomes a
 * RechargeEntity for the attached view; any other reply is shown to the user as a toast.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.RechargeEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class RechargePresenter extends RechargeContract.Presenter {

    private Context context;
    private RechargeModel model = new RechargeModel();

    public RechargePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void recharge_get_recharge_rule_list() {
        // mView is dereferenced right away to get the lifecycle transformer, so call this only
        // while a view is attached.
        model.recharge_get_recharge_rule_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String jsonStr) {
                // Only a response code of "0" is parsed. In every other case, including a view
                // that detached before the reply arrived, the response's message is shown as a
                // short toast.
                if (mView != null && getCode(jsonStr).equals("0")) {
                    String dataSource = getData(jsonStr);
                    // Only the data part of the response is deserialized, not the whole envelope.
                    RechargeEntity rechargeEntity = new Gson().fromJson(dataSource, RechargeEntity.class);
                    mView.recharge_get_recharge_rule_list(rechargeEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(jsonStr));
                }
            }
            @Override
            public void onError(Throwable e) {}
        });
    }

}
