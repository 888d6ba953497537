/*
 * Asks MineModel for the user's profile and, when the reply's code is "0", parses its data into a
 * MineEntity and hands that to the view. The view must be attached when user_get_data starts,
 * because its lifecycle transformer is read then; it is checked again before the reply is used.
 */
package com.jaltato.jaltato.main.tab5;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.MineEntity;
import com.google.gson.Gson;

public class MinePresenter extends MineContract.Presenter {
    private Context context;
    private MineModel model;

    public MinePresenter(Context context) {
        this.context = context;
        model = new MineModel();
    }

    @Override
    public void user_get_data() {
        // mView.bindLifecycle() runs with no null check, so calling user_get_data before a view is
        // attached throws here.
        model.user_get_data(context, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                // Only code "0" updates the page; other codes leave it as it is.
                if (mView != null && getCode(response).equals("0")) {
                    // A fresh Gson parses only the data part of the reply; a body that is not
                    // valid JSON for MineEntity makes fromJson throw inside onNext.
                    MineEntity entity = new Gson().fromJson(getData(response), MineEntity.class);
                    mView.user_get_data(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
