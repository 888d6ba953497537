/*
 * Drives the details screen: each contract method asks the model for the matching request, then
 * interprets the raw response string in a callback and reports to the attached view. A response
 * counts as success only when its code equals the string "0". On success its data part is parsed
 * with Gson into the entity the view method expects, or the view is called with no payload. The
 * comment list reports failures through getError codes. Every other request shows the response
 * message as a short toast on a nonzero code and takes no action in onError.
 */
package com.jaltato.jaltato.main.tab2.details;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.CircleCommentEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CarCircleDetailsPresenter extends CarCircleDetailsContract.Presenter {
    /**
     * Created once per presenter and held as a raw type, so the generic transformer parameters are
     * not checked here.
     */
    private CarCircleDetailsModel model;
    /**
     * Passed to every model request.
     */
    private Context context;

    public CarCircleDetailsPresenter(Context context) {
        model = new CarCircleDetailsModel();
        this.context = context;
    }

    // 车圈详情 ---------------------------
    @Override
    public void discover_get_data(String id) {
        // mView is dereferenced here before any null check, so a request may only be started while
        // a view is attached. The callbacks check mView again because the view can be gone by the
        // time the response arrives.
        model.discover_get_data(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                // The code is compared as text, so "0" succeeds and anything else, for example
                // "1", falls to the toast. The else branch also runs when the view has been
                // detached, in which case only the toast appears.
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    // The data part of the response is parsed with a fresh Gson instance on each
                    // success.
                    CarCircleDetailsEntity entity = gson.fromJson(getData(stringRequestBaseEntity), CarCircleDetailsEntity.class);
                    mView.discover_get_data(entity);

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            // Errors end here, and the view receives no call.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 关注用户 ---------------------------
    @Override
    public void discover_user_follow(String to_user_id) {
        model.discover_user_follow(context, to_user_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    // Follow, like, collect and comment like all parse the data into a NumEntity
                    // and hand it to the view method of the same name.
                    NumEntity entity = gson.fromJson(getData(stringRequestBaseEntity), NumEntity.class);
                    mView.discover_user_follow(entity);

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 点赞车圈 ---------------------------
    @Override
    public void discover_discover_like(String discover_id) {
        model.discover_discover_like(context, discover_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    NumEntity entity = gson.fromJson(getData(stringRequestBaseEntity), NumEntity.class);
                    mView.discover_discover_like(entity);

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 收藏车圈 ---------------------------
    @Override
    public void discover_discover_collect(String discover_id) {
        model.discover_discover_collect(context, discover_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    NumEntity entity = gson.fromJson(getData(stringRequestBaseEntity), NumEntity.class);
                    mView.discover_discover_collect(entity);

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 车圈点评列表----------------------
    @Override
    public void discover_get_comment_list(String id, String page_no) {
        model.discover_get_comment_list(context, id, page_no, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    CircleCommentEntity entity = gson.fromJson(getData(stringRequestBaseEntity), CircleCommentEntity.class);
                    mView.discover_get_comment_list(entity);

                } else if (mView != null) {
                    // Reached only for a nonzero code while a view is attached; unlike the other
                    // requests, this reports getError(2) instead of showing a toast.
                    mView.getError(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A JsonSyntaxException is reported with the same code 2 as a nonzero response
                    // code; any other error gets 1.
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }
        });
    }

    //点赞车圈点评 ---------------------------
    @Override
    public void discover_discover_comment_like(String comment_id) {
        model.discover_discover_comment_like(context, comment_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    Gson gson = new Gson();
                    NumEntity entity = gson.fromJson(getData(stringRequestBaseEntity), NumEntity.class);
                    mView.discover_discover_comment_like(entity);

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //车圈点评操作 ---------------------------
    @Override
    public void discover_comment_action(String to_user_id, String comment_id, String discover_id, String contents, String reply_id) {
        // All five strings are forwarded to the model unchanged and in the same order.
        model.discover_comment_action(context, to_user_id, comment_id, discover_id, contents, reply_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    // Success passes nothing to the view, and the response data is not parsed.
                    mView.discover_comment_action();

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //删除车圈 ---------------------------
    @Override
    public void discover_discover_delete(String id) {
        model.discover_discover_delete(context, id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String stringRequestBaseEntity) {
                if (mView != null && getCode(stringRequestBaseEntity).equals("0")) {
                    // As with the comment action, success here carries no data to the view.
                    mView.discover_discover_delete();

                } else {
                    ToastUtil.showShortToast(getMessage(stringRequestBaseEntity));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
