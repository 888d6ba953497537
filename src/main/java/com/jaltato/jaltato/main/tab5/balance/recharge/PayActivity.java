/*
 * Shows the amount to top up, lists bank accounts whose details can be copied, and starts an
 * Alipay or WeChat payment for that amount. On start, the amount comes from the launching Intent
 * and the bank list is requested through the presenter; the result fills the adapter. A tap on a
 * pay button stores the pay type and asks the server for a signed order. When the order arrives,
 * the stored type picks the route. Alipay runs on a worker thread and posts its result to
 * mHandler, while WeChat results come back through a static listener on WXPayEntryActivity, which
 * finish clears.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.PayBankEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.main.tab5.adapter.PayBankAdapter;
import com.jaltato.jaltato.tool.alipay.AuthResult;
import com.jaltato.jaltato.tool.alipay.PayResult;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.jaltato.jaltato.wxapi.WXPayEntryActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity<PayContract.View, PayContract.Presenter> implements PayContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    /**
     * Built empty in initViews and filled by recharge_get_bank_list; initListeners dereferences
     * it, so it must exist before listeners are attached.
     */
    private PayBankAdapter bankAdapter;

    @Override
    public PayContract.Presenter createPresenter() {
        return new PayPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_recharge_pay;
    }

    @Override
    public PayContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("在线支付");
    }


    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rv_bank)
    RecyclerView rv_bank;

    @Override
    public void initViews() {

        // Routes WeChat pay callbacks into this screen's paySuccess and payError.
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

        rv_bank.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; they appear once the bank-list response calls setList.
        bankAdapter = new PayBankAdapter(null);
        rv_bank.setAdapter(bankAdapter);
    }

    @Override
    public void initListeners() {
        bankAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, so each case copies one field of
                // the tapped row.
                List<PayBankEntity> datalist = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_copy_bank_name:
                        // Taps that DoubleUtils reports as rapid repeats are dropped, so one tap
                        // copies once.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            copy(datalist.get(position).getBank_name());
                        }
                        break;
                    case R.id.tv_copy_user_name:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            copy(datalist.get(position).getBank_user_name());
                        }
                        break;
                    case R.id.tv_copy_user_number:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            copy(datalist.get(position).getBank_user_number());
                        }
                        break;
                }
            }
        });

        // Registers another WeChat listener; its success callback still reaches paySuccess, and
        // its error callback has an empty body.
        WXPayEntryActivity.setWXPayResultListener(new WXPayEntryActivity.WXPayResultListener() {
            @Override
            public void onPaySuccess() {
                paySuccess();
            }
            @Override
            public void onPayError() {

            }
        });
    }

    /**
     * Receives whichever of the three row fields was tapped, puts it on the system clipboard as
     * plain text, and confirms with a toast.
     */
    private void copy(String bank_name) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText("Label", bank_name));
        ToastUtil.showShortToast("已复制到剪切板");
    }

    private String money = "";

    @Override
    public void initData() {
        // RechargeActivity supplies this extra from its preset rows, its level rows and its typed
        // amount.
        money = getIntent().getStringExtra("money");
        tv_money.setText("¥" + money);
        mPresenter.recharge_get_bank_list();
    }

    /**
     * Set on each pay tap and read again when the order response arrives, so the branch taken
     * follows the most recent tap: "1" is Alipay, "2" is WeChat.
     */
    private String pay_type = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ali_pay:
                if (!DoubleUtils.isFastDoubleClick()) {
                    pay_type = "1";
                    mPresenter.recharge_recharge_money(money, pay_type);
                }
                break;
            case R.id.tv_wechat_pay:
                if (!DoubleUtils.isFastDoubleClick()) {
                    pay_type = "2";
                    mPresenter.recharge_recharge_money(money, pay_type);
                }
                break;
        }
    }

    @Override
    public void getError(int error) {

    }

    @Override
    public void recharge_get_bank_list(BaseListEntity entity) {
        List<PayBankEntity> datalist = entity.getData().getDatalist();
        bankAdapter.setList(datalist);
    }

    @Override
    public void recharge_recharge_money(PayEntity entity) {
        // A null entity starts no payment.
        if (entity != null) {
            switch (pay_type) {
                case "1":
                    onAlipay(entity.getAli_sign());
                    break;
                case "2":
                    // Hands the server-signed order fields to the WeChat helper; the result comes
                    // back later through the WXPayEntryActivity listener.
                    WeChatShareUtils.getInstance().onWxPay(entity.getApp_id(), entity.getPartner(), entity.getPrepayid(),entity.getNoncestr(),entity.getTimestamp(),entity.getSign());
                    break;
            }
        }
    }

    /**
     * Values for Message.what that tell mHandler which SDK result it has received.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    //支付宝支付
    private void onAlipay(final String ali_sign) {
        /**
         *
         * 完整的符合支付宝参数规范的订单信息
         */
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why this runs on its own
                // thread; the true argument asks the SDK to show its loading indicator.
                PayTask aLiPay = new PayTask(PayActivity.this);//PayActivity是上下文,this代表PayActivity
                Map<String, String> result = aLiPay.payV2(ali_sign, true);
                Log.i("msp", result.toString());
                // Views cannot be touched from this worker thread, so the result map is wrapped in
                // a message and handed to mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its requests to this screen's lifecycle, so their subscriptions
        // end with the screen.
        return bindToLifecycle();
    }

    /**
     * Reached after Alipay reports status 9000 and from the WeChat success callback.
     */
    public void paySuccess() {

    }

    public void payError() {

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast relies on the pay runnable, the only sender of SDK_PAY_FLAG here,
                    // storing payV2's map in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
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
    public void finish() {
        // The static WeChat pay listener would keep this finished screen; the next screen sets its own.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }
}
