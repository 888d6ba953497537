package com.jaltato.jaltato.main.tab4.accountMessage;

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

/**
 * Builds the two account-message requests. Each method puts its parameters into name-value pairs
 * for Api.getUrl, passes the same values again as separate arguments to the api service call, and
 * hands the resulting observable to BaseModel.subscribe with the caller's transformer and
 * listener.
 */
public class AccountMessageModel<T> extends BaseModel {
    /**
     * 历史账户消息
     */
    public void message_get_message_user_list(Context mContext, String pageNo, ObservableTransformer<T, T> transformer, ObserverResponseListener successResponse) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("page_no", pageNo));
        // Page size is fixed at 20 and must match the literal passed to the service call below.
        param.add(new BasicNameValuePair("page_size", "20"));
        // The user id is read from App on every call, so requests follow the signed-in user at
        // that moment.
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        // The two false flags and empty string are passed through to subscribe unchanged.
        subscribe
                (mContext,
                        (Api.getApiService()).message_get_message_user_list(Api.getUrl(Api.WsMethod.message_get_message_user_list, param), pageNo, "20", App.getAppUserId()),
                        successResponse,
                        transformer, false, false, "");
    }

    /**
     * 全标已读
     */
    public void message_all_read(Context mContext, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener successResponse) {
        List<NameValuePair> param = new ArrayList<>();
        // The type value comes from the caller; the activity passes "2".
        param.add(new BasicNameValuePair("type", type));
        param.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        subscribe
                (mContext,
                        (Api.getApiService()).message_all_read(Api.getUrl(Api.WsMethod.message_all_read, param), type, App.getAppUserId()),
                        successResponse,
                        transformer, false, false, "");
    }
}
