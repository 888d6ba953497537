package com.jaltato.jaltato.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: WeChat opens this screen with the pay result. errCode 0 is a paid order, anything
 * else (failed or cancelled) an unpaid one. The screen has no content and closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The app id the app registers with WeChat (as in WeChatShareUtils).
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The screen that started the payment; the last one set gets the result.
     */
    private static WXPayResultListener wxPayResultListener;

    private IWXAPI api;

    public interface WXPayResultListener {
        void onPaySuccess();

        void onPayError();
    }

    public static void setWXPayResultListener(WXPayResultListener listener) {
        wxPayResultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && wxPayResultListener != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                wxPayResultListener.onPaySuccess();
            } else {
                wxPayResultListener.onPayError();
            }
        }
        finish();
    }
}
