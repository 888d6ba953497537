/*
 * Forwards the fragment's pick-up list request to SearchPickModel and turns the raw string
 * response into view callbacks. A response with code "0" is parsed into a BaseListEntity of
 * SearchPickEntity and handed to the view. Any other code, or a JsonSyntaxException, reports error
 * 2. Any other failure reports error 1. Each callback checks mView for null before using it.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SearchPickPresenter extends SearchPickContract.Presenter {

    private Context context;
    /**
     * One model instance, declared with a raw type, serves every request from this presenter.
     */
    private SearchPickModel model = new SearchPickModel();

    public SearchPickPresenter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void car_get_pick_up_list(String key,String pick_up_time,String charter_id,String start_point_lat,String end_point_lat,
                                     String start_point_lng,String end_point_lng,String type) {
        // mView.bindLifecycle is called when the request is made, so the view must be attached at
        // that moment.
        model.car_get_pick_up_list(context, key, pick_up_time, charter_id, start_point_lat, end_point_lat,start_point_lng,end_point_lng,type,
                mView.<String>bindLifecycle(), new ObserverResponseListener<String>() {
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

                    @Override
                    public void onNext(String o) {
                        if (mView != null) {
                            String code = getCode(o);
                            if (code.equals("0")) {
                                // An anonymous TypeToken subclass keeps the generic type, so Gson
                                // builds SearchPickEntity objects for the list.
                                Type type = new TypeToken<BaseListEntity<SearchPickEntity>>() {
                                }.getType();
                                BaseListEntity baseEntity = (BaseListEntity) getObject(o, type);
                                mView.car_get_pick_up_list(baseEntity);
                            } else {
                                mView.getError(2);
                            }
                        }
                    }
                });
    }

}
