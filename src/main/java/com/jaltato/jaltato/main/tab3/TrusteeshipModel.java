/*
 * Builds the request for one page of the user's trusteeship list. The page number, a fixed page
 * size of 20 and the current user's id go into the name-value list passed to Api.getUrl, and also
 * in as separate service-call arguments. BaseModel.subscribe then runs the call with the caller's
 * transformer and listener.
 */
package com.jaltato.jaltato.main.tab3;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrusteeshipModel<T> extends BaseModel {

    /**
     * 我的托管列表
     */
    public void trusteeship_get_list(Context context, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener responseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageNo));
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().trusteeship_get_list(Api.getUrl(Api.WsMethod.trusteeship_get_list, params), pageNo, "20", App.getAppUserId()), responseListener, transformer, false, false, "");
    }
}
