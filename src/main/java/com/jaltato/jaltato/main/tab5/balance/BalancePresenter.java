/*
 * Runs the balance-list request through BalanceModel and turns each response into a view call. A
 * response with code "0" has its data parsed by Gson into BalanceEntity and passed to the view,
 * and any other code reports error type 2. A failure reports 2 for a JsonSyntaxException and 1 for
 * anything else, which the fragment shows as the no-data or error view.
 */
package com.jaltato.jaltato.main.tab5.balance;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.BalanceEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class BalancePresenter extends BalanceContract.Presenter {

    private BalanceModel model = new BalanceModel();
    private Context context;

    public BalancePresenter(Context context) {
        this.context = context;
    }


    @Override
    public void user_get_user_balance_list(String type, String page_no) {
        // mView.bindLifecycle() is called without a null check, so a request may start only while
        // a view is attached.
        model.user_get_user_balance_list(context, type, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // A response that arrives after the view has detached is dropped.
                if (mView != null) {
                    String code = getCode(response);
                    if (code.equals("0")) {
                        String data = getData(response);
                        BalanceEntity homeEntity = new Gson().fromJson(data, BalanceEntity.class);
                        mView.user_get_user_balance_list(homeEntity);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null) {
                    if (throwable instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }


}
