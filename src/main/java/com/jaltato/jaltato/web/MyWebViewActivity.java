/*
 * Shows a web page in a WebView with a JavaScript bridge named "android", and opens share and
 * payment popups when showShare or showPay is called. The pay popup keeps the chosen method in
 * pay_type ("1" Alipay, "2" WeChat, "3" balance), and its pay button asks the presenter for an
 * order, which comes back through order_again_pay_order or order_tail_pay_order. Those callbacks
 * branch on pay_type again: Alipay runs on a worker thread and reports through mHandler, WeChat
 * reports through the listener set in initViews, and balance is settled directly. Each success
 * ends in paySuccess, which reloads the page.
 */
package com.jaltato.jaltato.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;
import com.jaltato.jaltato.tool.alipay.AuthResult;
import com.jaltato.jaltato.tool.alipay.PayResult;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public class MyWebViewActivity extends BaseActivity<MyWebViewContract.View, MyWebViewContract.Presenter> implements MyWebViewContract.View {
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝授权业务
     */
    private static final int SDK_AUTH_FLAG = 2;

    private static String TAG = "MyWebViewActivity";

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;

    /**
     * Static handle to the live instance, set in initImmersionBar and cleared in finish, so it is
     * null before init and after finish.
     */
    public static MyWebViewActivity sMyWebViewActivity;

    /**
     * Page address read from the "url" intent extra in initData; loadUrl reloads it after a
     * successful payment.
     */
    private String url = "";
    /**
     * Selected pay method, "1" by default; as a field it carries over to the next pay popup in
     * this instance unless the balance no longer covers the amount.
     */
    private String pay_type = "1";

    private String share_title = "";
    private String share_image = "";
    private String share_url = "";
    private String share_content = "";

    private PopupWindow sharePopupWindow;
    private PopupWindow payPopupWindow;
    private IWXAPI msgApi;

    /**
     * Parsed in showPay; is_balance records whether it covers the current order amount and gates
     * the balance option.
     */
    private double balance = 0;
    private boolean is_balance = false;

    /**
     * The page address travels as the "url" extra that initData reads.
     */
    public static void startAction(Context mContext, String url) {
        Intent intent = new Intent(mContext, MyWebViewActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public MyWebViewContract.Presenter createPresenter() {
        return new MyWebViewPresenter(mContext);
    }

    @Override
    public MyWebViewContract.View createView() {
        return this;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).init();
        sMyWebViewActivity = this;
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back arrow calls finish, which also clears the static handle and the WeChat listener.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {

        // No app id is given here; onWxPay registers the id right before each request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // Replaces any listener set by an earlier instance; finish sets it back to null.
        WXPayEntryActivity.setWXPayResultListener(new WXPayEntryActivity.WXPayResultListener() {
            @Override
            public void onPaySuccess() {
                paySuccess();
            }

            @Override
            public void onPayError() {
                payError();
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // Colour 0 is fully transparent, so the layout behind the page shows through until content
        // draws.
        mWebView.setBackgroundColor(0);
        //其他的一些设置
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.requestFocus();

        // Exposes MJavascriptInterface to page scripts under the name "android"; it receives this
        // activity so it can call back into it.
        MJavascriptInterface mji = new MJavascriptInterface(this);
        mWebView.addJavascriptInterface(mji, "android");

        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Images load automatically from KitKat on; below that they are held back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        loadUrl();
    }

    public void loadUrl() {
        mWebView.loadUrl(url);
    }

    /**
     * Opens the new address in a fresh instance and closes this one, so link navigation replaces
     * the screen rather than stacking pages in one WebView.
     */
    public void startWebActivity(String url) {
        startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", url));
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // getScheme returns null for a string without a scheme, hence the null check before
            // lowercasing.
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            Log.e(TAG, "scheme= " + scheme + " url--" + url);
            // Only http and https open a new screen; any other scheme, e.g. "tel:123" with scheme
            // "tel", matches neither and is dropped.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                startWebActivity(url);
            }
            // Returning true for every URL means this WebView never navigates itself; all link
            // loads go through the branch above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        /**
         * 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.e(TAG, "" + title);
            if (title == null) {
                return;
            }
            // 标题中含有链接时不显示
            if (title.indexOf("http") < 0 && title.indexOf("demo") < 0) {
                mTvTitle.setText(title);
            }
        }
    }

    public void showPay(String order_id, String payment_type, String order_amount, String balance) {
        // Double.valueOf throws NumberFormatException for a non-numeric string and
        // NullPointerException for null, before any popup opens.
        this.balance = Double.valueOf(balance);
        // The popup is built on the UI thread whichever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPayDialog(order_amount, payment_type, order_id);
            }
        });
    }

    /**
     * The four share values are stored in fields before the popup is shown on the UI thread.
     */
    public void showShare(String share_title, String share_image, String share_url, String share_content) {
        this.share_title = share_title;
        this.share_image = share_image;
        this.share_url = share_url;
        this.share_content = share_content;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // A new popup is inflated on each call; sharePopupWindow always points at the latest one.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = view.findViewById(R.id.popupwindow);
        // Dims the page behind the popup; the dismiss listener below hides it again.
        mViewTranslucent.setVisibility(View.VISIBLE);
        // A tap on the popup's root layout dismisses it.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
            }
        });
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sharePopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        // Applies the attributes changed after showAtLocation to the window already on screen.
        sharePopupWindow.update();
    }

    /**
     * type "2" marks a tail payment and anything else a re-payment; this decides both the title
     * text and which presenter call the pay button makes.
     */
    private void showPayDialog(String order_amount, final String type, final String order_id) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_order_pay, null);
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = view.findViewById(R.id.popupwindow);
        mViewTranslucent.setVisibility(View.VISIBLE);
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payPopupWindow.dismiss();
            }
        });

        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_price = view.findViewById(R.id.tv_price);
        if (type.equals("1")) {
            tv_dialog_title.setText("支付租车费用: ");
        } else {
            tv_dialog_title.setText("支付尾款: ");
        }
        tv_price.setText("¥" + order_amount);
        TextView tv_balance = view.findViewById(R.id.tv_balance);
        tv_balance.setText(String.valueOf(balance));

        // E.g. balance 50.0 and order_amount "80": 50 < 80, so is_balance is false and a
        // remembered "3" falls back to "1", leaving the balance row unselected.
        if (balance >= Double.valueOf(order_amount)) {
            is_balance = true;
        } else {
            is_balance = false;
            if (pay_type.equals("3")) {
                pay_type = "1";
            }
        }

        // Each branch sets all three icons so only one row shows selected; icon_pay_no_select
        // marks the balance row when the balance is short.
        final ImageView iv_balance = view.findViewById(R.id.iv_balance);
        final ImageView iv_ali = view.findViewById(R.id.iv_ali);
        final ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        if (pay_type.equals("1")) {
            if (!is_balance) {
                iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
            } else {
                iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
            iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
            iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
        } else if (pay_type.equals("2")) {
            if (!is_balance) {
                iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
            } else {
                iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
            iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
            iv_wechat.setImageResource(R.mipmap.icon_submit_order_select);
        } else if (pay_type.equals("3")) {
            iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
            iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
            iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
        }

        // Refuses selection with a toast when the balance does not cover the amount; choosing the
        // current method again changes nothing.
        view.findViewById(R.id.ll_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!is_balance) {
                    ToastUtil.showShortToast("里程不足，请先获得里程");
                    return;
                }

                if (pay_type.equals("3")) {
                    return;
                }
                pay_type = "3";

                iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
        });

        // The Alipay and WeChat rows mirror each other: set pay_type, keep the balance icon in its
        // short or unselected state, and mark only themselves.
        view.findViewById(R.id.ll_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pay_type.equals("1")) {
                    return;
                }
                pay_type = "1";

                if (!is_balance) {
                    iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                } else {
                    iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                }
                iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
        });

        view.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pay_type.equals("2")) {
                    return;
                }
                pay_type = "2";

                if (!is_balance) {
                    iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                } else {
                    iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                }
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_select);
            }
        });

        // Sends the pay_type selected at tap time; the reply arrives in order_tail_pay_order or
        // order_again_pay_order, which read pay_type again.
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("2")) {
                    mPresenter.order_tail_pay_order(order_id, pay_type);
                } else {
                    mPresenter.order_again_pay_order(order_id, pay_type);
                }
            }
        });

        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        payPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        payPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        payPopupWindow.update();
    }

    @Override
    public void onResume() {
        WebViewLifecycleUtils.onResume(mWebView);
        super.onResume();
    }

    @Override
    public void onPause() {
        WebViewLifecycleUtils.onPause(mWebView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WebViewLifecycleUtils.onDestroy(mWebView);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Cleared here rather than in onDestroy, so they reset as soon as finish runs, including
        // from startWebActivity.
        sMyWebViewActivity = null;
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void order_again_pay_order(PayEntity mEntity) {
        if (mEntity != null) {
            switch (pay_type) {
                case "1":
                    onAlipay(mEntity.getAli_sign());
                    break;
                case "2":
                    onWxPay(mEntity.getApp_id(), mEntity.getPartner(), mEntity.getPrepayid(), mEntity.getNoncestr(), mEntity.getTimestamp(), mEntity.getSign());
                    break;
                case "3":
                    if (TextUtils.equals("1", mEntity.getStatus())) {
                        ToastUtil.showShortToast("支付失败");
                    } else {
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    }
                    break;
            }

        }
    }

    @Override
    public void order_tail_pay_order(PayEntity mEntity) {
        if (mEntity != null) {
            switch (pay_type) {
                case "1":
                    onAlipay(mEntity.getAli_sign());
                    break;
                case "2":
                    onWxPay(mEntity.getApp_id(), mEntity.getPartner(), mEntity.getPrepayid(), mEntity.getNoncestr(), mEntity.getTimestamp(), mEntity.getSign());
                    break;
                case "3":
                    if (TextUtils.equals("1", mEntity.getStatus())) {
                        ToastUtil.showShortToast("支付失败");
                    } else {
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    }
                    break;
            }
        }
    }

    /**
     * The outcome arrives later through the WXPayEntryActivity listener set in initViews, not
     * here; packageValue is the fixed "Sign=WXPay" and the other fields come from the server's
     * PayEntity.
     */
    private void onWxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        PayReq request = new PayReq();
        request.appId = "WX_APP_ID_PLACEHOLDER";
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        msgApi.sendReq(request);
    }


    private void onAlipay(final String ali_sign) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyWebViewActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread and passes the result map to mHandler instead of touching views.
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reached from balance payment, the Alipay handler and the WeChat listener. Refreshes
     * OrderActivity only when its static handle is set, then reloads the current url and closes
     * the pay popup.
     */
    private void paySuccess() {
        ToastUtil.showShortToast("支付成功");
        if (OrderActivity.orderActivity != null) {
            OrderActivity.orderActivity.setRefresh();
            OrderActivity.orderActivity.getUserData();
        }
        loadUrl();
        payPopupWindow.dismiss();
    }

    private void payError() {

    }

    /**
     * Created in a field initializer, so the no-argument Handler binds to the thread that
     * constructs the activity, the main thread, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                        payError();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
