/*
 * Shows the settlement for a self-drive car booking and collects payment by Alipay, WeChat or
 * account balance. initData reads the booking from the intent, and each onResume asks the
 * presenter for settlement data. order_get_settlement_info fills the price views, computes the
 * payable total and decides whether the balance may be chosen. Tapping submit sends the order
 * through the presenter with the chosen method. order_create_order then starts the Alipay task on
 * a worker thread, sends a WeChat request, or for balance opens the result screen directly; every
 * path finishes by opening PayResultActivity and closing this screen.
 */
package com.jaltato.jaltato.main.tab1.details.carPay;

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

import androidx.annotation.NonNull;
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
import com.jaltato.jaltato.entity.CarPayEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;
import com.jaltato.jaltato.main.tab1.adapter.CarPayMoreAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarPayVipAdapter;
import com.jaltato.jaltato.main.tab1.details.carPay.payResult.PayResultActivity;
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
import java.util.List;
import java.util.Map;

public class CarPayActivity extends BaseActivity<CarPayContract.View, CarPayContract.Presenter> implements CarPayContract.View, View.OnClickListener {
    /**
     * Value of Message.what that the Alipay worker thread puts on its result, so mHandler parses
     * the map as a PayResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Value of Message.what that mHandler parses as an AuthResult instead of a payment result.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Points at the live instance from the moment the base class asks for the layout id until
     * onDestroy, and is null outside that window, so readers elsewhere must null-check it.
     */
    public static CarPayActivity carPayActivity;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_user_time)
    TextView tv_user_time;

    @BindView(R.id.iv_details)
    ImageView iv_details;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.rv_more)
    RecyclerView rv_more;

    @BindView(R.id.tv_more_all_price)
    TextView tv_more_all_price;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_integral_price)
    TextView tv_integral_price;

    @BindView(R.id.ll_more_earnest)
    LinearLayout ll_more_earnest;
    @BindView(R.id.rv_more2)
    RecyclerView rv_more2;
    @BindView(R.id.tv_earnest_price)
    TextView tv_earnest_price;
    @BindView(R.id.tv_earnest_all_price)
    TextView tv_earnest_all_price;
    @BindView(R.id.tv_earnest_coupon_price)
    TextView tv_earnest_coupon_price;
    @BindView(R.id.tv_earnest_integral_price)
    TextView tv_earnest_integral_price;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_ali)
    ImageView iv_ali;

    /**
     * Lists the member-level discounts from the settlement response; its rows open a link per
     * level.
     */
    private CarPayVipAdapter vipAdapter;
    /**
     * Holds the detail rows passed in through the intent, shown in both the full-amount and the
     * earnest breakdowns.
     */
    private CarPayMoreAdapter moreAdapter;

    /**
     * Created in initViews with no app id and registered with one just before each request in
     * onWxPay.
     */
    private IWXAPI msgApi;

    /**
     * Set by order_create_order; paySuccess and payError dereference it, so they can only run
     * after a non-null order response.
     */
    private PayEntity mPayEntity;
    /**
     * Booking passed in through the intent; its coordinates, addresses and guarantee id go into
     * the create-order call.
     */
    private CarPayEntity mEntity;

    /**
     * Parsed from the settlement response each time it arrives, then compared against the computed
     * total.
     */
    private Double user_money = 0.0;
    /**
     * True only while user_money covers the displayed total; the balance option cannot be selected otherwise.
     */
    private boolean is_balance = false;

    /**
     * Current selection; order_get_settlement_info can force it back to "1" when the balance no
     * longer covers the total.
     */
    private String pay_type = "1";//1:支付宝；2：微信；3：余额
    /**
     * Copy of pay_type taken at submit time, so the method used for payment is the one chosen when
     * the order was sent, even if pay_type changes before the response.
     */
    private String submit_pay_type = "1";
    /**
     * Whether the price breakdown is expanded; starts collapsed.
     */
    private boolean is_show = false;
    /**
     * Also picks which breakdown block is toggled and which rent figure the total starts from.
     */
    private boolean is_all_amount = false;//是否全额支付：true：是；false：否
    private boolean is_point = false;//积分抵扣 false:不开启；true：开启

    private String car_id = "";
    private String coupon_receive_id = "";//优惠券id
    private String start_time = "";
    private String end_time = "";
    private String start_province = "";
    private String start_city = "";
    private String end_province = "";
    private String end_city = "";
    private Double all_rent_price = 0.0;//总租车费用
    private Double first_rent_price = 0.0;//首月租车费用
    private Double integral_price = 0.0;//积分抵扣
    private Double guarantee_price = 0.0;//保障费
    private String guarantee_url = "";//保障说明链接

    /**
     * Cleared on submit and set back only in order_create_order, so a second tap before the
     * response shows a warning instead of creating another order.
     */
    private boolean isClick = true;

    @Override
    public int getLayoutId() {
        // Assigned here so the static reference exists from layout inflation onward, before
        // initViews runs.
        carPayActivity = this;
        return R.layout.activity_tab1_car_pay;
    }

    @Override
    public CarPayContract.Presenter createPresenter() {
        return new CarPayPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status-bar and navigation-bar styling; the toolbar is padded under the status bar and
        // its icons are drawn dark.
        mImmersionBar
                .titleBar(mToolbar)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("自驾预订支付");
    }

    @Override
    public void initViews() {

        // Passing null as app id defers registration to onWxPay, which calls registerApp before
        // each request.
        msgApi = WXAPIFactory.createWXAPI(mContext,null);
        // The listener lives in a static field of WXPayEntryActivity, so WeChat results reach this
        // screen through it; finish() clears it again.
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

        //会员等级优惠列表
        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        rv_vip.setNestedScrollingEnabled(false);
        // Adapters start empty; setList later fills them from the intent and from the settlement
        // response.
        vipAdapter = new CarPayVipAdapter(null);
        rv_vip.setAdapter(vipAdapter);

        //显示详情列表
        rv_more.setLayoutManager(new LinearLayoutManager(mContext));
        rv_more2.setLayoutManager(new LinearLayoutManager(mContext));
        moreAdapter = new CarPayMoreAdapter(null);
        rv_more.setAdapter(moreAdapter);
        // One adapter drives both detail lists, so the full-amount and earnest breakdowns show the
        // same rows.
        rv_more2.setAdapter(moreAdapter);
    }

    @Override
    public void initListeners() {

        // Only the guarantee link icon in a detail row reacts; it opens guarantee_url taken from
        // the intent.
        moreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_guarantee_url){
                    // Drops a tap that follows the previous one too closely, so one tap cannot
                    // open the page twice.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    MyWebViewActivity.startAction(mContext,guarantee_url);
                }
            }
        });

        // A discount row's child with id R.id.ll_recharge opens that row's own level link, looked
        // up by the tapped position.
        vipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<SubmitOrderEntity.UserLevelDiscountListBean> data = adapter.getData();
                int id = view.getId();
                if (id == R.id.ll_recharge){
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    MyWebViewActivity.startAction(mContext,data.get(position).getUser_level_url());
                }
            }
        });
    }

    @Override
    public void initData() {

        // Requires a bundle extra named "bundle" holding a Serializable under "entity"; if either
        // is missing, the calls below fail with a NullPointerException.
        mEntity = (CarPayEntity) getIntent().getBundleExtra("bundle").getSerializable("entity");
        car_id = mEntity.getCar_id();
        coupon_receive_id = mEntity.getCoupon_receive_id();
        start_time = mEntity.getStart_time();
        end_time = mEntity.getEnd_time();
        is_all_amount = mEntity.isIs_all_amount();
        is_point = mEntity.isIs_point();
        guarantee_url = mEntity.getGuarantee_url();
        // The guarantee price string must parse as a number; a null or non-numeric value makes
        // Double.valueOf throw and stops setup.
        guarantee_price = Double.valueOf(mEntity.getGuarantee_price());
        // These rows feed both detail lists through the shared adapter.
        moreAdapter.setList(mEntity.getEntityList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from RechargeActivity reloads the balance and
        // re-evaluates whether it can pay.
        mPresenter.order_get_settlement_info(car_id,coupon_receive_id,start_time,end_time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so nothing holds on to the destroyed screen through it.
        carPayActivity = null;
    }

    @Override
    public void finish() {
        // Cleared before the result screen, started just before finish(), sets its own listener.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_details:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Each tap flips the flag, swaps the arrow icon and shows or hides only the block
                // that matches the payment kind.
                is_show = !is_show;
                iv_details.setImageResource(is_show?R.mipmap.icon_submit_order_up:R.mipmap.icon_submit_order_down);
                if (is_all_amount){//全款
                    ll_more.setVisibility(is_show?View.VISIBLE:View.GONE);
                }else {//不是全款
                    ll_more_earnest.setVisibility(is_show?View.VISIBLE:View.GONE);
                }
                break;
            case R.id.ll_balance:
                // Balance cannot be chosen unless it covers the displayed total.
                if (!is_balance) {
                    ToastUtil.showShortToast("里程不足，请先获得里程");
                    break;
                }
                // Tapping the method already selected changes nothing.
                if (pay_type.equals("3")){
                    break;
                }
                pay_type = "3";
                iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);

                break;
            case R.id.tv_recharge:
                // After recharging, onResume refetches the settlement, so the balance option can
                // become available without leaving this screen.
                startActivity(RechargeActivity.class);
                break;
            case R.id.ll_wechat:
                if (pay_type.equals("2")){
                    break;
                }
                pay_type = "2";
                // When the balance does not cover the total, the unselected balance icon is the
                // greyed variant instead of the normal empty mark.
                if (is_balance) {
                    iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                }else {
                    iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                }
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_select);
                break;
            case R.id.ll_ali:
                if (pay_type.equals("1")){
                    break;
                }
                pay_type = "1";
                if (is_balance) {
                    iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
                }else {
                    iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
                }
                iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
                break;
            case R.id.tv_submit:
                // Double-tap guard first, then the isClick flag, which blocks a new submit until
                // the previous order response has arrived.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (isClick){
                    isClick = false;
                    // The third-to-last flags encode full payment as "1" and earnest as "2", and
                    // points deduction as "1" on, "0" off. The response pays by the pay_type
                    // captured here.
                    submit_pay_type = pay_type;
                    mPresenter.order_create_order(car_id,coupon_receive_id,start_time,end_time,
                            mEntity.getStart_point_lat(),mEntity.getStart_point_lng(),
                            mEntity.getEnd_point_lat(),mEntity.getEnd_point_lng(),
                            mEntity.getStart_point(),mEntity.getEnd_point(),
                            "1",is_all_amount?"1":"2",pay_type,is_point?"1":"0",mEntity.getGuarantee_id());
                }else {
                    // Reached while an earlier create-order request is still waiting for its
                    // response.
                    ToastUtil.showShortToast("请勿重复提交");
                }
                break;
        }
    }

    @Override
    public void order_get_settlement_info(SubmitOrderEntity entity) {
        // A null response leaves every view and the balance flag as they were.
        if (entity == null){
            return;
        }
        // Rounds the cover to 5 dp corners after a center crop, and shows the default car image
        // both while loading and on failure.
        GlideApp.with(mContext).load(entity.getList_pic()).error(R.mipmap.icon_default_car_list).placeholder(R.mipmap.icon_default_car_list)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_cover);
        tv_car_name.setText(entity.getTitle());
        tv_user_time.setText("用车时间："+start_time+" 至 "+end_time);

        tv_more_all_price.setText("¥"+entity.getAll_rent_price());
        tv_coupon_price.setText("-¥"+entity.getCoupon_discount_price());
        // With points off, the deduction line reads zero even though the response carries a value,
        // matching the total below, which subtracts points only when they are on.
        if (is_point) {
            tv_integral_price.setText("-¥"+entity.getIntegral_price());
        }else {
            tv_integral_price.setText("-¥"+0);
        }

        // The earnest block shows the first-month rent as the amount due now, with the full rent
        // shown as reference.
        tv_earnest_price.setText("¥"+entity.getFirst_rent_price());
        tv_earnest_all_price.setText("¥"+entity.getAll_rent_price());
        tv_earnest_coupon_price.setText("-¥"+entity.getCoupon_discount_price());
        if (is_point) {
            tv_earnest_integral_price.setText("-¥"+entity.getIntegral_price());
        }else {
            tv_earnest_integral_price.setText("-¥"+0);
        }

        // Each of these strings must parse as a number; otherwise Double.valueOf throws and the
        // rest of the screen is not filled.
        all_rent_price = Double.valueOf(entity.getAll_rent_price());//总租车费用
        first_rent_price = Double.valueOf(entity.getFirst_rent_price());//首月租车费用
        integral_price = Double.valueOf(entity.getIntegral_price());//积分抵扣

        // Full payment starts from the total rent, earnest from the first-month rent; points are
        // subtracted from whichever applies. Total shown = that + guarantee fee - coupon, e.g. full
        // amount 1000, points 50 (on), guarantee 30, coupon 100 gives 950 + 30 - 100 = 880,
        // printed as "880.0".
        BigDecimal total = BigDecimal.valueOf(is_all_amount ? all_rent_price : first_rent_price);
        if (is_point) {
            total = total.subtract(BigDecimal.valueOf(integral_price));
        }
        total = total.add(BigDecimal.valueOf(guarantee_price)).subtract(BigDecimal.valueOf(Double.valueOf(entity.getCoupon_discount_price())));
        // toPlainString prints the total without an exponent.
        String p = total.toPlainString();
        setTotalPrice(p);
        // The raw balance string is shown as received; the parsed copy below drives the
        // eligibility check.
        tv_balance.setText(entity.getUser_money());
        user_money = Double.valueOf(entity.getUser_money());
        // Balance eligibility compares user_money with the displayed total, guarantee fee and
        // coupon included; user_money must parse as a number or Double.valueOf throws.
        if (BigDecimal.valueOf(user_money).compareTo(total) >= 0){//余额可以抵扣
            is_balance = true;
            ll_recharge.setVisibility(View.GONE);
            // If balance was already chosen and is still enough, its selected icon is kept.
            if (pay_type.equals("3")){
                iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
            }else {
                iv_balance.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
        }else {//余额不足
            is_balance = false;
            ll_recharge.setVisibility(View.VISIBLE);
            iv_balance.setImageResource(R.mipmap.icon_pay_no_select);
            // If balance had been chosen but no longer covers the total, the selection falls back
            // to Alipay; the WeChat icon is already unselected because balance was the active
            // choice.
            if (pay_type.equals("3")){
                pay_type = "1";
                iv_ali.setImageResource(R.mipmap.icon_submit_order_select);
            }
        }
        // Replaces the discount rows with this response's list on every settlement refresh.
        vipAdapter.setList(entity.getUser_level_discount_list());
    }

    @Override
    public void order_create_order(PayEntity mPayEntity) {
        // The response is stored and submit is re-enabled before the null check, so a null
        // response still lets the user tap submit again.
        this.mPayEntity = mPayEntity;
        isClick = true;

        //支付
        if (mPayEntity == null){
            return;
        }
        // Restores the method captured at submit, so paySuccess and payError report the method
        // actually used.
        pay_type = submit_pay_type;
        switch (pay_type){
            case "1"://支付宝支付
                String ali_sign = mPayEntity.getAli_sign();
                // Alipay runs on a worker thread; its outcome comes back through mHandler.
                onAlipay(ali_sign);
                break;
            case "2"://微信支付
                String app_id = mPayEntity.getApp_id();
                String partner = mPayEntity.getPartner();
                String prepayid = mPayEntity.getPrepayid();
                String noncestr = mPayEntity.getNoncestr();
                String timestamp = mPayEntity.getTimestamp();
                String sign = mPayEntity.getSign();
                // The outcome comes back later through the WXPayEntryActivity listener set in
                // initViews.
                onWxPay(app_id,partner,prepayid,noncestr,timestamp,sign);
                break;
            case "3"://余额支付
                // Balance needs no SDK step: the result screen opens at once with the pay type and
                // payment kind set, and no status is set here, unlike paySuccess and payError.
                Bundle bundle = new Bundle();
                this.mPayEntity.setPay_type(pay_type);
                this.mPayEntity.setIs_all_amount(is_all_amount);
                bundle.putSerializable("entity",this.mPayEntity);
                startActivity(PayResultActivity.class, bundle);
                finish();
                break;
        }
    }

    /**
     * Marks the order with status "0" and opens the result screen; both the WeChat listener and
     * mHandler call it.
     */
    public void paySuccess() {
        Bundle bundle = new Bundle();
        mPayEntity.setPay_type(pay_type);
        mPayEntity.setIs_all_amount(is_all_amount);
        mPayEntity.setStatus("0");
        bundle.putSerializable("entity",mPayEntity);
        startActivity(PayResultActivity.class, bundle);
        finish();
    }

    /**
     * Same steps as paySuccess, but with status "1", for a failed or cancelled payment.
     */
    public void payError() {
        Bundle bundle = new Bundle();
        mPayEntity.setPay_type(pay_type);
        mPayEntity.setIs_all_amount(is_all_amount);
        mPayEntity.setStatus("1");
        bundle.putSerializable("entity",mPayEntity);
        startActivity(PayResultActivity.class, bundle);
        finish();
    }

    private void setTotalPrice(String price) {
        // Adds the currency sign to the already formatted total.
        tv_total_price.setText("¥"+price);
    }

    /*
   调用微信支付
    */
    private void onWxPay(String app_id, String partner, String prepayid, String noncestr, String timestamp, String sign) {
        // Fills the request from the server's response; packageValue is the fixed "Sign=WXPay",
        // and the app id is set from a literal, not from the response.
        PayReq payRequest = new PayReq();
        payRequest.appId = "YOUR_WECHAT_APP_ID";//微信开放平台的appId
        payRequest.partnerId = partner;//商户号，就是partnerid
        payRequest.prepayId = prepayid;//预支付订单，就是prepayid
        payRequest.packageValue = "Sign=WXPay";//固定值Sign=WXPay
        payRequest.nonceStr = noncestr;//随机字符串，就是noncestr
        payRequest.timeStamp = timestamp;//时间戳，就是timestamp
        payRequest.sign = sign;
        // Registers the app id right before sending, since msgApi was created without one.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(payRequest);
    }

    /*
   调用支付宝支付
    */
    private void onAlipay(String ali_sign) {
        // payV2 blocks until the payment UI returns, so it runs off the main thread and sends its
        // result map to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CarPayActivity.this);
                Map<String, String> result = alipay.payV2(ali_sign, true);
                // Logs the raw result map under the tag "msp" before handing it over.
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler runs handleMessage on the thread that created it, the main thread
                // during construction, so the result screen is opened from there.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的信息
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
                        // Authorization only shows a toast with the auth code; it does not move to
                        // the result screen.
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
        // Hands the presenter the base class's lifecycle transformer.
        return bindToLifecycle();
    }

    @Override
    public CarPayContract.View createView() {
        // The activity is its own view for the presenter.
        return this;
    }

    @Override
    public void getError(int error) {

    }
}
