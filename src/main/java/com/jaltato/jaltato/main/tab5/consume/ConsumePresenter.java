/*
 * Turns a page request from the view into a model call and maps the string response back to the
 * view. A "0" code from getCode gives a ConsumeEntity parsed with Gson from the data part. Any
 * other code gives getError(2).
 */
package com.jaltato.jaltato.main.tab5.consume;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.ConsumeEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ConsumePresenter extends ConsumeContract.Presenter {
    private ConsumeModel model = new ConsumeModel();
    private Context context;

    public ConsumePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_grand_total_list(String pageNo) {
        // mView must be attached when this runs, since bindLifecycle is called on it without a
        // null check. The callbacks check it again because the view may detach before the response
        // arrives.
        model.user_get_grand_total_list(context, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null && getCode(s).equals("0")) {
                    ConsumeEntity entity = new Gson().fromJson(getData(s), ConsumeEntity.class);
                    mView.user_get_grand_total_list(entity);
                } else if (mView != null) {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                // 对 Error 进行统一处理
                if (mView != null) {
                    // A parse failure is treated like an empty result (type 2, no-data view). Any
                    // other failure gives type 1, the error view.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }
}
