/*
 * Turns view calls into model requests and turns the JSON replies into view callbacks. A list
 * reply with code "0" is parsed as a BaseListEntity of FansEntity. Any other code, or a
 * JsonSyntaxException, calls getError(2), which the activity shows as no data; other failures call
 * getError(1), which shows the error view. A follow reply with code "0" has its data part parsed
 * into NumEntity; any other reply shows its message as a toast.
 */
package com.jaltato.jaltato.main.tab4.fansMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.FansEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class FansMessagePresenter extends FansMessageContract.Presenter {
    private FansMessageModel model;
    private Context context;

    public FansMessagePresenter(Context mContext) {
        model = new FansMessageModel();
        context = mContext;
    }

    @Override
    public void discover_get_discover_gain_follow_list(String is_new, String pageNo) {
        // mView.bindLifecycle() is read when the request is built, so the view must already be
        // attached to the presenter.
        model.discover_get_discover_gain_follow_list(context, is_new, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // Once mView is null, the reply is dropped and no view callback runs.
                if (mView != null) {
                    String code = getCode(json);
                    if (code.equals("0")) {
                        // The TypeToken keeps the FansEntity element type, so getDatalist returns
                        // FansEntity rows.
                        BaseListEntity entity = (BaseListEntity) getObject(json, new TypeToken<BaseListEntity<FansEntity>>() {
                        }.getType());
                        mView.discover_get_discover_gain_follow_list(entity);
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
    public void discover_user_follow(String to_user_id) {
        // The to_user_id value comes from the row's go_user_id in the activity.
        model.discover_user_follow(context, to_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                if (mView != null && getCode(json).equals("0")) {
                    // Only the data part of the reply is parsed, into a NumEntity whose is_follow
                    // the activity copies onto the row.
                    NumEntity entity = new Gson().fromJson(getData(json), NumEntity.class);
                    mView.discover_user_follow(entity);
                } else {
                    // This branch also runs when mView is null, so the message toast can still
                    // appear after the view has gone.
                    ToastUtil.showShortToast(getMessage(json));
                }
            }

            // A failed follow request calls nothing back, so the row keeps its current follow
            // state.
            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
