/*
 * Builds the balance-list request. Type, page number, a fixed page size of 20 and the app user id
 * go into the parameter list given to Api.getUrl, and are also passed to the service call as
 * separate arguments. The observable is then handed to BaseModel.subscribe together with the
 * lifecycle transformer and the listener.
 */
package com.jaltato.jaltato.main.tab5.balance;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BalanceModel<T> extends BaseModel {

    public void user_get_user_balance_list(Context context, String type, String page_no,ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("page_no", page_no));
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable observable = Api.getApiService().user_get_user_balance_list(Api.getUrl(Api.WsMethod.user_get_user_balance_list, params), type, page_no, "20", App.getAppUserId());
        subscribe(context, observable, listener, transformer, false, false, "");
    }


}
