/*
 * Asks the model to pay an order again. The server's JSON reply becomes a PayEntity for the view,
 * or a toast with the server's message.
 */
package com.jaltato.jaltato.main.tab1.details.carPay.payResult;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class PayResultPresenter extends PayResultContract.Presenter {
    private Context context;
    private PayResultModel model;//Model层对象的引用

    public PayResultPresenter(Context context) {
        model = new PayResultModel();
        this.context = context;
    }

    /**
     * Must run while a view is attached, because mView.bindLifecycle() is read before the request
     * starts.
     */
    @Override
    public void order_again_pay_order(String orderId, String type) {
        model.order_again_pay_order(context, orderId, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // A code of "0" counts as success. Any other code, or a detached view, shows the
                // server's message as a toast instead.
                if (mView != null && getCode(response).equals("0")) {
                    PayEntity post = new Gson().fromJson(getData(response), PayEntity.class);
                    mView.order_again_pay_order(post);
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
