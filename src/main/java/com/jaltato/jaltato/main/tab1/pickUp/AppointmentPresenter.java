/*
 * Runs the appointment screen's two requests through AppointmentModel and turns each raw JSON
 * string reply into entities for the view. Each reply is first checked for code "0" via getCode;
 * the pick-up list reply is then parsed whole as BaseListEntity<SearchPickEntity>, while the shop
 * check parses only its data section as CategoryEntity. Every callback rechecks mView because a
 * reply can arrive after the view has detached.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import android.content.Context;

import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AppointmentPresenter extends AppointmentContract.Presenter {

    private AppointmentModel model;
    private Context context;

    public AppointmentPresenter(Context context) {
        super();
        this.model = new AppointmentModel();
        this.context = context;
    }

    /**
     * mView.bindLifecycle() is evaluated before the request starts, so calling this with no
     * attached view throws NullPointerException.
     */
    @Override
    public void car_get_pick_up_list(String key, String pickUpTime,
                                     String charterId, String startPointLat,
                                     String endPointLat, String startPointLng,
                                     String endPointLng, String type) {
        model.car_get_pick_up_list(context, key, pickUpTime, charterId, startPointLat, endPointLat,
                startPointLng, endPointLng, type, mView.bindLifecycle(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String result) {
                        if (mView != null) {
                            String code = getCode(result);
                            if (code.equals("0")) {
                                // A TypeToken is needed because the generic element type is erased
                                // at run time; a plain class literal would not tell the parser to
                                // build SearchPickEntity items.
                                Type beanType = new TypeToken<BaseListEntity<SearchPickEntity>>(){}.getType();
                                BaseListEntity entity = (BaseListEntity) getObject(result, beanType);
                                mView.car_get_pick_up_list(entity);
                            } else {
                                // Error 2 covers both a non-zero code here and a JSON parse
                                // failure in onError, while any other throwable gives error 1.
                                mView.getError(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            if (t instanceof JsonSyntaxException) {
                                mView.getError(2);
                            } else {
                                mView.getError(1);
                            }
                        }
                    }
                });
    }

    @Override
    public void car_get_is_shop(String city, String startCity) {
        // Only a successful reply reaches the view; a non-zero code or any error is dropped
        // without calling the view at all.
        model.car_get_is_shop(context, city, startCity, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String result) {
                if (mView != null) {
                    String code = getCode(result);
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        // Only the data section returned by getData is parsed here, unlike the
                        // list request, which parses the whole reply.
                        CategoryEntity entity = gson.fromJson(getData(result), CategoryEntity.class);
                        mView.car_get_is_shop(entity);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }
}
