/*
 * Fetches the current user's invite data for the QR-code screen. The user id goes into the query
 * parameters used to build the URL and is also passed as a separate argument to the API call. The
 * resulting observable is handed to BaseModel.subscribe together with the caller's lifecycle
 * transformer and listener.
 */
package com.jaltato.jaltato.main.tab5.invite.qrCode;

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

public class QrCodeModel<T> extends BaseModel {

    /**
     * 分享二维码
     * @param context
     * @param transformer
     * @param responseListener
     */
    public void user_get_invite_data(Context context,
                                        ObservableTransformer<T, T> transformer,
                                        ObserverResponseListener responseListener) {

        // The parameter list is rebuilt on each call, so the user id is read fresh every time.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        String url = Api.getUrl(Api.WsMethod.user_get_invite_data, params);

        subscribe(context,
                Api.getApiService().
                        user_get_invite_data(url, App.getAppUserId()),
                responseListener,
                transformer,
                false, false, "");
    }
}
