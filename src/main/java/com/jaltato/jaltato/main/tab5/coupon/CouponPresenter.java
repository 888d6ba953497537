/*
 * Requests the user's coupon list through CouponModel and turns the JSON reply into calls on the
 * contract view: a parsed list on success, or a numeric error code otherwise. The model call gets
 * the view's lifecycle transformer, and the listener checks mView for null before every view call.
 */
package com.jaltato.jaltato.main.tab5.coupon;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CouponEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CouponPresenter extends CouponContract.Presenter {


    private CouponModel model;
    private Context context;

    public CouponPresenter(Context context) {
        model = new CouponModel();
        this.context = context;
    }

    @Override
    public void user_get_coupon_receive_list(String status, String category_type, String price_threshold, String page_no) {
        model.user_get_coupon_receive_list(context, status, category_type, price_threshold, page_no,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String json) {
                        // Only a code of "0" counts as success. Any other code gives getError(2),
                        // the same value used for a JSON syntax error, while every other throwable
                        // gives getError(1).
                        if (mView != null && getCode(json).equals("0")) {
                            // The anonymous TypeToken subclass captures the full generic type
                            // BaseListEntity<CouponEntity>, so the parser can build list items of
                            // CouponEntity and not untyped maps.
                            BaseListEntity baseEntiy = (BaseListEntity) getObject(json, new TypeToken<BaseListEntity<CouponEntity>>() {
                            }.getType());
                            mView.user_get_coupon_receive_list(baseEntiy);
                        } else if (mView != null) {
                            mView.getError(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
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
