/*
 * Runs the follow-list and follow requests through AttentionModel and turns each answer into a
 * view call. While a view is attached, the list request answers it in every outcome. On code "0"
 * it passes the parsed page. Otherwise it calls getError with 2 for a refused answer or a JSON
 * syntax error, and with 1 for any other error. The follow request parses NumEntity on code "0"
 * and otherwise only shows the answer's message as a toast.
 */
package com.jaltato.jaltato.main.tab2.attention;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.FansEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class AttentionPresenter extends AttentionContract.Presenter {
    private AttentionModel model;
    private Context context;

    public AttentionPresenter(Context context) {
        model = new AttentionModel();
        this.context = context;
    }

    @Override
    public void discover_get_discover_follow_list(String page) {
        model.discover_get_discover_follow_list(context,
                page,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            if (getCode(s).equals("0")) {
                                // The anonymous TypeToken keeps the FansEntity type argument, so
                                // getObject receives the full BaseListEntity<FansEntity> type
                                // rather than a raw one.
                                BaseListEntity<FansEntity> entity = getObject(s, new TypeToken<BaseListEntity<FansEntity>>() {
                                }.getType());
                                mView.discover_get_discover_follow_list(entity);
                            } else {
                                mView.getError(2);
                            }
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

    @Override
    public void discover_user_follow(String fansTheyId) {
        model.discover_user_follow(context,
                fansTheyId,
                mView.bindLifecycle(),
                new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {
                        if (mView != null && getCode(s).equals("0")) {
                            NumEntity entity = new Gson().fromJson(getData(s), NumEntity.class);
                            mView.discover_user_follow(entity);
                        } else {
                            ToastUtil.showShortToast(getMessage(s));
                        }
                    }

                    // A failed follow request gives neither a toast nor a view call, so the row
                    // keeps its old state.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
