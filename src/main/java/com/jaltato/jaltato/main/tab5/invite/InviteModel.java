/*
 * Builds and sends the paged invite-list request for the current app user, and hands the raw
 * response to a listener.
 */
package com.jaltato.jaltato.main.tab5.invite;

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
 * 邀请页面
 * */
public class InviteModel<T> extends BaseModel {

    /**
     * 我的邀请
     **/
    public void user_get_my_invite_list(Context mContext, String page_no,
                                        ObservableTransformer<T, T> transformer,
                                        ObserverResponseListener respnseLister) {
        // These pairs feed only Api.getUrl. The same page number, page size and user id are also
        // passed as separate arguments to the service call, so both places must change together.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("page_no", page_no));
        // Page size is fixed at 20 rows, here and again in the call below.
        params.add(new BasicNameValuePair("page_size", "20"));
        params.add(new BasicNameValuePair("app_user_id",App.getAppUserId()));

        // The caller's transformer binds the request to its lifecycle, and the listener receives
        // the result.
        subscribe(mContext, Api.getApiService().user_get_my_invite_list(
                Api.getUrl(Api.WsMethod.user_get_my_invite_list,params),
                page_no,
                "20",
                App.getAppUserId()
        ), respnseLister, transformer, false, false, "");
    }
}
