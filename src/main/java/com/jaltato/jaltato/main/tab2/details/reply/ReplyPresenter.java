/*
 * Connects the reply screen's View to ReplyModel. Each request becomes one model call that carries
 * the view's lifecycle transformer and a listener. The listener checks the response code, parses
 * the data part with Gson when the code is "0", and calls back into the View. A failed list load
 * goes to getError; a failed post or like shows the response message in a toast.
 */
package com.jaltato.jaltato.main.tab2.details.reply;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.ReplyEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ReplyPresenter extends ReplyContract.Presenter {
    /**
     * One model per presenter, shared by all three requests.
     */
    private ReplyModel model = new ReplyModel();
    private Context context;

    public ReplyPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void discover_get_comment_reply_list(String comment_id, String page_no) {
        // bindLifecycle is read when the request starts, so the view must be attached at that
        // moment.
        model.discover_get_comment_reply_list(context, comment_id, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(@NonNull String response) {
                // The view may have gone before the response arrives, so every callback checks it
                // first.
                if (mView != null) {
                    if (getCode(response).equals("0")) {
                        Gson gson = new Gson();
                        // Only the data part of the response is parsed into the entity.
                        ReplyEntity replyEntity = gson.fromJson(getData(response), ReplyEntity.class);
                        mView.discover_get_comment_reply_list(replyEntity);
                    } else {
                        // A non-zero code is reported like a parse failure, as error type 2.
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (mView != null) {
                    // Parse failures map to type 2 and other errors, such as network ones, to 1;
                    // the activity treats both alike.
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
        model.discover_comment_action(context, to_user_id, comment_id, discover_id, contents, reply_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(@NonNull String response) {
                if (mView != null && getCode(response).equals("0")) {
                    // On success the view resets its reply target, clears the input and reloads
                    // page 1.
                    mView.discover_comment_action();
                } else {
                    // Otherwise the message from the response is shown as a toast.
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    @Override
    public void discover_discover_comment_like(String comment_id, String type) {
        model.discover_discover_comment_like(context, comment_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(@NonNull String response) {
                if (mView != null && getCode(response).equals("0")) {
                    Gson gson = new Gson();
                    NumEntity numEntity = gson.fromJson(getData(response), NumEntity.class);
                    // type is passed back unchanged so the view updates the right like.
                    mView.discover_discover_comment_like(numEntity,type);
                } else {
                    ToastUtil.showShortToast(getMessage(response));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }
}
