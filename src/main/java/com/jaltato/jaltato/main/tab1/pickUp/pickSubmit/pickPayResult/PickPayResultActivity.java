/*
 * Shows the outcome of paying a pick-up order and lets the user retry a failed payment. The screen
 * opens with a PickSubmitEntity from the intent and draws a success or failure layout from its
 * status, where "1" means failure and any other value means success. A retry goes through
 * PayResultPresenter, whose answer in order_again_pay_order starts Alipay or WeChat Pay, or
 * settles a balance payment, depending on the saved pay type. Alipay results return through
 * mHandler and WeChat results through the static listener on WXPayEntryActivity. Both end in
 * paySuccess or payError, which redraw the layout and update status for the buttons.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.pickPayResult;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.entity.PickSubmitEntity;
import com.jaltato.jaltato.main.tab1.details.carPay.payResult.PayResultContract;
import com.jaltato.jaltato.main.tab1.details.carPay.payResult.PayResultPresenter;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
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

public class PickPayResultActivity extends BaseActivity<PayResultContract.View, PayResultContract.Presenter> implements PayResultContract.View, View.OnClickListener {

    @Override
    public PayResultContract.Presenter createPresenter() {
        return new PayResultPresenter(mContext);
    }

    @BindView(R.id.iv_result)
    ImageView iv_result;

    @BindView(R.id.tv_button1)
    TextView tv_button1;

    @BindView(R.id.tv_button2)
    TextView tv_button2;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.tv_pay_text)
    TextView tv_pay_text;

    @BindView(R.id.tv_pay_error)
    TextView tv_pay_error;

    @BindView(R.id.tv_type_text)
    TextView tv_type_text;

    @BindView(R.id.tv_order_no)
    TextView tv_order_no;

    @BindView(R.id.tv_timestamp)
    TextView tv_timestamp;

    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;

    /**
     * Entity from the launching intent; at start its order id, pay type, status and type are
     * copied into the fields below.
     */
    private PickSubmitEntity mEntity;
    private IWXAPI msgApi;
    private String order_id = "";
    private String pay_type = "";
    /**
     * "1" marks a failed payment; initViews, onClick and the balance branch treat every other
     * value as success.
     */
    private String status = "";
    /**
     * Passed to MainActivity.cleanFragmentDate when this screen closes.
     */
    private String type = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mTvTitle.setText("支付结果");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_pick_pay_result;
    }

    /**
     * Registers the WeChat result listener first, so a WeChat payment started from this screen
     * reports back here. Expects the intent to carry a bundle extra "bundle" holding a
     * PickSubmitEntity under "entity"; without it the calls below throw.
     */
    @Override
    public void initViews() {
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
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
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mEntity = (PickSubmitEntity) bundle.getSerializable("entity");
        status = mEntity.getStatus();
        order_id = mEntity.getOrder_id();
        pay_type = mEntity.getPay_type();
        type = mEntity.getType();
        // Draws the same layout as payError and paySuccess, but leaves status alone because it
        // already holds the entity's value.
        if (TextUtils.equals("1", status)){
            iv_result.setImageResource(R.mipmap.icon_pay_error);
            tv_pay_text.setText("您的订单支付失败");
            tv_pay_error.setVisibility(View.GONE);
            tv_button1.setText("查看订单");
            tv_button2.setText("重新支付");
        }else{
            iv_result.setImageResource(R.mipmap.icon_pay_success);
            tv_pay_text.setText("您的订单支付成功");
            tv_pay_error.setVisibility(View.GONE);
            tv_button1.setText("返回首页");
            tv_button2.setText("查看订单");
        }
        tv_type_text.setText(mEntity.getCategory_type_text());
        tv_order_no.setText(mEntity.getOrder_no());
        tv_timestamp.setText(mEntity.getTimestamp());
        // The amount is shown as received, with only the yuan sign prefixed.
        tv_pay_amount.setText("¥"+mEntity.getPay_amount());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Button roles swap with status. After a failure, button 1 opens orders and button 2 retries;
     * after success, button 1 just closes and button 2 opens orders. status is read at click time,
     * so a later paySuccess or payError changes what the buttons do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_button1:
                if (TextUtils.equals("1", status)){
                    startActivity(OrderActivity.class);
                    finishActivity();
                }else{
                    finishActivity();
                }
                break;
            case R.id.tv_button2:
                if (TextUtils.equals("1", status)){
                    // Retries with the order id and pay type saved at start; the new payment data
                    // comes back in order_again_pay_order.
                    mPresenter.order_again_pay_order(order_id, pay_type);
                }else{
                    startActivity(OrderActivity.class);
                    finishActivity();
                }
                break;
        }
    }

    /**
     * Closes the submit screen through its static reference if that is still set, asks
     * MainActivity to clear data for this order's type, then closes this screen. Each static is
     * checked for null because either screen may already be gone.
     */
    private void finishActivity() {
        if (PickSubmitActivity.pickSubmitActivity != null){
            PickSubmitActivity.pickSubmitActivity.finish();
        }
        if (MainActivity.instence != null){
            MainActivity.instence.cleanFragmentDate(type);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it goes through finishActivity, which also closes the submit screen
        // beneath.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the presenter's answer to a retry; a null entity changes nothing on screen.
     */
    @Override
    public void order_again_pay_order(PayEntity entity) {

        if (entity != null){
            // status is replaced first, so the balance branch can read the server's result
            // directly.
            status = entity.getStatus();
            // Switches on the pay type saved at start, not one from the new entity. Any value
            // other than "1", "2" or "3" starts no payment but still refreshes the labels below.
            switch (pay_type){
                case "1"://支付宝
                    String ali_sign = entity.getAli_sign();
                    // For Alipay and WeChat the layout is not changed here; it changes when their
                    // asynchronous result arrives.
                    onAlipay(ali_sign);
                    break;
                case "2"://微信
                    onWxPay(entity.getApp_id(),entity.getPartner(),
                            entity.getPrepayid(),entity.getNoncestr(),entity.getTimestamp(),entity.getSign());
                    break;
                case "3"://余额
                    if (TextUtils.equals("1", status)){
                        payError();
                    }else{
                        paySuccess();
                    }
                    break;
            }
            // The order details are redrawn from the retry response.
            tv_type_text.setText(entity.getCategory_type_text());
            tv_order_no.setText(entity.getOrder_no());
            tv_timestamp.setText(entity.getTimestamp());
            tv_pay_amount.setText("¥" + entity.getPay_amount());
        }
    }

    /**
     * Sets status to "0" so the buttons then take the success roles.
     */
    private void paySuccess() {
        status = "0";
        iv_result.setImageResource(R.mipmap.icon_pay_success);
        tv_pay_text.setText("您的订单支付成功");
        tv_pay_error.setVisibility(View.GONE);
        tv_button1.setText("返回首页");
        tv_button2.setText("查看订单");
    }


    /**
     * Sets status to "1" so button 2 offers another retry.
     */
    private void payError() {
        status = "1";
        iv_result.setImageResource(R.mipmap.icon_pay_error);
        tv_pay_text.setText("您的订单支付失败");
        tv_pay_error.setVisibility(View.GONE);
        tv_button1.setText("查看订单");
        tv_button2.setText("重新支付");
    }

    /**
     * Builds a WeChat Pay request from the server's partner, prepay id, nonce, timestamp and
     * signature, using the SDK's fixed package value, then registers the app and sends it. The
     * outcome returns through the listener set in initViews.
     */
    private void onWxPay(String app_id,
                        String partner,
                        String prepayid,
                        String noncestr,
                        String timestamp,
                        String sign) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partner;
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * what codes for mHandler; this class only posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the main thread along with the activity, so messages posted from the Alipay
     * thread are handled on the UI thread, where the views may be changed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Alipay reports success as resultStatus "9000"; any other status, including a
                    // cancel, goes to payError.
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
                // Shows a toast for an authorization result and leaves status and the layout as
                // they are.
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

    /**
     * PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread. Its
     * result map is then sent to mHandler as SDK_PAY_FLAG.
     */
    private void onAlipay(final String ali_sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PickPayResultActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public PayResultContract.View createView() {
        return this;
    }

    /**
     * Errors from the presenter are not shown.
     */
    @Override
    public void getError(int errorCode) {

    }

    @Override
    public void finish() {
        // The static WeChat pay listener would keep this finished screen; the next screen sets its own.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }
}
