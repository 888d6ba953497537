/*
 * Sends the invite-code bind request for the current app user. The code and App.getAppUserId() go
 * into the name-value pairs that Api.getUrl uses to build the request address, and are also passed
 * as separate arguments to the service call. The resulting observable goes to BaseModel.subscribe
 * together with the caller's transformer, the listener and a loading text.
 */
package com.jaltato.jaltato.main.user.invite;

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

public class InviteCodeModel<T> extends BaseModel {
    public void user_invite_user_bind( Context context, String invite_user_code,
                           ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("invite_user_code", invite_user_code));
        pairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Observable observable = Api.getApiService().user_invite_user_bind(Api.getUrl(Api.WsMethod.user_invite_user_bind, pairs),
                invite_user_code,App.getAppUserId());
        subscribe(context,observable, listener, transformer, true, true, "正在加载...");
    }

}
