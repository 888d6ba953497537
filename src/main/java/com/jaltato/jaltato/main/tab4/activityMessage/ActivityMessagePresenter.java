/*
 * Turns model replies for the activity-message screen into calls on the view. Each request takes
 * mView.bindLifecycle() when it starts, and each reply is a JSON string whose code "0" means
 * success. A list page is parsed into BaseListEntity<OrderMessageEntity>. A non-zero code or a
 * JSON parse error is reported as error type 2, and any other failure as type 1. A successful
 * mark-all-read makes the view reload its list.
 */
package com.jaltato.jaltato.main.tab4.activityMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.OrderMessageEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class ActivityMessagePresenter extends ActivityMessageContract.Presenter {
    private ActivityMessageModel model = new ActivityMessageModel();
    private Context context;

    public ActivityMessagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void message_get_message_activity_list(String page) {
        // mView is dereferenced when the request starts, so a view must be attached at call time.
        model.message_get_message_activity_list(context, page, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                // Replies that arrive after the view has gone are dropped.
                if (mView != null) {
                    if (getCode(json).equals("0")) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // OrderMessageEntity items and not generic maps.
                        BaseListEntity rBean = (BaseListEntity) getObject(json, new TypeToken<BaseListEntity<OrderMessageEntity>>() {
                        }.getType());
                        mView.message_get_message_activity_list(rBean);
                    } else {
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A parse failure is reported the same way as a non-zero server code.
                    if (e instanceof JsonSyntaxException) {//转换异常
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void message_all_read(String json) {
        model.message_all_read(context, json, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                if (mView != null && getCode(json).equals("0")) {
                    mView.message_all_read();
                } else {
                    // The user sees the server's message from the reply.
                    ToastUtil.showShortToast(getMessage(json));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
