/*
 * Checkout screen for a pick-up booking: it shows the fare breakdown from the PickPayEntity passed
 * in, computes the total, and lets the user choose Alipay, WeChat or balance before submitting the
 * order. The presenter creates the order, and order_create_pick_up_order then starts the payment
 * path chosen at submit time. Alipay runs on a worker thread and reports back through mHandler,
 * and WeChat reports through the static WXPayEntryActivity listener. A balance payment goes
 * straight to PickPayResultActivity. Every onResume refetches the user balance, which decides
 * whether the balance option may be selected. pay_type, submit_pay_type, isClick and
 * pickSubmitEntity are shared between the click handlers and these callbacks.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.entity.PickSubmitEntity;
import com.jaltato.jaltato.main.tab1.adapter.PickSubmitVipAdapter;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.pickPayResult.PickPayResultActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.RechargeActivity;
import com.jaltato.jaltato.tool.alipay.AuthResult;
import com.jaltato.jaltato.tool.alipay.PayResult;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

/*
* 接驾提交订单*/
public class PickSubmitActivity extends BaseActivity<PickSubmitContract.View, PickSubmitContract.Presenter> implements PickSubmitContract.View, View.OnClickListener {
    /**
     * This is set in getLayoutId and cleared in onDestroy, so it is non-null only while this
     * screen exists.
     */
    public static PickSubmitActivity pickSubmitActivity;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_basics_price)
    TextView tv_basics_price;
    @BindView(R.id.tv_duration_price)
    TextView tv_duration_price;
    @BindView(R.id.tv_distance_price)
    TextView tv_distance_price;
    @BindView(R.id.tv_crossing_price)
    TextView tv_crossing_price;
    @BindView(R.id.tv_sooner_price)
    TextView tv_sooner_price;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_integral_price)
    TextView tv_integral_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.iv_details)
    ImageView iv_details;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_ali)
    ImageView iv_ali;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;

    private PickSubmitVipAdapter submitVipAdapter;
    /**
     * The Serializable under key "entity" in the "bundle" extra; it must be present, because
     * initViews dereferences it without a check.
     */
    private PickPayEntity mEntity;   //传递过来的数据
    private PickSubmitEntity pickSubmitEntity;
    /**
     * This is copied from the entity's category type and written into every result entity sent to
     * PickPayResultActivity.
     */
    private String type="";
    private Double basics_price=0.0;
    private Double distance_price=0.0;
    private Double duration_price=0.0;
    private Double crossing_price=0.0;
    private Double sooner_price=0.0;
    private Double coupon_price=0.0;
    private Double integral_price=0.0;
    /**
     * This is the rounded total from initViews, and user_get_data compares the balance against it.
     */
    private Double total_price=0.0;
    private Double user_money=0.0;
    private boolean is_show=false;
    private boolean is_balance=false;  //是否有余额 >=total_price
    private String pay_type="1";   //1 支付宝支付  2 微信支付  3 余额支付
    /**
     * This is the payment method captured when the order is submitted; the order response restores
     * it into pay_type.
     */
    private String submit_pay_type="1";
    /**
     * This becomes false when an order request is sent and true again only in
     * order_create_pick_up_order, which blocks a second submit in between.
     */
    private boolean isClick=true;

    @Override
    public int getLayoutId() {
        pickSubmitActivity=this;
        return R.layout.activity_tab1_pick_submit;
    }

    @Override
    public PickSubmitContract.Presenter createPresenter() {
        return new PickSubmitPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    finish();
                }
            }
        });
        mTvTitle.setText("接驾预订支付");
    }

    @Override
    public void initViews() {
        // The API is created without an app id; onWxPay registers the id just before each request.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // getBundleExtra returns null when the extra is absent, and the next line would then
        // throw.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mEntity = (PickPayEntity) bundle.getSerializable("entity");
        type = mEntity.getCategory_type();

        GlideApp.with(mContext)
                .load(mEntity.getCar_img())
                .error(R.mipmap.icon_default_car_list)
                .placeholder(R.mipmap.icon_default_car_list)
                .transform(new CenterCrop(),new RoundedCorners(ScreenUtils.dp2px(5)))
                .into(iv_cover);
        tv_car_name.setText(mEntity.getCar_name());
        tv_start_time.setText("出发时间："+mEntity.getPick_up_time());
        // Double.valueOf throws on a null or non-numeric price string, so every price field must
        // hold a number.
        basics_price=Double.valueOf(mEntity.getBasics_price());
        // The Double is appended with Double.toString, so a price of 20 shows as "¥20.0" and not
        // with two decimals.
        tv_basics_price.setText("¥"+basics_price);
        duration_price=Double.valueOf(mEntity.getDuration_price());
        tv_duration_price.setText("¥"+duration_price);
        distance_price=Double.valueOf(mEntity.getDistance_price());
        tv_distance_price.setText("¥"+distance_price);
        crossing_price=Double.valueOf(mEntity.getCrossing_price());
        tv_crossing_price.setText("¥"+crossing_price);
        sooner_price=Double.valueOf(mEntity.getSooner_price());
        tv_sooner_price.setText("¥"+sooner_price);

        // TextUtils.isEmpty treats null and "" alike, so without a received coupon the discount is
        // 0 even if a coupon price is set.
        if (TextUtils.isEmpty(mEntity.getCoupon_receive_id())){
            coupon_price=0.0;
        }else{
            coupon_price=Double.valueOf(mEntity.getCoupon_price());
        }
        tv_coupon_price.setText("-¥"+coupon_price);
        // Points are deducted only when the entity says points are used; otherwise the points
        // price is ignored.
        if (mEntity.isIs_point()){
            integral_price=Double.valueOf(mEntity.getIntegral_price());
        }else{
            integral_price=0.0;
        }
        tv_integral_price.setText("-¥"+integral_price);
        // Example: 20 + 5 + 10 + 3 + 2 = 40, minus coupon 5, minus points 1, gives 34.00, shown as
        // "¥34.00".
        BigDecimal total=BigDecimal.valueOf(basics_price).add(BigDecimal.valueOf(duration_price)).add(BigDecimal.valueOf(distance_price)).add(BigDecimal.valueOf(crossing_price)).add(BigDecimal.valueOf(sooner_price))
                .subtract(BigDecimal.valueOf(coupon_price)).subtract(BigDecimal.valueOf(integral_price)).setScale(2, RoundingMode.HALF_UP);
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 sums to exactly 0.30 and
        // not a binary approximation. Nothing here clamps the total, so discounts larger than the
        // charges give a negative amount.
        total_price=total.doubleValue();
        tv_total_price.setText("¥"+total.toPlainString());

        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts without data, and setList fills it with the entity's level discount
        // rows.
        submitVipAdapter=new PickSubmitVipAdapter(null);
        rv_vip.setAdapter(submitVipAdapter);
        submitVipAdapter.setList(mEntity.getUser_level_discount_list());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        submitVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the same list that setList received, so position indexes
                // straight into it.
                List<PickPayEntity.UserLevelDiscountListBean> mlist = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_recharge:
                        if (!DoubleUtils.isFastDoubleClick()){
                            // This opens the row's level URL in the in-app web view, guarded
                            // against fast double taps.
                            MyWebViewActivity.startAction(mContext,mlist.get(position).getUser_level_url());
                        }
                        break;
                }
            }
        });

        // The result listener is static on WXPayEntryActivity, so this screen replaces any earlier
        // one. finish() clears it again.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refetched on every resume, so a top-up made in RechargeActivity updates
        // is_balance on return.
        mPresenter.user_get_data();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickSubmitActivity=null;
    }

    @Override
    public void finish() {
        // The static WeChat pay listener would keep this finished screen; the next screen sets its own.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_details:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Each tap flips the details panel and its arrow icon together.
                    is_show=!is_show;
                    iv_details.setImageResource(is_show?R.mipmap.icon_submit_order_up:R.mipmap.icon_submit_order_down);
                    ll_more.setVisibility(is_show?View.VISIBLE:View.GONE);
                }
                break;
            case R.id.tv_submit:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (isClick){
                        // This is cleared before the request, so taps after the fast-click window
                        // still get the repeat-submit toast until a response arrives.
                        isClick=false;
                        // The response handler picks the payment path from the pay_type captured
                        // here at submit.
                        submit_pay_type=pay_type;
                        mPresenter.order_create_pick_up_order(mEntity.getCar_model_id(), mEntity.getStart_point_lat(),
                                mEntity.getStart_point_lng(), mEntity.getEnd_point_lat(),
                                mEntity.getEnd_point_lng(), mEntity.getPick_up_time(), mEntity.getStart_point(),
                                mEntity.getEnd_point(), mEntity.getMessage(), mEntity.getCar_model_charter_id(),
                                mEntity.getCategory_type(), pay_type, mEntity.isIs_point()?"1":"0", mEntity.getCoupon_receive_id(),
                                mEntity.getRide_call(), mEntity.getRide_surname(), mEntity.getRide_phone(),mEntity.getPredict_duration_time());
                    }else{
                        ToastUtil.showShortToast("请勿重复提交");
                    }
                }
                break;
            case R.id.ll_wechat:
                // Choosing the current method again does nothing. Otherwise the balance icon is
                // reset to the style that matches whether balance can pay.
                if (pay_type.equals("2"))return;
                pay_type="2";
                if (is_balance)iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                else iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_select);
                break;
            case R.id.ll_ali:
                if (pay_type.equals("1"))return;
                pay_type="1";
                if (is_balance)iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                else iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
                break;
            case R.id.ll_balance:
                // Balance cannot be selected while is_balance is false, that is while the balance
                // is below total_price.
                if (!is_balance){
                    ToastUtil.showShortToast("里程不足，请先获得里程");
                    return;
                }
                if (pay_type.equals("3"))return;
                pay_type="3";
                iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
                break;
            case R.id.tv_recharge:
                // The recharge flow returns here through onResume, which refetches the balance.
                startActivity(RechargeActivity.class);
                break;

        }
    }

    /**
     * This builds the success result (status "0") from the order response and leaves this screen.
     * pickSubmitEntity must already be set, so it may run only after order_create_pick_up_order.
     */
    public void paySuccess(){
        Bundle bundle = new Bundle();
        pickSubmitEntity.setPay_type(pay_type);
        pickSubmitEntity.setPay_type(pay_type);
        pickSubmitEntity.setType(type);
        pickSubmitEntity.setStatus("0");
        bundle.putSerializable("entity", pickSubmitEntity);
        startActivity(PickPayResultActivity.class, bundle);
        finish();
    }

    /**
     * This is the failure counterpart of paySuccess: the same result screen with status "1", after
     * which this screen closes.
     */
    public void payError(){
        Bundle bundle = new Bundle();
        pickSubmitEntity.setPay_type(pay_type);
        pickSubmitEntity.setType(type);
        pickSubmitEntity.setStatus("1");
        bundle.putSerializable("entity", pickSubmitEntity);
        startActivity(PickPayResultActivity.class, bundle);
        finish();
    }

    /******************************支付宝支付************************************************/
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The Handler is created without a Looper argument while the activity is constructed, so it
     * runs on the main thread. It is the path by which the Alipay worker thread hands its result
     * back to the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned in onAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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

    /********************************提交订单后*************************************************/

    @Override
    public void order_create_pick_up_order(PickSubmitEntity entity) {
        // The response is stored so the payment callbacks can build the result entity. isClick is
        // reset whether or not the response is null.
        pickSubmitEntity = entity;
        isClick=true;
        // A null response starts no payment; the screen stays, and the user can submit again.
        if (entity!=null){
            // The snapshot wins over later taps. If the user submits with Alipay ("1") and then
            // taps WeChat, pay_type becomes "2" but is restored to "1" here, and Alipay is
            // launched.
            pay_type=submit_pay_type;
            switch (pay_type){
                case "1":  //支付宝
                    onAlipay(entity.getAli_sign());
                    break;
                case "2":  //微信
                    onWxPay(entity.getApp_id(),entity.getPartner(),entity.getPrepayid(),entity.getNoncestr(),entity.getTimestamp(),entity.getSign());
                    break;
                // Balance needs no external SDK: the result screen opens at once, and no status is
                // set on the entity.
                case "3":  //余额
                    Bundle bundle = new Bundle();
                    pickSubmitEntity.setPay_type(pay_type);
                    pickSubmitEntity.setType(type);
                    bundle.putSerializable("entity", pickSubmitEntity);
                    startActivity(PickPayResultActivity.class, bundle);
                    finish();
                    break;
            }
        }
    }

    /****************************************************余额**************************************************************************/
    @Override
    public void user_get_data(MineEntity entity) {
        // A null response leaves the balance display and is_balance unchanged.
        if (entity!=null){
            tv_balance.setText(entity.getUser_money());
            // The balance string is shown as received and parsed for the comparison; a non-numeric
            // value throws here.
            user_money=Double.valueOf(entity.getUser_money());
            // With a total of 34.0, a balance of 50.0 enables balance and hides the recharge row.
            // A balance of 20.0 disables it, shows the row and, if balance was selected, falls
            // back to Alipay.
            if (user_money>=total_price){
                is_balance=true;
                ll_recharge.setVisibility(View.GONE);
                if (pay_type.equals("3"))iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
                else iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
            }else{
                is_balance=false;
                ll_recharge.setVisibility(View.VISIBLE);
                iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                // While balance was selected both other icons were unselected, so only the Alipay
                // icon needs to change.
                if (pay_type.equals("3")){
                    pay_type="1";
                    iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
                }
            }
        }
    }

    /******************************************************************************************************************/
    /************************************************--------*****微信支付***--------********************************************************/
    private IWXAPI msgApi;
    /**
     * This builds a WeChat PayReq from the order response's partner, prepay, nonce, timestamp and
     * sign, with the fixed package value "Sign=WXPay". The outcome arrives through the listener
     * set in initListeners.
     */
    private void onWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign){
        PayReq req = new PayReq();
        req.appId = "WX_APP_ID_PLACEHOLDER";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The app id is registered before sendReq because the API was created without one.
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }
    /*****************************************************************************************************************/

    /********************************************************支付宝支付*******************************************************************/
    private void onAlipay(String ali_sign){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
        // result Map is posted to mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PickSubmitActivity.this);    //支付宝
                Map<String, String> result = alipay.payV2(ali_sign,true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);   //支付宝
        payThread.start();
    }
    /*****************************************************************************************************************/

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Requests made through the presenter are bound to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public PickSubmitContract.View createView() {
        return this;
    }

    @Override
    public void getError(int i) {

    }
}
