/*
 * Presenter for the map screen that sends location queries through a MapModel and passes the
 * parsed results back to the attached view. Each request is tied to the view's lifecycle through
 * bindLifecycle, so mView must be attached when a request starts. The address search sends list
 * data to the view when the code is "0". Other codes and JSON syntax failures report error 2, and
 * any other failure reports error 1. The POI lookup delivers a single entity only when the code is
 * "0" and reports nothing otherwise.
 */
package com.jaltato.jaltato.main.tab1.pickUp.map;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.LocationEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class MapPresenter extends MapContract.Presenter {
    private Context context;
    private MapModel model=new MapModel();

    public MapPresenter(Context context) {
        this.context = context;
    }

//    车主-----搜索地址
    @Override
    public void car_get_search_list(String lon,String lat,String city) {
        // mView is used here before any null check, so the view must be attached at call time. The
        // null checks inside the callbacks cover a view that detaches before the response arrives.
        model.car_get_search_list(context, lon,lat,city, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null){
                    if (getCode(response).equals("0")){
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so the list holds LocationEntity items and not raw maps.
                        BaseListEntity<LocationEntity> listEntity=getObject(response, new TypeToken<BaseListEntity<LocationEntity>>(){}.getType());
                        mView.car_get_search_list(listEntity);
                    }else{
                        mView.getError(2);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView!=null){
                    // A malformed body is grouped with a non-"0" code as error 2, and network or
                    // other errors become error 1.
                    if (e instanceof JsonSyntaxException){
                        mView.getError(2);
                    }else{
                        mView.getError(1);
                    }
                }
            }
        });
    }

    @Override
    public void car_get_poi_info(String name, String city) {
        model.car_get_poi_info(context, name,city, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String response) {
                if (mView!=null){
                    if (getCode(response).equals("0")){
                        // Only the data section is parsed, through a new Gson instance, as a
                        // single LocationEntity.
                        LocationEntity entity=new Gson().fromJson(getData(response),LocationEntity.class);
                        mView.car_get_poi_info(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
