/*
 * Builds the order checkout screen for one car and rental period. initData reads the car id and
 * times from the launching intent, getData asks the presenter for settlement info, and
 * order_get_settlement_info fills the price, date, coupon and guarantee views from the returned
 * SubmitOrderEntity. The user's toggles for point deduction, full payment versus earnest, and
 * guarantee choice only change fields and call setTotalPrice, which recomputes the shown totals
 * from cached prices. Picking a coupon or new dates comes back as an activity result that stores
 * the new id or times and calls getData again, so the server reprices everything. Submitting packs
 * the current state into a CarPayEntity and opens CarPayActivity.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CarPayEntity;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.entity.SelectDateEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;
import com.jaltato.jaltato.main.tab1.adapter.SubOrderDialogAdapter;
import com.jaltato.jaltato.main.tab1.adapter.SubmitOrderGuaranteeAdapter;
import com.jaltato.jaltato.main.tab1.adapter.SubmitOrderVipPriceAdapter;
import com.jaltato.jaltato.main.tab1.details.carPay.CarPayActivity;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintKnowDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets presenter results through the SubmitOrderContract.View callbacks and view clicks through
 * onClick, which dispatches on the clicked view's id.
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderContract.View, SubmitOrderContract.Presenter>
        implements SubmitOrderContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Dim overlay shown only while a price details panel is open; tapping it closes the panel
     * through the mViewTranslucent case in onClick.
     */
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;

    /**
     * Together with iv_earnest, shows which payment mode is chosen; onClick always sets one to the
     * selected icon and the other to the unselected icon.
     */
    @BindView(R.id.iv_all_amount)
    ImageView iv_all_amount;
    @BindView(R.id.iv_earnest)
    ImageView iv_earnest;
    /**
     * The earnest option row and its divider; order_get_settlement_info shows them only when the
     * rental spans more than one day and the level id is at most 1.
     */
    @BindView(R.id.v_earnest)
    View v_earnest;
    @BindView(R.id.ll_earnest)
    LinearLayout ll_earnest;

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;

    @BindView(R.id.tv_start_month)
    TextView tv_start_month;
    @BindView(R.id.tv_start_hour)
    TextView tv_start_hour;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_end_month)
    TextView tv_end_month;
    @BindView(R.id.tv_end_hour)
    TextView tv_end_hour;

    /**
     * Guarantee options from the server; the item click listener keeps at most one of them
     * selected.
     */
    @BindView(R.id.rv_guarantee)
    RecyclerView rv_guarantee;

    @BindView(R.id.tv_rent_price_text)
    TextView tv_rent_price_text;
    @BindView(R.id.tv_all_rent_price)
    TextView tv_all_rent_price;
    @BindView(R.id.tv_gain_integral_text)
    TextView tv_gain_integral_text;

    @BindView(R.id.tv_point_text)
    TextView tv_point_text;
    @BindView(R.id.tv_point_use)
    TextView tv_point_use;
    @BindView(R.id.tv_point_deduct)
    TextView tv_point_deduct;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.iv_service)
    ImageView iv_service;

    @BindView(R.id.tv_car_deposit_price)
    TextView tv_car_deposit_price;
    @BindView(R.id.tv_car_deposit_return_time)
    TextView tv_car_deposit_return_time;
    @BindView(R.id.tv_car_violate_price)
    TextView tv_car_violate_price;
    @BindView(R.id.tv_car_violate_return_time)
    TextView tv_car_violate_return_time;

    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    @BindView(R.id.v_coupon)
    View v_coupon;

    /**
     * Arrow that flips between up and down as the details panel opens and closes.
     */
    @BindView(R.id.iv_details)
    ImageView iv_details;
    /**
     * Breakdown panel used when paying the earnest; filled by setEarnestDialog each time it opens.
     */
    @BindView(R.id.ll_earnest_dialog)
    LinearLayout ll_earnest_dialog;
    @BindView(R.id.tv_e_d_first_rent_price)
    TextView tv_e_d_first_rent_price;
    @BindView(R.id.tv_e_d_rent_price_text)
    TextView tv_e_d_rent_price_text;
    @BindView(R.id.tv_e_d_all_price)
    TextView tv_e_d_all_price;
    @BindView(R.id.tv_e_d_coupon_discount_price)
    TextView tv_e_d_coupon_discount_price;
    @BindView(R.id.tv_e_d_coupon_title)
    TextView tv_e_d_coupon_title;
    @BindView(R.id.tv_e_d_user_integral)
    TextView tv_e_d_user_integral;
    @BindView(R.id.tv_e_d_integral_price)
    TextView tv_e_d_integral_price;

    /**
     * Breakdown panel used when paying the full amount; filled by setDialog each time it opens.
     */
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.tv_d_rent_price_text)
    TextView tv_d_rent_price_text;
    @BindView(R.id.tv_d_all_price)
    TextView tv_d_all_price;
    @BindView(R.id.tv_d_coupon_discount_price)
    TextView tv_d_coupon_discount_price;
    @BindView(R.id.tv_d_coupon_title)
    TextView tv_d_coupon_title;
    @BindView(R.id.tv_d_user_integral)
    TextView tv_d_user_integral;
    @BindView(R.id.tv_d_integral_price)
    TextView tv_d_integral_price;
    /**
     * rv_dialog and rv_dialog2 share one adapter, so both show the same list of selected
     * guarantees.
     */
    @BindView(R.id.rv_dialog)
    RecyclerView rv_dialog;
    @BindView(R.id.rv_dialog2)
    RecyclerView rv_dialog2;

    /**
     * The amount due now for the chosen payment mode, written by setTotalPrice.
     */
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * The totals printed on the full-amount and earnest options, shown side by side whichever mode
     * is chosen.
     */
    @BindView(R.id.tv_select_all_price)
    TextView tv_select_all_price;
    @BindView(R.id.tv_select_first_rent_price)
    TextView tv_select_first_rent_price;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;

    @BindView(R.id.rv_vip_price)
    RecyclerView rv_vip_price;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;

    private Bundle mBundle;

    /**
     * Point deduction starts off; onClick lets the user turn it on only when the order has usable
     * points.
     */
    private boolean is_point = false;
    private int integral = 0;//本单可用积分
    /**
     * True means full payment, false means earnest; setTotalPrice uses the rental total in the
     * first case and first_price in the second.
     */
    private boolean is_all_amount = true;
    /**
     * Whether the price details panel is open.
     */
    private boolean is_show = false;
    /**
     * Rows for the selected guarantees, rebuilt on every setTotalPrice call and shown in the
     * details panels. The same list object is handed to CarPayEntity on submit.
     */
    private List<CategoryEntity> dialogList = new ArrayList<>();
    private SubOrderDialogAdapter dialogAdapter;
    /**
     * Agreement is checked by default; submitting is refused while it is unchecked.
     */
    private boolean is_agree = true;
    private SubmitOrderGuaranteeAdapter guaranteeAdapter;
    private String car_id = "";
    /**
     * Empty means no coupon is chosen. It is sent with every settlement request and replaced by
     * the coupon screen's result.
     */
    private String coupon_receive_id = "";
    /**
     * Set from the launching intent and replaced by the date picker's result before refetching.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Null until the first successful settlement response, so the details toggle returns early
     * until then, because setDialog and setEarnestDialog read it.
     */
    private SubmitOrderEntity entity;
    private String rent_car_title = "";
    private String rent_car_content = "";

    /**
     * Help page links opened in the web view. They stay empty until a settlement response fills
     * them.
     */
    private String gain_integral_url = "";
    private String pay_integral_url = "";
    private String front_money_url = "";
    private String guarantee_url = "";
    private String car_violate_url = "";
    private String booking_service_url = "";

    private SubmitOrderVipPriceAdapter submitOrderVipPriceAdapter;

    /**
     * Number of usable coupons from the last response; zero or less hides the coupon row and
     * blocks opening the coupon list.
     */
    private int coupon_count = 0;
    private int user_integral = 0;
    /**
     * Prices parsed from the response strings and reused by setTotalPrice, so toggles never need a
     * new request.
     */
    private Double all_rent_price = 0.0;
    private Double first_price = 0.0;
    private Double integral_price = 0.0;
    /**
     * Sum of the selected guarantees' prices, reset and recomputed by each setTotalPrice call.
     */
    private Double guarantee_price = 0.0;
    /**
     * Zero unless a coupon id is set and the response reports a discount for it.
     */
    private Double coupon_discount_price = 0.0;

    /**
     * Besides returning the layout, this publishes the instance in the static submitOrderActivity
     * field; onDestroy sets that field back to null.
     */
    @Override
    public int getLayoutId() {
        submitOrderActivity = this;
        return R.layout.activity_tab1_submit_order;
    }

    @Override
    public SubmitOrderContract.Presenter createPresenter() {
        return new SubmitOrderPresenter(mContext);
    }

    @Override
    public SubmitOrderContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar) //解决状态栏和布局重叠问题
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white)//导航栏颜色
                .init();
    }

    /**
     * Static handle to the live instance, null before getLayoutId runs and after onDestroy; public
     * methods such as setFragmentData can be reached through it.
     */
    public static SubmitOrderActivity submitOrderActivity;

    @Override
    public void initViews() {
        // The cover image fills the screen width at a 3:2 ratio; for example, a width of 1080 px
        // gives a height of 1080 * 4 / 6 = 720 px.
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenWidth() * 4 / 6;
        iv_cover.setLayoutParams(layoutParams);

        // Start and end both default to the same stored location, so submit can pass its address
        // checks without the user opening the map. The place names stay empty until
        // setFragmentData sets them.
        start_point_lat = PreferencesManager.getInstance().getLocationLat();
        start_point_lng = PreferencesManager.getInstance().getLocationLng();
        start_point = PreferencesManager.getInstance().getLocationAddress();
        tv_start_address.setText(start_point);

        end_point_lat = PreferencesManager.getInstance().getLocationLat();
        end_point_lng = PreferencesManager.getInstance().getLocationLng();
        end_point = PreferencesManager.getInstance().getLocationAddress();
        tv_end_address.setText(end_point);

        rv_guarantee.setLayoutManager(new LinearLayoutManager(mContext));
        rv_guarantee.setNestedScrollingEnabled(false);
        // Adapters start with no data; order_get_settlement_info fills them with setList once the
        // response arrives.
        guaranteeAdapter = new SubmitOrderGuaranteeAdapter(null);
        rv_guarantee.setAdapter(guaranteeAdapter);

        rv_dialog.setLayoutManager(new LinearLayoutManager(mContext));
        rv_dialog2.setLayoutManager(new LinearLayoutManager(mContext));
        // A single adapter is bound to both dialog lists, so one setList call in setTotalPrice
        // updates both panels.
        dialogAdapter = new SubOrderDialogAdapter(null);
        rv_dialog.setAdapter(dialogAdapter);
        rv_dialog2.setAdapter(dialogAdapter);

        rv_vip_price.setLayoutManager(new LinearLayoutManager(mContext));
        submitOrderVipPriceAdapter = new SubmitOrderVipPriceAdapter(null);
        rv_vip_price.setAdapter(submitOrderVipPriceAdapter);
    }

    @Override
    public void initListeners() {
        // Single choice that can be undone. Tapping a selected row clears it. Tapping another row
        // first clears every row and then selects that one. For example, with A selected, tapping
        // B leaves only B selected, and tapping B again leaves none. Totals are recomputed before
        // the list redraws.
        guaranteeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<SubmitOrderEntity.GuaranteeListBean> data = adapter.getData();
                if (view.getId() == R.id.ll_layout) {
                    if (data.get(position).isSelect()) {
                        data.get(position).setSelect(false);
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                    }
                    setTotalPrice();
                    guaranteeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Each membership level row opens its own level page in the web view, with rapid repeat
        // taps ignored.
        submitOrderVipPriceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<SubmitOrderEntity.UserLevelDiscountListBean> data = adapter.getData();
                if (view.getId() == R.id.ll_layout) {
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    MyWebViewActivity.startAction(mContext, data.get(position).getUser_level_url());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The car id and times come from the launching intent; a missing extra is read as null and
        // passed to the presenter as is.
        car_id = getIntent().getStringExtra("id");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        getData();
    }

    /**
     * Sends the current car, coupon and times, so any change to coupon_receive_id, start_time or
     * end_time must be followed by this call to reprice the order.
     */
    private void getData() {
        mPresenter.order_get_settlement_info(car_id, coupon_receive_id, start_time, end_time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        submitOrderActivity = null;
    }

    /**
     * Opens the date picker through the registered launcher; its callback, not onActivityResult,
     * handles the result code 1026.
     */
    public void goSelectDataActivity() {
        Intent intent = new Intent(mContext, SelectDateActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("id", car_id);
        intentActivityResultLauncher.launch(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_point:
                // The empty-points check comes before the double-click guard, so the toast shows
                // on every tap when there are no usable points.
                if(integral<=0){
                    ToastUtil.showShortToast("当前无可用积分");
                    return;
                }
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                // Flipping the flag also switches the icon and four text colours between active
                // and greyed-out, then reprices.
                is_point = !is_point;
                iv_point.setImageResource(is_point ? R.mipmap.icon_submit_order_open : R.mipmap.icon_submit_order_close);
                tv_point_text.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_333)
                        : ContextCompat.getColor(mContext, R.color.c_ccc));
                tv_point_use.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666)
                        : ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point_deduct.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666)
                        : ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.cfe2828)
                        : ContextCompat.getColor(mContext, R.color.c_BBB));
                setTotalPrice();
                break;
            case R.id.iv_service:
                // Only flips the agreement flag and its icon; the tv_submit case checks the flag.
                is_agree = !is_agree;
                iv_service.setImageResource(is_agree ? R.mipmap.icon_submit_order_select : R.mipmap.icon_submit_order_un_select);
                break;
            case R.id.ll_all_amount:
                // Taps on the mode that is already selected are ignored, so setTotalPrice runs
                // only on a real switch between the two modes.
                if (is_all_amount) {
                    return;
                }
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                is_all_amount = true;
                iv_all_amount.setImageResource(R.mipmap.icon_submit_order_select);
                iv_earnest.setImageResource(R.mipmap.icon_submit_order_un_select);
                setTotalPrice();
                break;
            case R.id.ll_earnest:
                if (!is_all_amount) {
                    return;
                }
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                is_all_amount = false;
                iv_all_amount.setImageResource(R.mipmap.icon_submit_order_un_select);
                iv_earnest.setImageResource(R.mipmap.icon_submit_order_select);
                setTotalPrice();
                break;
            case R.id.ll_details:
                // Needs a loaded entity, because building the panel reads its fields.
                if(null == entity || DoubleUtils.isFastDoubleClick()){
                    return;
                }
                // The panel's contents are rebuilt only when opening; which panel opens or closes
                // depends on the payment mode at the time of the tap.
                is_show = !is_show;
                iv_details.setImageResource(is_show ? R.mipmap.icon_submit_order_down : R.mipmap.icon_submit_order_up);
                mViewTranslucent.setVisibility(is_show ? View.VISIBLE : View.GONE);
                if (is_all_amount) {
                    if (is_show) {
                        setDialog();
                    }
                    ll_dialog.setVisibility(is_show ? View.VISIBLE : View.GONE);
                } else {
                    if (is_show) {
                        setEarnestDialog();
                    }
                    ll_earnest_dialog.setVisibility(is_show ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.mViewTranslucent:
                // Always closes, choosing the panel by the current payment mode; the other panel's
                // visibility is left unchanged.
                is_show = false;
                iv_details.setImageResource(R.mipmap.icon_submit_order_up);
                mViewTranslucent.setVisibility(View.GONE);
                if (is_all_amount) {
                    ll_dialog.setVisibility(is_show ? View.VISIBLE : View.GONE);
                } else {
                    ll_earnest_dialog.setVisibility(is_show ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.ll_select_date:
                // Opens the date picker with request code 1026; onActivityResult picks up the new
                // times when the result code is also 1026.
                startActivityForResult(new Intent(mContext, SelectDateActivity.class)
                                .putExtra("type", "2")
                                .putExtra("id", car_id),
                        1026);
                break;
            case R.id.ll_start_address:
                // Type "9" marks the start point and "10" the end point; setFragmentData uses the
                // same "9" check to decide which fields to update.
                startActivity(new Intent(mContext, GaoDeMapActivity.class)
                        .putExtra("lat", start_point_lat)
                        .putExtra("lng", start_point_lng)
                        .putExtra("name", start_point_text)
                        .putExtra("address", start_point)
                        .putExtra("type", "9"));
                break;
            case R.id.ll_end_address:
                startActivity(new Intent(mContext, GaoDeMapActivity.class)
                        .putExtra("lat", end_point_lat)
                        .putExtra("lng", end_point_lng)
                        .putExtra("name", end_point_text)
                        .putExtra("address", end_point)
                        .putExtra("type", "10"));
                break;
            case R.id.tv_rule:
                // Shows the rental rules title and content from the last response; the click
                // listener does nothing, so the dialog only informs.
                HintKnowDialog hintKnowDialog = new HintKnowDialog(mContext, rent_car_title
                        , rent_car_content);
                hintKnowDialog.setClickListener(new HintKnowDialog.ClickListener() {
                    @Override
                    public void onClick(String string) {

                    }
                });
                hintKnowDialog.show();
                break;
            case R.id.iv_gain_integral_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, gain_integral_url);
                break;
            case R.id.iv_pay_integral_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, pay_integral_url);
                break;
            case R.id.iv_front_money_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, front_money_url);
                break;
            case R.id.iv_car_violate_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, car_violate_url);
                break;
            case R.id.iv_guarantee_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, guarantee_url);
                break;
            case R.id.tv_booking_service_url:
                if(DoubleUtils.isFastDoubleClick()){
                    return;
                }
                MyWebViewActivity.startAction(mContext, booking_service_url);
                break;
            case R.id.ll_coupon:
                // With no usable coupons it shows a toast instead of opening the list.
                if(coupon_count<=0){
                    ToastUtil.showShortToast("暂无可用优惠券");
                    return;
                }
                // Passes the full rental price as a string threshold, for example "500.0", and
                // waits for request code 301.
                startActivityForResult(new Intent(mContext, CouponActivity.class)
                                .putExtra("category_type", "1")
                                .putExtra("price_threshold", ""+all_rent_price),
                        301);
                break;
            case R.id.tv_submit:
                // Checks run in order: start address and coordinates, end address and coordinates,
                // then agreement; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(start_point) || TextUtils.isEmpty(start_point_lat)
                        || TextUtils.isEmpty(start_point_lng)) {
                    ToastUtil.showShortToast("请先选择取车地址");
                    return;
                }
                if (TextUtils.isEmpty(end_point) || TextUtils.isEmpty(end_point_lat)
                        || TextUtils.isEmpty(end_point_lng)) {
                    ToastUtil.showShortToast("请先选择还车地址");
                    return;
                }
                if (!is_agree) {
                    ToastUtil.showShortToast("请先阅读并勾选预订服务协议");
                    return;
                }
                // Carries everything the payment screen needs to build the order, including both
                // payment-mode and point flags, so it can repeat the same choices.
                CarPayEntity carPayEntity = new CarPayEntity();
                carPayEntity.setCar_id(car_id);
                carPayEntity.setCoupon_receive_id(coupon_receive_id);
                carPayEntity.setStart_time(start_time);
                carPayEntity.setEnd_time(end_time);
                carPayEntity.setEntityList(dialogList);

                carPayEntity.setStart_point(start_point);
                carPayEntity.setStart_point_lat(start_point_lat);
                carPayEntity.setStart_point_lng(start_point_lng);
                carPayEntity.setEnd_point(end_point);
                carPayEntity.setEnd_point_lat(end_point_lat);
                carPayEntity.setEnd_point_lng(end_point_lng);

                carPayEntity.setIs_all_amount(is_all_amount);
                carPayEntity.setIs_point(is_point);

                carPayEntity.setGuarantee_url(guarantee_url);
                carPayEntity.setGuarantee_price(""+guarantee_price);

                // Joins the ids of the selected guarantees with commas and trims the trailing
                // comma; for example, ids 3 and 7 give "3,7," and then "3,7". With nothing
                // selected it stays empty.
                String guarantee_id = "";
                for (int i = 0; i < guaranteeAdapter.getData().size(); i++) {
                    if (guaranteeAdapter.getData().get(i).isSelect()) {
                        guarantee_id += guaranteeAdapter.getData().get(i).getId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(guarantee_id)) {
                    guarantee_id = guarantee_id.substring(0, guarantee_id.length() - 1);
                }
                carPayEntity.setGuarantee_id(guarantee_id);

                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", carPayEntity);
                startActivity(CarPayActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private String start_point_lat = "";
    private String start_point_lng = "";
    private String end_point_lat = "";
    private String end_point_lng = "";
    private String start_point = "";
    private String end_point = "";
    private String start_point_text = "";
    private String end_point_text = "";

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    /**
     * Any type other than "9" updates the end point, and type must not be null because equals is
     * called on it. Only the fields and the address text change; no new settlement request is
     * made.
     */
    public void setFragmentData(String type, String lat,
                                String lng, String name, String address) {
        if (type.equals("9")) {
            start_point_lat = lat;
            start_point_lng = lng;
            start_point_text = name;
            start_point = address;
            tv_start_address.setText(address);
        } else {
            end_point_lat = lat;
            end_point_lng = lng;
            end_point_text = name;
            end_point = address;
            tv_end_address.setText(address);
        }

    }

    /**
     * Recomputes the displayed totals from cached prices. Example in full mode with points on:
     * rental 500, points 20, one selected guarantee 60 and coupon 30 give 500 - 20 + 60 - 30 =
     * 510. In earnest mode with first price 200, the total due is 200 - 20 - 30 = 150, while the
     * full-amount option still shows 510.
     */
    private void setTotalPrice() {
        Double point_deduct_price = 0.0;
        guarantee_price = 0.0;
        // The guarantee rows are rebuilt only in full mode, so in earnest mode the list stays
        // empty and guarantee_price stays 0.
        dialogList.clear();
        if (is_all_amount) {
            point_deduct_price = is_point ? (all_rent_price - integral_price) : all_rent_price;
            for (int i = 0; i < guaranteeAdapter.getData().size(); i++) {
                if (guaranteeAdapter.getData().get(i).isSelect()) {
                    guarantee_price = guarantee_price + guaranteeAdapter.getData().get(i).getAll_guarantee_price();
                    dialogList.add(new CategoryEntity(guaranteeAdapter.getData().get(i).getTitle()
                            , guaranteeAdapter.getData().get(i).getGuarantee_text()
                            , ""+guaranteeAdapter.getData().get(i).getAll_guarantee_price()));
                }
            }
        } else {
            point_deduct_price = is_point ? (first_price - integral_price) : first_price;
        }
        // Amounts are printed as plain Double concatenation, so a value like 510.0 appears with
        // its decimal part.
        tv_total_price.setText("¥" + (point_deduct_price + guarantee_price-coupon_discount_price));
        // tv_all_price and tv_select_all_price use the same formula, always counting
        // guarantee_price, which is 0 in earnest mode.
        tv_all_price.setText("¥" + ((is_point ? (all_rent_price - integral_price) : all_rent_price)
                + guarantee_price-coupon_discount_price));
        tv_select_all_price.setText("¥" + ((is_point ? (all_rent_price - integral_price)
                : all_rent_price) + guarantee_price-coupon_discount_price));
        // The earnest option's price never includes guarantees; it subtracts only points and the
        // coupon.
        tv_select_first_rent_price.setText("¥" + ((is_point ? (first_price - integral_price) : first_price)-coupon_discount_price));

        dialogAdapter.setList(dialogList);
    }

    /**
     * The date list callback is part of the view contract but does nothing here.
     */
    @Override
    public void car_get_time_list(SelectDateEntity entity, String code) {

    }

    @Override
    public void order_get_settlement_info(SubmitOrderEntity entity, String code) {
        // Any code other than "0", or a null entity, closes the screen.
        if (code.equals("0") && null != entity) {
            this.entity = entity;
            // Clears the old guarantee rows before the new response is applied, so the panels
            // never show rows from an earlier quote.
            dialogList.clear();
            dialogAdapter.setList(null);
            // Earnest is offered only for longer rentals at low levels. For example, day_time
            // "2.5" with level 0 shows the row, while "1" hides it. Float.valueOf throws if
            // day_time is not numeric.
            if (!(Float.valueOf(entity.getDay_time()) <= 1) && entity.getLevel_id() <= 1) {
                ll_earnest.setVisibility(View.VISIBLE);
                v_earnest.setVisibility(View.VISIBLE);
            } else {
                ll_earnest.setVisibility(View.GONE);
                v_earnest.setVisibility(View.GONE);
            }

            GlideApp.with(mContext).load(entity.getList_pic())
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(10)))
                    .error(R.mipmap.icon_default_list)
                    .placeholder(R.mipmap.icon_default_list)
                    .into(iv_cover);
            tv_car_name.setText(entity.getTitle());

            rent_car_title = entity.getRent_car_title();
            rent_car_content = entity.getRent_car_content();

            gain_integral_url = entity.getGain_integral_url();
            pay_integral_url = entity.getPay_integral_url();
            front_money_url = entity.getFront_money_url();
            guarantee_url = entity.getGuarantee_url();
            car_violate_url = entity.getCar_violate_url();
            booking_service_url = entity.getBooking_service_url();

            // These counts and prices arrive as strings; parseInt and valueOf throw
            // NumberFormatException on text that is not numeric.
            coupon_count = Integer.parseInt(entity.getCoupon_count());
            user_integral = Integer.parseInt(entity.getUser_integral());
            all_rent_price = Double.valueOf(entity.getAll_rent_price());
            first_price = Double.valueOf(entity.getFirst_rent_price());
            integral_price = Double.valueOf(entity.getIntegral_price());

            tv_start_month.setText(entity.getStart_month_day());
            tv_start_hour.setText(entity.getStart_week_hour_min());
            tv_days.setText(entity.getDay_time_text());
            tv_end_month.setText(entity.getEnd_month_day());
            tv_end_hour.setText(entity.getEnd_week_hour_min());
            tv_rent_price_text.setText(entity.getRent_price_text());
            tv_all_rent_price.setText("¥" + all_rent_price);

            tv_gain_integral_text.setText(entity.getGain_integral_text());
            integral = Integer.parseInt(entity.getIntegral());
            // The points line shows the user's balance and the maximum deduction; the usage line
            // shows the points this order would use.
            tv_point_text.setText("您有" + user_integral + "积分，最高抵扣¥" + entity.getIntegral_price());
            tv_point_use.setText("本单使用: " + integral + "积分");
            tv_point.setText("-¥" + entity.getIntegral_price());

            tv_car_deposit_price.setText("¥" + entity.getCar_deposit_price());
            tv_car_deposit_return_time.setText(entity.getCar_deposit_return_time());
            tv_car_violate_price.setText("¥" + entity.getCar_violate_price());
            tv_car_violate_return_time.setText(entity.getCar_violate_return_time());

            // Three cases: no usable coupons hides the row; coupons but none chosen shows the
            // count; a chosen coupon shows its discount and title and stores the discount for
            // setTotalPrice.
            if (coupon_count <= 0) {
                ll_coupon.setVisibility(View.GONE);
                v_coupon.setVisibility(View.GONE);
                coupon_discount_price = 0.0;
            } else {
                ll_coupon.setVisibility(View.VISIBLE);
                v_coupon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(coupon_receive_id)) {
                    tv_coupon_count.setText(coupon_count + "张可用");
                    tv_coupon_title.setVisibility(View.GONE);
                    coupon_discount_price = 0.0;
                } else {
                    tv_coupon_count.setText("-¥" + entity.getCoupon_discount_price());
                    tv_coupon_title.setVisibility(View.VISIBLE);
                    tv_coupon_title.setText(entity.getCoupon_title());
                    coupon_discount_price = Double.valueOf(entity.getCoupon_discount_price());
                }
            }

            // The guarantee list must be set before setTotalPrice, which sums the selected items
            // from the adapter's current data; in the other order the totals would use the
            // previous list.
            guaranteeAdapter.setList(entity.getGuarantee_list());

            setTotalPrice();

            submitOrderVipPriceAdapter.setList(entity.getUser_level_discount_list());
            // Shows the entry at index 1, the second level, with its rental price, and only when
            // the list has more than one entry.
            if(entity.getUser_level_rent_list().size()>1){
                tv_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText(entity.getUser_level_rent_list().get(1).getLevel_name()+"¥"+entity.getUser_level_rent_list().get(1).getAll_rent_price());
            }else{
                tv_vip_price.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }


    private void setDialog() {
        // Reads the response's strings directly rather than the cached doubles. The coupon row
        // depends on whether the coupon title is empty, not on coupon_receive_id.
        tv_d_rent_price_text.setText(entity.getRent_price_text());
        tv_d_all_price.setText("¥" + entity.getAll_rent_price());
        if (TextUtils.isEmpty(entity.getCoupon_title())) {
            tv_d_coupon_discount_price.setText("-¥0");
            tv_d_coupon_title.setVisibility(View.INVISIBLE);
        } else {
            tv_d_coupon_discount_price.setText("-¥" + entity.getCoupon_discount_price());
            tv_d_coupon_title.setVisibility(View.VISIBLE);
            tv_d_coupon_title.setText(entity.getCoupon_title());
        }
        // Deduction lines follow is_point, so opening the panel after toggling points shows the
        // current choice.
        if (is_point) {
            tv_d_user_integral.setVisibility(View.VISIBLE);
            tv_d_user_integral.setText("本单使用: " + entity.getIntegral() + "积分抵扣");
            tv_d_integral_price.setText("-¥" + entity.getIntegral_price());
        } else {
            tv_d_user_integral.setVisibility(View.INVISIBLE);
            tv_d_integral_price.setText("-¥0");
        }
    }

    private void setEarnestDialog() {
        // Same as setDialog, plus the first-payment amount shown at the top of the earnest
        // breakdown.
        tv_e_d_first_rent_price.setText("¥" + entity.getFirst_rent_price());
        tv_e_d_rent_price_text.setText(entity.getRent_price_text());
        tv_e_d_all_price.setText("¥" + entity.getAll_rent_price());
        if (TextUtils.isEmpty(entity.getCoupon_title())) {
            tv_e_d_coupon_discount_price.setText("-¥0");
            tv_e_d_coupon_title.setVisibility(View.INVISIBLE);
        } else {
            tv_e_d_coupon_discount_price.setText("-¥" + entity.getCoupon_discount_price());
            tv_e_d_coupon_title.setVisibility(View.VISIBLE);
            tv_e_d_coupon_title.setText(entity.getCoupon_title());
        }
        if (is_point) {
            tv_e_d_user_integral.setVisibility(View.VISIBLE);
            tv_e_d_user_integral.setText("本单使用: " + entity.getIntegral() + "积分抵扣");
            tv_e_d_integral_price.setText("-¥" + entity.getIntegral_price());
        } else {
            tv_e_d_user_integral.setVisibility(View.INVISIBLE);
            tv_e_d_integral_price.setText("-¥0");
        }
    }

    /**
     * Registered as a field initializer, so registration happens at construction, before the
     * activity starts, as AndroidX requires. The callback acts only when the result carries data
     * and result code 1026, then refetches with the new times.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (null != result.getData() && result.getResultCode() == 1026) {
                        start_time = result.getData().getStringExtra("start_time");
                        end_time = result.getData().getStringExtra("end_time");
                        getData();
                    }
                }
            }
    );
    /**
     * Handles results from the startActivityForResult calls by their result code, not their
     * request code. Coupon data arrives with code 301 and dates with 1026, and both differ from
     * RESULT_OK, so they pass the outer check. For example, a 301 result with "coupon_receive_id"
     * stores the id and refetches the quote.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || null == data) {
            if(resultCode==301&&null!=data){
                coupon_receive_id = data.getStringExtra("coupon_receive_id");
                getData();
            }
            else if(resultCode==1026&&null!=data){
                start_time = data.getStringExtra("start_time");
                end_time = data.getStringExtra("end_time");
                getData();
            }
        }
    }

    /**
     * Errors from the presenter are ignored here, so the screen keeps its last state.
     */
    @Override
    public void getError(int errorId) {

    }

    /**
     * Gives the presenter the base activity's bindToLifecycle transformer, so its streams are tied
     * to this activity's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

}
