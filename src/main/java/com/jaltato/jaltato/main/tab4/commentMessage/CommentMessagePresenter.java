/*
 * Turns the model's raw string responses into View calls. Each request passes the view's lifecycle
 * transformer and a listener that treats response code "0" as success. List results are parsed
 * with Gson into `BaseListEntity`. A non-zero code or a JSON error reports code 2, and other
 * failures report code 1. Reply and like failures only show the server's message, and their
 * request errors produce no callback.
 */
package com.jaltato.jaltato.main.tab4.commentMessage;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CommentMessageEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CommentMessagePresenter extends CommentMessageContract.Presenter {

    /**
     * One model instance serves all three requests.
     */
    private CommentMessageModel model = new CommentMessageModel<>();
    private Context context;

    public CommentMessagePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void message_get_message_discover_comment_list(String pageNo) {
        // `mView` is dereferenced here to get the transformer, so a view must be attached when a
        // request starts. Later callbacks check for null before calling the view.
        model.message_get_message_discover_comment_list(context, pageNo, ((CommentMessageContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if ((mView != null) && (getCode(response).equals("0"))) {
                    // The `TypeToken` keeps the generic element type, so Gson fills the list with
                    // `CommentMessageEntity` objects.
                    Type type = new TypeToken<BaseListEntity<CommentMessageEntity>>(){}.getType();
                    BaseListEntity<CommentMessageEntity> entity = (BaseListEntity<CommentMessageEntity>) getObject(response, type);
                    mView.message_get_message_discover_comment_list(entity);
                } else if (mView != null) {
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JSON parse failure is treated like no data (code 2). Any other error is
                    // code 1, which the activity shows as the error view.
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
    public void discover_comment_action(String to_user_id, String comment_id, String discover_id, String contents, String reply_id) {
        model.discover_comment_action(context, to_user_id, comment_id, discover_id, contents, reply_id, ((CommentMessageContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if ((mView != null) && (getCode(response).equals("0"))) {
                    mView.discover_comment_action();
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void discover_discover_comment_like(String id) {
        model.discover_discover_comment_like(context, id, ((CommentMessageContract.View) mView).bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if ((mView != null) && (getCode(response).equals("0"))) {
                    // Only the data part of the response is parsed into `NumEntity`. The activity
                    // reads its like state.
                    NumEntity entity = new Gson().fromJson(getData(response), NumEntity.class);
                    mView.discover_discover_comment_like(entity);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
