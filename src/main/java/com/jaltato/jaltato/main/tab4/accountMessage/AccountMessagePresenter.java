package com.jaltato.jaltato.main.tab4.accountMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.OrderMessageEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Turns the model's string responses into view calls. For the list, code "0" is parsed into a
 * BaseListEntity of OrderMessageEntity and passed on; any other code and a JsonSyntaxException are
 * reported as getError(2), other errors as getError(1). For mark-all-read, code "0" calls the
 * view's message_all_read and any other reply shows the server message as a toast.
 */
public class AccountMessagePresenter extends AccountMessageContract.Presenter {
    private AccountMessageModel model;
    private Context context;

    public AccountMessagePresenter(Context context) {
        this.model = new AccountMessageModel();
        this.context = context;
    }

    /**
     * 消息列表
     */
    @Override
    public void message_get_message_user_list(String pageNo) {
        // mView.bindLifecycle is called as the request starts, so the view must be attached at
        // that point.
        model.message_get_message_user_list(context, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String responseBody) {
                // mView is checked again here because the reply can arrive after the view has
                // detached.
                if (mView != null && getCode(responseBody).equals("0")) {
                    // The anonymous TypeToken subclass keeps the generic element type so the list
                    // items are parsed as OrderMessageEntity.
                    Type type = new TypeToken<BaseListEntity<OrderMessageEntity>>() {
                    }.getType();
                    BaseListEntity obj = (BaseListEntity) getObject(responseBody, type);
                    mView.message_get_message_user_list(obj);
                } else if (mView != null) {
                    mView.getError(2);//暂无数据
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A body that cannot be parsed is treated as an empty list rather than a
                    // failed request.
                    if (e instanceof JsonSyntaxException) {
                        //暂无数据
                        mView.getError(2);
                    } else {
                        //请求失败
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void message_all_read(String type) {
        model.message_all_read(context, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String responseBody) {
                if (mView != null && getCode(responseBody).equals("0")) {
                    mView.message_all_read();
                } else {
                    // Any non-zero code shows the server's message text.
                    ToastUtil.showShortToast(getMessage(responseBody));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
