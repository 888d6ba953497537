/*
 * Turns the circle screen's requests into model calls and routes each JSON reply back to the view.
 * Every handler checks the reply's code with the BasePresenter helpers. A code of "0" means the
 * data part is parsed with Gson into an entity and passed to the view. The list request reports
 * failures through getError. Follow, background change and upload instead show the server's
 * message as a toast, and their onError does nothing.
 */
package com.jaltato.jaltato.main.tab2.myCircle;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.MyCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class MyCirclePresenter extends MyCircleContract.Presenter {

    private Context context;
    /**
     * Raw type, so the transformer and listener are passed to it unchecked.
     */
    private MyCircleModel model = new MyCircleModel();

    public MyCirclePresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取我的圈子列表
     */
    @Override
    public void discover_get_my_discover_list(String type, String user_id, String pageNo) {

        // mView must be attached here, because bindLifecycle is called on it before any null
        // check. The later checks cover a view that goes away while the request runs.
        model.discover_get_my_discover_list(context, type, user_id, pageNo, this.mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {

                // A code other than "0" maps to getError(2), the same value a JsonSyntaxException
                // produces in onError.
                if (mView != null && getCode(data).equals("0")) {

                    MyCircleEntity entity = new Gson().fromJson(getData(data), MyCircleEntity.class);
                    mView.discover_get_my_discover_list(entity);

                } else if (mView != null) mView.getError(2);
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // A Gson parse failure gives 2, and every other Throwable gives 1.
                    if (e instanceof JsonSyntaxException)
                        mView.getError(2);
                    else
                        mView.getError(1);
                }
            }
        });
    }

    /**
     * 关注、取消
     */
    @Override
    public void discover_user_follow(String to_user_id) {

        model.discover_user_follow(context, to_user_id, this.mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {

                // The else branch also runs when the view is gone, so the toast can still appear
                // after the screen has detached.
                if (mView != null && getCode(data).equals("0")) {
                    NumEntity info = new Gson().fromJson(getData(data), NumEntity.class);
                    mView.discover_user_follow(info);
                } else
                    ToastUtil.showShortToast(getMessage(data));
            }

            @Override
            public void onError(Throwable e) {
            }

        });
    }

    /**
     * 圈子-背景图更换（修改用户信息）
     */
    @Override
    public void user_update_data2(String discover_pic_url) {

        model.user_update_data2(context, discover_pic_url, this.mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {

                // No body is parsed; success is the "0" code alone.
                if (mView != null && getCode(data).equals("0")) {
                    mView.user_update_data2();
                } else
                    ToastUtil.showShortToast(getMessage(data));
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    /**
     * 上传图片
     */
    @Override
    public void files_upload(String file_contents) {

        model.files_upload(context, file_contents, this.mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String data) {
                // Same pattern as follow: an UploadEntity goes to the view on "0", and the server
                // message is toasted otherwise.
                if (mView != null && getCode(data).equals("0")) {
                    UploadEntity info = new Gson().fromJson(getData(data), UploadEntity.class);
                    mView.files_upload(info);
                } else
                    ToastUtil.showShortToast(getMessage(data));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
