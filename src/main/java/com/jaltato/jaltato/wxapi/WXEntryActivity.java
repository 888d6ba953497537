/*
 * Receives WeChat's answer to a sign-in or share request through the WeChat SDK and closes right
 * after. For a successful sign-in with a code, it runs two GET requests on Rx's io thread: the
 * code for an access token and openid, then those for the profile. Three profile fields go to a
 * static listener on the main thread, so the result reaches whichever screen set the listener
 * last, even though this activity has already finished.
 */
package com.jaltato.jaltato.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltato.jaltato.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信登录回调: WeChat opens this screen with the answer to the sign-in request
 * (WeChatShareUtils.loginWx). With an auth code, the screen asks WeChat's sign-in service for the
 * access token and then the user's profile, and hands unionid, nickname and avatar to the login
 * listener. Share answers also land here and only close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * WeChat's sign-in service.
     */
    public static String WX_API_HOST = "https://api.weixin.qq.com/";
    /**
     * The app id the app registers with WeChat (as in WeChatShareUtils) and its secret.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * The screen that asked for the sign-in; the last one set gets the result.
     */
    private static WXLoginResultListener wxLoginResultListener;

    private static final OkHttpClient client = new OkHttpClient();

    private IWXAPI api;

    public interface WXLoginResultListener {
        void onLoginSuccess(String unionid, String nickname, String headimgurl);
    }

    public static void setWXLoginResultListener(WXLoginResultListener listener) {
        wxLoginResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the WeChat callback to onReq or onResp; false means it could not
        // handle the intent, and the screen closes.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when WeChat reuses this
        // activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a sign-in answer with ERR_OK starts the lookup; denied, cancelled or share answers
        // fall through to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            if (!TextUtils.isEmpty(code)) {
                getUserInfo(code);
            }
        }
        // finish runs at once, while the lookup goes on in the background and reports to the
        // static listener.
        finish();
    }

    /**
     * code → access_token + openid → the user's profile. The answer arrives on the main thread.
     */
    private void getUserInfo(final String code) {
        Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                // HttpUrl builds the query with each value encoded, including the code WeChat
                // returned.
                HttpUrl tokenUrl = HttpUrl.get(WX_API_HOST).newBuilder()
                        .addPathSegments("sns/oauth2/access_token")
                        .addQueryParameter("appid", WX_APP_ID)
                        .addQueryParameter("secret", WX_APP_SECRET)
                        .addQueryParameter("code", code)
                        .addQueryParameter("grant_type", "authorization_code")
                        .build();
                JsonObject token = get(tokenUrl);
                // A successful HTTP answer may still lack these fields; such a body is thrown as
                // an IOException carrying it, which ends in the failure toast.
                if (!token.has("access_token") || !token.has("openid")) {
                    throw new IOException(token.toString());
                }
                HttpUrl userUrl = HttpUrl.get(WX_API_HOST).newBuilder()
                        .addPathSegments("sns/userinfo")
                        .addQueryParameter("access_token", token.get("access_token").getAsString())
                        .addQueryParameter("openid", token.get("openid").getAsString())
                        .build();
                JsonObject user = get(userUrl);
                // The profile counts only with a unionid, the first value the listener takes;
                // nickname and avatar may be missing.
                if (!user.has("unionid")) {
                    throw new IOException(user.toString());
                }
                return user;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject user) {
                        if (wxLoginResultListener != null) {
                            wxLoginResultListener.onLoginSuccess(getString(user, "unionid"),
                                    getString(user, "nickname"), getString(user, "headimgurl"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any throw in the callable lands here, whether from HTTP, parsing or a
                        // missing field, and the listener is not called.
                        ToastUtil.showShortToast("微信登录失败");
                    }
                });
    }

    private static JsonObject get(HttpUrl url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            // try-with-resources closes the response on every path. A non-2xx status or a missing
            // body throws; for example, a 500 gives "HTTP 500".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A body that parses to something other than a JSON object makes getAsJsonObject
            // throw, which also ends in the failure toast.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String getString(JsonObject object, String key) {
        // A missing key or a JSON null gives an empty string, so the listener never receives null
        // for the three fields.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
