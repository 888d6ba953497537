/*
 * Shows the user's orders in six tabs, each an OrderFragment filtered by one status value, and
 * runs payment for an order from a bottom popup. showPayDialog lets the user pick Alipay, WeChat
 * or account balance, then asks the presenter to start an "again" or a "tail" payment. The
 * presenter's reply comes back through order_again_pay_order or order_tail_pay_order, which branch
 * on the shared pay_type field. Alipay results return through mHandler and WeChat results through
 * the static listener, and both end in paySuccess. paySuccess refreshes every tab, reloads the
 * balance and closes the popup. balance is fetched by getUserData on each resume and must be
 * loaded before the dialog opens, or the balance option shows as unavailable.
 */
package com.jaltato.jaltato.main.tab5.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.base.ProgressObserver;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.PayEntity;
import com.jaltato.jaltato.tool.alipay.AuthResult;
import com.jaltato.jaltato.tool.alipay.PayResult;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderActivity extends BaseActivity<OrderContract.View, OrderContract.Presenter>
        implements OrderContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;

    /**
     * These are message codes for mHandler. onAlipay posts SDK_PAY_FLAG with the SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * mTitles and mState are parallel arrays: tab i shows mTitles[i], and its fragment receives
     * mState[i] as its status filter. For example, tab 4 "进行中" gets "6", and the empty string on
     * tab 0 is the "全部" tab.
     */
    private final String[] mTitles = {"全部", "待支付", "处理中", "待验车", "进行中", "已结束"};
    private String[] mState = {"", "1", "2", "3", "6", "5"};
    private OrderFragment oneFragment, twoFragment,threeFragment, fourFragment,
            fiveFragment,sixFragment;
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * This holds a static handle to the live screen so other code can call methods such as
     * setRefresh. It is assigned in getLayoutId and cleared in onDestroy.
     */
    public static OrderActivity orderActivity;

    private String status = "";
    /**
     * The pay handlers read pay_type when the server replies, so its value at that moment decides
     * which payment path runs.
     */
    private String pay_type = "1";
    /**
     * This is the account balance from the last successful getUserData. It stays 0 until then,
     * which makes the balance option unavailable for any positive price.
     */
    private double balance = 0;
    /**
     * This is recomputed on every showPayDialog. It is true only when balance covers the order
     * price.
     */
    private boolean is_balance = false;
    private PopupWindow payPopupWindow;

    private IWXAPI msgApi;

    @Override
    public int getLayoutId() {
        // The static handle is set here, so it is in place as soon as the layout is requested.
        orderActivity = this;
        return R.layout.activity_tab5_order;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white).init();

        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的订单");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public OrderContract.View createView() {
        return this;
    }

    @Override
    public OrderContract.Presenter createPresenter() {
        return new OrderPresenter(mContext);
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void initViews() {
        // The API object is created without an app id. onWxPay registers the id right before each
        // request is sent.
        msgApi = WXAPIFactory.createWXAPI(mContext,null);
        // WeChat reports payment results through WXPayEntryActivity. This listener routes them to
        // the same paySuccess and payError used for Alipay.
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

        // The null checks keep existing fragment instances if initViews runs again on the same
        // object.
        if (oneFragment == null) {
            oneFragment = new OrderFragment();
        }
        if (twoFragment == null) {
            twoFragment = new OrderFragment();
        }
        if (threeFragment == null) {
            threeFragment = new OrderFragment();
        }
        if (fourFragment == null) {
            fourFragment = new OrderFragment();
        }
        if (fiveFragment == null) {
            fiveFragment = new OrderFragment();
        }
        if (sixFragment == null) {
            sixFragment = new OrderFragment();
        }
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        fragmentList.add(fourFragment);
        fragmentList.add(fiveFragment);
        fragmentList.add(sixFragment);

        // The loop is bounded by mState, which has the same six entries as fragmentList, so every
        // fragment gets exactly one status.
        for (int i = 0; i < mState.length; i++) {
            ((OrderFragment) fragmentList.get(i)).setState(mState[i]);
        }
        // The adapter hands out the same six instances, so the filters set above stay attached to
        // the pages shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // The limit equals the tab count, so all six pages stay alive. Switching tabs does not
        // recreate fragments, and setRefresh reaches every one.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // Every title is set again after setupWithViewPager. getTabAt(i) is non-null here because
        // setupWithViewPager has already built one tab per page.
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(mTitles[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab calls onHiddenChanged(false) on that page's fragment, so it runs
                // its became-visible handling.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        // The "count" extra is the tab index to open; missing or empty means 0. A non-numeric
        // value makes parseInt throw NumberFormatException.
        String count = getIntent().getStringExtra("count");
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        mViewPager.setCurrentItem(Integer.parseInt(count));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handle is cleared so nothing outside keeps using a destroyed screen.
        orderActivity = null;
    }

    @Override
    public void finish() {
        // The static WeChat pay listener would keep this finished screen; the next screen sets its own.
        WXPayEntryActivity.setWXPayResultListener(null);
        super.finish();
    }

    /**
     * runOnUiThread lets this be called from any thread. It asks each of the six fragments to
     * refresh.
     */
    public void setRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < fragmentList.size(); i++) {
                    ((OrderFragment) fragmentList.get(i)).setRefresh();
                }
            }
        });
    }

    @Override
    public void order_get_order_list(BaseListEntity baseListEntity) {

    }

    @Override
    public void order_check_order() {

    }

    @Override
    public void order_delete_order() {

    }

    /**
     * This toggles the dimming overlay behind the pay popup. The popup's dismiss listener turns it
     * off again.
     */
    public void showView(boolean isShow) {
        mViewTranslucent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * price must parse as a double, because Double.valueOf below throws otherwise. type "1", "2"
     * or "3" picks the title; any other value leaves the layout's own title text. type "3" also
     * routes the pay button to the tail-payment request.
     */
    public void showPayDialog(String price, String type, String order_id) {
        View payLayout = LayoutInflater.from(this).inflate(R.layout.popupwindow_order_pay, null);
        // The last argument makes the popup focusable, so it takes touches and key events from the
        // screen beneath.
        payPopupWindow = new PopupWindow(payLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = payLayout.findViewById(R.id.popupwindow);
        showView(true);
        // The root layout covers the whole popup area, so a tap on it closes the dialog.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopupWindow.dismiss();
            }
        });
        TextView tv_dialog_title = payLayout.findViewById(R.id.tv_dialog_title);
        TextView tv_price = payLayout.findViewById(R.id.tv_price);
        if (type.equals("1")) {
            tv_dialog_title.setText("支付租车费用: ");
        } else if (type.equals("2")) {
            tv_dialog_title.setText("支付定金: ");
        } else if (type.equals("3")) {
            tv_dialog_title.setText("支付尾款: ");
        }
        tv_price.setText("¥" + price);
        TextView tv_balance = payLayout.findViewById(R.id.tv_balance);
        tv_balance.setText(String.valueOf(balance));
        // For example, balance 50 and price "80" give is_balance false, so the balance row shows
        // icon_pay_no_select and tapping it only shows a toast. Price "50" would make it
        // selectable, since equality counts as enough.
        if (balance >= Double.valueOf(price)) {
            is_balance = true;
        } else {
            is_balance = false;
        }
        ImageView iv_balance = payLayout.findViewById(R.id.iv_balance);
        ImageView iv_ali = payLayout.findViewById(R.id.iv_ali);
        ImageView iv_wechat = payLayout.findViewById(R.id.iv_wechat);
        // pay_type is "1" for Alipay, "2" for WeChat and "3" for balance. It is a field, so the
        // dialog opens with the method chosen last time, unless balance no longer covers the price.
        if (pay_type.equals("3") && !is_balance) {
            pay_type = "1";
        }
        // The three icons are painted to match pay_type. When balance is not enough, the balance
        // row uses the "not available" icon instead of the plain unselected one.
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
        // The row returns early when the method is already chosen. This avoids repainting the same
        // state.
        payLayout.findViewById(R.id.ll_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_balance){
                    ToastUtil.showShortToast("里程不足，请先获得里程");
                    return;
                }
                if (pay_type.equals("3")){
                    return;
                }
                pay_type = "3";
                iv_balance.setImageResource(R.mipmap.icon_submit_order_select);
                iv_ali.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_wechat.setImageResource(R.mipmap.icon_submit_order_un_select);
            }
        });
        payLayout.findViewById(R.id.ll_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_type.equals("1")){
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
        payLayout.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_type.equals("2")){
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
        // The dialog stays open after this tap. It closes through paySuccess or when the user
        // dismisses it, so a failed attempt can be retried with another method.
        payLayout.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("3")) {
                    mPresenter.order_tail_pay_order(order_id,pay_type);
                }else {
                    mPresenter.order_again_pay_order(order_id,pay_type);
                }
            }
        });
        // A background drawable is set so that touches outside the popup can dismiss it.
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        payPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        payPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Every way of closing the popup, whether by outside tap, root tap or paySuccess, passes
        // through here, so the overlay is always hidden again.
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showView(false);
            }
        });
        payPopupWindow.update();
    }

    @Override
    protected void onResume() {
        // The balance is reloaded each time the screen returns, so the next pay dialog compares
        // against a current value.
        super.onResume();
        getUserData();
    }

    /**
     * This requests the user's data on an IO thread and parses it on the main thread, storing only
     * user_money in balance. It is called from onResume and after a successful payment.
     */
    public void getUserData() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService().
                user_get_data(Api.getUrl(Api.WsMethod.user_get_data, params),
                        App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {

                    @Override
                    public void onNext(String s) {
                        JsonElement element = new JsonParser().parse(s);
                        JsonElement code = element.getAsJsonObject().get("code");
                        // JsonElement.toString keeps the quotes of a JSON string. This check
                        // therefore matches only a numeric code 0, not the string "0".
                        if (code.toString().equals("0")) {
                            JsonElement data = element.getAsJsonObject().get("data");
                            Gson gson = new Gson();
                            MineEntity entity = gson.fromJson(data.toString(), MineEntity.class);

                            // Double.valueOf throws if user_money is not numeric, and balance then
                            // keeps its earlier value.
                            balance = Double.valueOf(entity.getUser_money());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }, false, true, "正在加载..."));
    }

    /**
     * This branches on pay_type: Alipay and WeChat hand the returned signing data to their SDKs.
     * Balance payment is settled by the server, where status "1" means it failed. A null entity
     * does nothing.
     */
    @Override
    public void order_again_pay_order(PayEntity entity) {
        if (entity != null) {
            switch (pay_type) {
                case "1":
                    onAlipay(entity.getAli_sign());
                    break;
                case "2":
                    onWxPay(entity.getApp_id(), entity.getPartner(),
                            entity.getPrepayid(), entity.getNoncestr(),
                            entity.getTimestamp(), entity.getSign());
                    break;
                case "3":
                    if (TextUtils.equals("1", entity.getStatus())) {
                        ToastUtil.showShortToast("支付失败");
                    } else {
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This follows the same dispatch as order_again_pay_order, for the reply to a tail-payment
     * request.
     */
    @Override
    public void order_tail_pay_order(PayEntity entity) {
        if (entity != null) {
            switch (pay_type) {
                case "1":
                    onAlipay(entity.getAli_sign());
                    break;
                case "2":
                    onWxPay(entity.getApp_id(), entity.getPartner(),
                            entity.getPrepayid(), entity.getNoncestr(),
                            entity.getTimestamp(), entity.getSign());
                    break;
                case "3":
                    if (TextUtils.equals("1", entity.getStatus())) {
                        ToastUtil.showShortToast("支付失败");
                    } else {
                        ToastUtil.showShortToast("支付成功");
                        paySuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The app id is registered with the WeChat API right before sending, so the request goes out
     * under that id. The SDK then opens WeChat, and the result arrives through the
     * WXPayEntryActivity listener.
     */
    private void onWxPay(String app_id, String partner_id, String prepay_id, String nonce_str, String time_stamp, String sign) {
        PayReq req = new PayReq();
		/*微信开放平台审核通过的应用APPID*/
        req.appId = "WECHAT_APP_ID_PLACEHOLDER";
		/*商户号*/
        req.partnerId = partner_id;
		/*预支付交易会话ID*/
        req.prepayId = prepay_id;
		/*扩展字段,这里固定填写Sign=WXPay*/
        req.packageValue = "Sign=WXPay";
		/*随机字符串*/
        req.nonceStr = nonce_str;
		/*时间戳*/
        req.timeStamp = time_stamp;
		/*签名*/
        req.sign = sign;

        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler, and the handler handles it on the main thread.
     */
    private void onAlipay(final String ali_sign) {

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderActivity.this);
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
     * A completed payment refreshes every tab's list and reloads the balance, then closes the pay
     * popup.
     */
    private void paySuccess() {
        setRefresh();
        getUserData();
        payPopupWindow.dismiss();
    }

    private void payError() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    //alipay
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Alipay results arrive here on the main thread. A pay result counts as success only
            // with status "9000"; anything else is a failure.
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
}
