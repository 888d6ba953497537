/*
 * Turns the fragment's list and like requests into model calls and maps the raw string responses
 * back onto the view. For the list, code "0" is parsed into a BaseListEntity of CarCircleEntity
 * and passed to discover_get_list. A JsonSyntaxException or any other code gives getError(2), and
 * any other failure gives getError(1). For a like, code "0" with an attached view has its data
 * part parsed into NumEntity and passed to discover_discover_like. Otherwise the response message
 * is shown as a short toast, and a failed like request produces no callback.
 */
package com.jaltato.jaltato.main.tab2;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CarCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CarCirclePresenter extends CarCircleContract.Presenter {

    private Context context;
    private CarCircleModel model = new CarCircleModel();

    public CarCirclePresenter(Context mContext) {
        this.context = mContext;
    }

    //获取列表
    @Override
    public void discover_get_list(String title, String pageNo) {
        model.discover_get_list(context, title, pageNo, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {
                // In the fragment, error 1 shows the error view and error 2 shows the no-data
                // view.
                if (mView != null) {
                    if (e instanceof JsonSyntaxException) {
                        mView.getError(2);
                    } else {
                        mView.getError(1);
                    }
                }
            }

            @Override
            public void onNext(String o) {
                if (mView != null) {
                    String code = getCode(o);
                    if (code.equals("0")) {
                        // An anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // CarCircleEntity objects for the list.
                        Type type = new TypeToken<BaseListEntity<CarCircleEntity>>() {
                        }.getType();
                        BaseListEntity baseEntity = (BaseListEntity) getObject(o, type);
                        mView.discover_get_list(baseEntity);
                    } else {
                        mView.getError(2);
                    }
                }
            }
        });
    }

    //点赞
    @Override
    public void discover_discover_like(String discover_id) {
        model.discover_discover_like(context, discover_id, mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String o) {
                if (mView != null && getCode(o).equals("0")) {
                    // Only the data part of the response, taken by getData, is parsed. A new Gson
                    // instance is created for each reply.
                    NumEntity numEntity = new Gson().fromJson(getData(o), NumEntity.class);
                    mView.discover_discover_like(numEntity);
                } else {
                    ToastUtil.showShortToast(getMessage(o));
                }
            }
        });
    }
}
