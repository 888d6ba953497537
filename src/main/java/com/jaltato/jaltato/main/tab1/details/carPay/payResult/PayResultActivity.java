/*
 * Shows the outcome of an order payment from the PayEntity passed in the launch intent, and lets
 * the user retry a failed payment. initViews registers a static WeChat result listener, reads the
 * entity, and draws either the failure layout (status "1") or a success layout, which also shows
 * the deposit panel when is_all_amount is false. The retry button asks the presenter for a new
 * payment; order_again_pay_order then starts Alipay on a worker thread, sends a WeChat request, or
 * reads a balance result at once. Each path ends in paySuccess or payError, which redraw the page
 * and update status. Leaving by either button or by back also closes the pay and submit-order
 * screens if they are open.
 */
package com.jaltato.jaltato.main.tab1.details.carPay.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.main.tab1.details.carPay.CarPayActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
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

public class PayResultActivity extends BaseActivity<PayResultContract.View, PayResultContract.Presenter> implements PayResultContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_pay_text)
    TextView tv_pay_text;
    @BindView(R.id.tv_pay_error)
    TextView tv_pay_error;
    @BindView(R.id.ll_earnest)
    LinearLayout ll_earnest;
    @BindView(R.id.tv_button1)
    TextView tv_button1;
    @BindView(R.id.tv_button2)
    TextView tv_button2;
    @BindView(R.id.tv_type_text)
    TextView tv_type_text;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_timestamp)
    TextView tv_timestamp;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.tv_first_amount)
    TextView tv_first_amount;
    @BindView(R.id.tv_tail_amount)
    TextView tv_tail_amount;

    /**
     * false means only a deposit was paid, so the deposit panel is shown on success and on
     * failure.
     */
    private boolean is_all_amount = false;
    private PayEntity mEntity;
    private String order_id = "";
    private String pay_type = "";
    /**
     * Also chooses what the buttons do in onClick: only "1" gives the failure actions, so "0" and
     * "" both act as success.
     */
    private String status = "";//0-支付成功 1-支付失败

    /**
     * Message codes for mHandler; in this class only SDK_PAY_FLAG is ever sent.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_pay_result;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mTvTitle.setText("支付结果");
    }

    @Override
    public PayResultContract.Presenter createPresenter() {
        return new PayResultPresenter(mContext);
    }

    @Override
    public PayResultContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Created with a null app id; onWxPay registers an id before each request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // The listener is stored statically in WXPayEntryActivity, so it is set here and cleared
        // again in finish.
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

        Intent intent = getIntent();
        // No null checks: launching without a "bundle" extra that holds an "entity" throws here.
        Bundle bundle = intent.getBundleExtra("bundle");
        mEntity = (PayEntity) bundle.getSerializable("entity");
        is_all_amount = mEntity.isIs_all_amount();
        status = mEntity.getStatus();
        order_id = mEntity.getOrder_id();
        pay_type = mEntity.getPay_type();

        // This failure layout is repeated in payError, so change both together.
        if (TextUtils.equals("1", status)) {
            iv_result.setImageResource(R.mipmap.icon_pay_error);
            tv_pay_text.setText("您的订单支付失败");
            tv_pay_error.setVisibility(View.GONE);

            // Hidden first and then set again below from is_all_amount; for example, is_all_amount
            // false ends with the panel VISIBLE.
            ll_earnest.setVisibility(View.GONE);
            tv_button1.setText("查看订单");
            tv_button2.setText("重新支付");

            if (is_all_amount) {
                ll_earnest.setVisibility(View.GONE);
            } else {
                ll_earnest.setVisibility(View.VISIBLE);
            }
        } else {
            // The two success layouts match paySuccess.
            if (is_all_amount) {
                iv_result.setImageResource(R.mipmap.icon_pay_success);
                tv_pay_text.setText("您的订单支付成功");
                tv_pay_error.setVisibility(View.GONE);
                ll_earnest.setVisibility(View.GONE);
                tv_button1.setText("返回首页");
                tv_button2.setText("查看订单");
            } else {
                iv_result.setImageResource(R.mipmap.icon_pay_success);
                tv_pay_text.setText("您的订单-定金支付成功");
                tv_pay_error.setVisibility(View.GONE);
                ll_earnest.setVisibility(View.VISIBLE);
                tv_button1.setText("返回首页");
                tv_button2.setText("查看订单");
            }
        }
        tv_type_text.setText(mEntity.getCategory_type_text());
        tv_order_no.setText(mEntity.getOrder_no());
        tv_timestamp.setText(mEntity.getTimestamp());
        // Amounts are shown exactly as the entity returns them, after a yuan sign, with no number
        // formatting.
        tv_pay_amount.setText("¥" + mEntity.getPay_amount());
        tv_first_amount.setText("¥" + mEntity.getFirst_amount());
        tv_tail_amount.setText("¥" + mEntity.getTail_amount());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        // The meaning of each button follows status: after a failure, button1 opens orders and
        // button2 retries; otherwise button1 only closes the flow and button2 opens orders.
        switch (view.getId()) {
            case R.id.tv_button1:
                if (TextUtils.equals("1", status)) {
                    startActivity(OrderActivity.class);
                    finishActivity();
                } else {
                    finishActivity();
                }
                break;

            case R.id.tv_button2:
                if (TextUtils.equals("1", status)) {
                    // The new payment data comes back through order_again_pay_order.
                    mPresenter.order_again_pay_order(order_id, pay_type);
                } else {
                    startActivity(OrderActivity.class);
                    finishActivity();
                }
                break;
        }
    }

    /**
     * Closes the pay and submit-order screens through their static references before this one, so
     * back navigation cannot return into the finished flow.
     */
    private void finishActivity() {
        if (CarPayActivity.carPayActivity != null) {
            CarPayActivity.carPayActivity.finish();
        }
        if (SubmitOrderActivity.submitOrderActivity != null) {
            SubmitOrderActivity.submitOrderActivity.finish();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through finishActivity, so it closes the whole flow and not
        // just this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void order_again_pay_order(PayEntity entity) {
        // A null entity leaves the page and status unchanged.
        if (entity != null) {
            // Clearing status makes the buttons act as after a success until paySuccess or
            // payError sets a value.
            status = "";
            // Dispatches on the pay_type from the launch entity, not the new one; any value other
            // than "1", "2" or "3" starts no payment, but the details below still refresh.
            switch (pay_type) {
                case "1":
                    onAlipay(entity.getAli_sign());
                    break;
                case "2":
                    onWxPay(entity.getApp_id(), entity.getPartner(), entity.getPrepayid(), entity.getNoncestr(), entity.getTimestamp(), entity.getSign());
                    break;
                case "3":
                    // Balance payments need no SDK: the returned status decides the result at
                    // once, with "1" meaning failure.
                    if (TextUtils.equals("1", entity.getStatus())) {
                        payError();
                    } else {
                        paySuccess();
                    }
                    break;
            }

            // The details refresh at once, before Alipay or WeChat report their result.
            tv_type_text.setText(entity.getCategory_type_text());
            tv_order_no.setText(entity.getOrder_no());
            tv_timestamp.setText(entity.getTimestamp());
            tv_pay_amount.setText("¥" + entity.getPay_amount());
            tv_first_amount.setText("¥" + entity.getFirst_amount());
            tv_tail_amount.setText("¥" + entity.getTail_amount());
        }
    }

    private void paySuccess() {
        // Setting "0" puts the success actions back on the buttons in onClick.
        status = "0";
        if (is_all_amount) {
            iv_result.setImageResource(R.mipmap.icon_pay_success);
            tv_pay_text.setText("您的订单支付成功");
            tv_pay_error.setVisibility(View.GONE);
            ll_earnest.setVisibility(View.GONE);
            tv_button1.setText("返回首页");
            tv_button2.setText("查看订单");
        } else {
            iv_result.setImageResource(R.mipmap.icon_pay_success);
            tv_pay_text.setText("您的订单-定金支付成功");
            tv_pay_error.setVisibility(View.GONE);
            ll_earnest.setVisibility(View.VISIBLE);
            tv_button1.setText("返回首页");
            tv_button2.setText("查看订单");
        }
    }

    private void payError() {
        // Setting "1" turns button2 back into a retry button.
        status = "1";
        iv_result.setImageResource(R.mipmap.icon_pay_error);
        tv_pay_text.setText("您的订单支付失败");
        tv_pay_error.setVisibility(View.GONE);

        ll_earnest.setVisibility(View.GONE);
        tv_button1.setText("查看订单");
        tv_button2.setText("重新支付");

        if (is_all_amount) {
            ll_earnest.setVisibility(View.GONE);
        } else {
            ll_earnest.setVisibility(View.VISIBLE);
        }
    }

    private IWXAPI msgApi;

    /**
     * The WeChat result comes later through the static listener set in initViews, not from
     * sendReq.
     */
    private void onWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        final PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }

    private void onAlipay(String ali_sign) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends its result
        // back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayResultActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is built on the main thread, so this callback runs there and can
     * update the views.
     */
    private Handler mHandler = new Handler(msg -> {
        PayResult payResult;
        AuthResult authResult;
        String resultStatus;
        switch (msg.what) {
            case SDK_PAY_FLAG:
                payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                resultStatus = payResult.getResultStatus();
                // Only "9000" counts as success; any other result status shows the failure layout.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showShortToast("支付成功");
                    paySuccess();
                } else {
                    ToastUtil.showShortToast("支付失败");
                    payError();
                }
                break;
            case SDK_AUTH_FLAG:
                authResult = new AuthResult((Map<String, String>) msg.obj, true);
                resultStatus = authResult.getResultStatus();
                // Authorization succeeds only when the status is "9000" and the result code is
                // "200".
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                } else {
                    ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                }
                break;
        }
        // Returning false passes the message on to Handler.handleMessage, which does nothing by
        // default.
        return false;
    });

    @Override
    public void finish() {
        // The static WeChat pay listener would keep this finished screen; the next screen sets its own.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }
}
