/*
 * Asks CarDetailsModel for one car's details and turns the response into a view call. On code "0"
 * the data part is parsed into CarDetailsEntity; otherwise the view gets null along with a toast.
 */
package com.jaltato.jaltato.main.tab1.details;

import android.content.Context;

import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.Gson;

public class CarDetailsPresenter extends CarDetailsContract.Presenter {

    private CarDetailsModel model;
    private Context context;

    public CarDetailsPresenter(Context context) {
        model = new CarDetailsModel();
        this.context = context;
    }

    @Override
    public void car_get_car_data(String id, String car_model_id) {

        model.car_get_car_data(context, id, car_model_id, mView.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
                if (mView != null) {

                    // A code other than "0" still calls the view, with null, and shows the
                    // server's message, so the view must handle a null entity.
                    if (getCode(s).equals("0")) {
                        CarDetailsEntity carDetailsEntity = new Gson().fromJson(getData(s), CarDetailsEntity.class);
                        mView.car_get_car_data(carDetailsEntity);
                    } else {
                        mView.car_get_car_data(null);
                        ToastUtil.showShortToast(getMessage(s));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // Network or parse failures also pass null, then show a fixed message instead of a
                // message from the server.
                if (mView != null) {
                    mView.car_get_car_data(null);
                    ToastUtil.showShortToast("获取车辆数据失败");
                }
            }
        });
    }

}
