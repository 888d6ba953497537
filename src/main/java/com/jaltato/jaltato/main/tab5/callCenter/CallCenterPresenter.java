/*
 * Fetches call center data through CallCenterModel. A parsed CallCenterEntity goes to the attached
 * view; otherwise the server's message is shown as a toast.
 */
package com.jaltato.jaltato.main.tab5.callCenter;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CallCenterEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class CallCenterPresenter extends CallCenterContract.Presenter {

    private Context context;
    private CallCenterModel model = new CallCenterModel();
    public CallCenterPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_customer_list() {
        // The transformer is read from mView before the request starts, so a view must be
        // attached.
        model.user_get_customer_list(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String jsonStr) {
                // Only code "0" is parsed. Any other code, or a view that detached before the
                // reply arrived, leads to a short toast of the response message.
                if (mView != null && getCode(jsonStr).equals("0")) {
                    String dataSource = getData(jsonStr);
                    // An empty data part can give null here; CallCenterActivity's
                    // user_get_customer_list ignores a null entity.
                    CallCenterEntity callCenterEntity = new Gson().fromJson(dataSource, CallCenterEntity.class);
                    mView.user_get_customer_list(callCenterEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(jsonStr));
                }
            }
            @Override
            public void onError(Throwable e) {}
        });
    }

}
