/*
 * Requests a page through LikeMessageModel and turns the text result into a view callback. A
 * result whose code is "0" is parsed with Gson and passed on. Any other code, and a JSON syntax
 * error, report error type 2, which the view shows as no data on page 1. Other errors report type
 * 1, the error view.
 */
package com.jaltato.jaltato.main.tab4.likeMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.LikeMessageEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class LikeMessagePresenter extends LikeMessageContract.Presenter {

    private LikeMessageModel model;
    private Context context;

    public LikeMessagePresenter(Context context) {
        this.model = new LikeMessageModel();
        this.context = context;
    }

    @Override
    public void message_get_message_discover_like_collect_list(String pageNo) {
        // bindLifecycle is read from mView when the request starts, so a view must be attached at
        // that point.
        model.message_get_message_discover_like_collect_list(context, pageNo, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                // The view may detach before the response arrives, and the result is then dropped.
                if (mView == null) {
                    return;
                }
                if (getCode(result).equals("0")) {
                    // The TypeToken keeps the generic element type, so Gson builds
                    // LikeMessageEntity rows rather than plain maps.
                    BaseListEntity<LikeMessageEntity> entity = (BaseListEntity<LikeMessageEntity>) getObject(result, new TypeToken<BaseListEntity<LikeMessageEntity>>(){}.getType());
                    mView.message_get_message_discover_like_collect_list(entity);
                } else {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                if (e instanceof JsonSyntaxException) {
                    mView.getError(2);
                } else {
                    //错误回调
                    mView.getError(1);
                }
            }
        });
    }
}
