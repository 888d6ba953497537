/*
 * Connects the payment screen to PayModel and turns raw JSON responses into entities for the view.
 * Both requests pass the view's lifecycle transformer and a listener. A response whose code is "0"
 * is parsed and delivered; any other response shows the server's message as a toast.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.PayBankEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PayPresenter extends PayContract.Presenter {


    private Context context;
    private PayModel model = new PayModel();

    public PayPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void recharge_get_bank_list() {
        // The view is cast and asked for its transformer before the request goes out, so the
        // presenter must already hold a view.
        model.recharge_get_bank_list(context, ((PayContract.View) mView).bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        // mView is checked again when the response arrives; a missing view, like a
                        // non-"0" code, falls through to the toast branch.
                        if (mView != null && getCode(response).equals("0")) {
                            // The TypeToken keeps the generic PayBankEntity type, so Gson builds
                            // typed list items rather than plain maps.
                            BaseListEntity basePageEntity = (BaseListEntity) getObject(response,
                                            new TypeToken<BaseListEntity<PayBankEntity>>() {
                                            }.getType());
                            mView.recharge_get_bank_list(basePageEntity);
                        } else {
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void recharge_recharge_money(String recharge_price,String pay_type) {
        model.recharge_recharge_money(context, recharge_price, pay_type, ((PayContract.View) mView).bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        if (mView != null && getCode(response).equals("0")) {
                            // Only the data part of the response is parsed, straight into
                            // PayEntity.
                            PayEntity entity = new Gson().fromJson(getData(response), PayEntity.class);
                            mView.recharge_recharge_money(entity);
                        } else {
                            ToastUtil.showShortToast(getMessage(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
