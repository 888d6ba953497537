/*
 * Runs the points request and turns the raw string reply into a call on the view. A reply with
 * code "0" has its data part parsed into a PointEntity with Gson and delivered to the view. Any
 * other code, and any failure, goes to getError. The view must be attached when the request
 * starts, because its transformer is read then.
 */
package com.jaltato.jaltato.main.tab5.point;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.PointEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PointPresenter extends PointContract.Presenter {

    private PointModel model = new PointModel<>();
    private Context context;

    public PointPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void user_get_user_integral_list(String type, String page_no) {
        model.user_get_user_integral_list(context, type, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                // The view may already be detached when the response arrives
                if (mView == null) return;
                if (getCode(s).equals("0")) {
                    PointEntity result = new Gson().fromJson(getData(s), PointEntity.class);
                    mView.user_get_user_integral_list(result);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    if (e instanceof JsonSyntaxException) {
                        // JSON syntax errors report code 2, which the fragment shows as no data;
                        // other failures report 1, which it shows as an error.
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }

        });
    }

}
