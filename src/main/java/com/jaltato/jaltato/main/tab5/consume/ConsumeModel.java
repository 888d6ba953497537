/*
 * Builds and starts the request for one page of the current app user's consumption records, 20
 * records per page, and routes the response to the given listener.
 */
package com.jaltato.jaltato.main.tab5.consume;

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

public class ConsumeModel<T> extends BaseModel {
    public void user_get_grand_total_list(Context context,String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", pageNo));
        // The page size 20 is written both here and in the service call below, so both must change
        // together. The params list only feeds Api.getUrl; the same values are also passed as
        // separate arguments.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe(context, Api.getApiService().user_get_grand_total_list(Api.getUrl(Api.WsMethod.user_get_grand_total_list, params), pageNo,"20",App.getAppUserId()), listener, transformer, false,false,"");
    }
}
