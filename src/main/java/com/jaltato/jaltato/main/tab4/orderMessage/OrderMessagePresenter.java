/*
 * Sends order-message requests through OrderMessageModel and routes the string replies to the
 * view. When getCode returns "0", the order list is parsed into a BaseListEntity of
 * OrderMessageEntity and passed on, or the view is told all messages were read; other outcomes
 * become getError codes or a toast. Each request hands the model the view's bindLifecycle
 * transformer.
 */
package com.jaltato.jaltato.main.tab4.orderMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.OrderMessageEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class OrderMessagePresenter extends OrderMessageContract.Presenter {

    private OrderMessageModel model;
    private Context context;

    public OrderMessagePresenter(Context context) {
        model = new OrderMessageModel();
        this.context = context;
    }

    @Override
    public void message_get_message_order_list(String parms) {
        model.message_get_message_order_list(context, parms, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String bean) {
                if (mView == null) return;
                // The TypeToken keeps the generic type BaseListEntity<OrderMessageEntity> for
                // getObject; any code other than "0" reports error type 2.
                if (getCode(bean).equals("0")) {
                    BaseListEntity<OrderMessageEntity> object = (BaseListEntity<OrderMessageEntity>) getObject(bean, new TypeToken<BaseListEntity<OrderMessageEntity>>() {}.getType());
                    mView.message_get_message_order_list(object);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JSON parse failure reports type 2, the same as a non-zero code; every
                    // other error reports type 1.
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
    public void message_all_read(String parms) {
        model.message_all_read(context, parms, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String bean) {
                // When the view is gone or the code is not "0", the reply's message is toasted
                // instead.
                if (mView != null && getCode(bean).equals("0")) {
                    mView.message_all_read();
                } else {
                    ToastUtil.showShortToast(getMessage(bean));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
