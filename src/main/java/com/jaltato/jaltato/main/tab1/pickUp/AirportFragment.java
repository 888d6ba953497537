/*
 * Lets the user book an airport transfer by choosing a start point, an end point and a pickup
 * time, then shows prices for the car models that fit. A change to any of the three inputs sends a
 * car-list request through the presenter once all three are set. The answer comes back in
 * car_get_pick_up_list, which stores the models and hands them to MainActivity. setSelectPosition
 * then fills the coupon, points and member-discount views for the chosen model. Coupon and points
 * choices are pushed to MainActivity.instence as amounts. Submit checks the inputs and packs the
 * chosen model and trip into a PickPayEntity for PickSubmitActivity.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.main.tab1.adapter.PickVipAdapter;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectAirportActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own presenter view, since createView returns this. The presenter answers through
 * car_get_pick_up_list and car_get_is_shop.
 */
public class AirportFragment extends BaseFragment<AppointmentContract.View, AppointmentContract.Presenter> implements AppointmentContract.View {
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_select_coupon)
    LinearLayout ll_select_coupon;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @BindView(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    @BindView(R.id.tv_gain_integral_text)
    TextView tv_gain_integral_text;
    @BindView(R.id.tv_advance_time_text)
    TextView tv_advance_time_text;
    @BindView(R.id.tv_point_deduct)
    TextView tv_point_deduct;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_point_use)
    TextView tv_point_use;
    @BindView(R.id.tv_point_text)
    TextView tv_point_text;
    @BindView(R.id.tv_start_point)
    TextView tv_start_point;
    @BindView(R.id.tv_end_point)
    TextView tv_end_point;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_ask_for)
    TextView tv_ask_for;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;

    private PickVipAdapter pickVipAdapter;

    /**
     * Lower and upper bounds for the time picker. initViews sets them once, so the earliest time
     * offered stays fixed from that moment, not from when the picker opens.
     */
    private Calendar startDate, endDate;
    /**
     * Pickup time as "yyyy-MM-dd HH:mm", as set by the picker. Empty means no time chosen yet.
     * Together with start_point_lat and end_point_lat it decides whether getData runs.
     */
    private String pick_up_time = "";
    private String charter_id = "";
    /**
     * The live start and end points that requests and submit use. After an exchange they hold the
     * swapped values; the "2" copies keep the order as picked.
     */
    private String start_point_lat = "";
    private String end_point_lat = "";
    private String start_point_lng = "";
    private String end_point_lng = "";
    private String type = "4";//区分接送机（4、5）
    private String start_point_text = "";//选择起点返回的名字
    private String end_point_text = "";//选择终点返回的名字
    private String start_point_address = "";//选择起点返回的地址
    private String end_point_address = "";//选择终点返回的地址
    private String start_city = "";//选择返回的城市
    /**
     * The "2" fields keep the start and end as returned by the selection screen, in the order
     * before any exchange. Only the live fields are swapped by the exchange button.
     */
    private String start_point_lat2 = "";
    private String end_point_lat2 = "";
    private String start_point_lng2 = "";
    private String end_point_lng2 = "";
    private String start_point_text2 = "";//选择起点返回的名字
    private String end_point_text2 = "";//选择终点返回的名字
    private String start_point_address2 = "";//选择起点返回的地址
    private String end_point_address2 = "";//选择终点返回的地址
    /**
     * Car models from the last list response; selectPosition indexes into it. Every read of
     * list.get(selectPosition) expects a non-empty list.
     */
    private List<SearchPickEntity> list = new ArrayList<>();
    /**
     * Index of the chosen model. car_get_pick_up_list resets it to 0 when a new list is shorter
     * than this index.
     */
    private int selectPosition = 0;
    /**
     * Whether points are taken off the price. The iv_point tap toggles it. setSelectPosition
     * forces it off when the model's integral price is zero or less.
     */
    private boolean is_point = false;
    /**
     * Points the chosen model lets this order use, parsed from the response. At zero or below, the
     * points switch refuses to turn on.
     */
    private int integral = 0;
    private String pay_integral_url = "";
    private String gain_integral_url = "";
    /**
     * Number of coupons usable for the chosen model. At zero or below, the coupon row is hidden
     * and tapping it only shows a toast.
     */
    private int coupon_count = 0;
    private int user_integral = 0;
    private String message = "";
    /**
     * Id of the applied coupon, set through setCoupon. Empty means no coupon; it is passed as is
     * to MainActivity and to the submitted entity.
     */
    private String coupon_receive_id = "";
    private String coupon_price = "";
    private String coupon_title = "";
    private PopupWindow askForPopupWindow;
    /**
     * True while the start and end shown are swapped from the order they were picked in. Each
     * exchange tap flips it.
     */
    private boolean is_exchange = false;//是否交换地点

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_appointment;
    }

    @Override
    public AppointmentContract.Presenter createPresenter() {
        return new AppointmentPresenter(mContext);
    }

    @Override
    public AppointmentContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // The lower bound is now plus three hours, with the current minute. Calendar is lenient by
        // default, so an hour past 23 rolls into the next day: at 22:30, hour 25 becomes 01:30 on
        // the next date. The upper bound is the same moment one year later.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 3;
        int minute = calendar.get(Calendar.MINUTE);
        startDate.set(year, month, date, hour, minute);
        endDate.set(year + 1, month, date, hour, minute);

        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; setSelectPosition fills it with the chosen model's member discount list.
        pickVipAdapter = new PickVipAdapter(null);
        rv_vip.setAdapter(pickVipAdapter);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Shows the chosen model's coupon, points and discount data. It uses list, so it must run
     * after a non-empty list has arrived; car_get_pick_up_list calls it that way.
     */
    public void setSelectPosition(int selectPosition) {

        this.selectPosition = selectPosition;
        // The coupon block stays hidden until start, end and time are all set. The setCoupon call
        // at the end still runs in that case.
        if (TextUtils.isEmpty(start_point_lat) || TextUtils.isEmpty(end_point_lat) || TextUtils.isEmpty(pick_up_time)) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);

            // Count, integral and user_integral come as strings and must be integer text, or
            // Integer.parseInt throws NumberFormatException.
            coupon_count = Integer.parseInt(list.get(selectPosition).getCoupon_count());
            if (coupon_count <= 0) {
                ll_select_coupon.setVisibility(View.GONE);
            } else {
                ll_select_coupon.setVisibility(View.VISIBLE);
                // The setCoupon("", "", "") call at the end of this method clears any applied
                // coupon. Once the method returns, the row always shows the count text with the
                // title hidden.
                if (TextUtils.isEmpty(coupon_receive_id)) {
                    tv_coupon_count.setText(coupon_count + "张可用");
                    tv_coupon_title.setVisibility(View.GONE);
                } else {
                    tv_coupon_count.setText("-¥" + list.get(selectPosition).getCoupon_price());
                    tv_coupon_title.setVisibility(View.VISIBLE);
                    tv_coupon_title.setText(list.get(selectPosition).getCoupon_title());
                }
            }

            tv_gain_integral_text.setText(list.get(selectPosition).getGain_integral_text());
            tv_advance_time_text.setText(list.get(selectPosition).getAdvance_time_text());
            integral = Integer.parseInt(list.get(selectPosition).getIntegral());
            user_integral = Integer.parseInt(list.get(selectPosition).getUser_integral());
            tv_point_text.setText("您有" + user_integral + "积分，最高抵扣¥" + list.get(selectPosition).getIntegral_price());
            tv_point_use.setText("本单使用: " + integral + "积分");
            tv_point.setText("-¥" + list.get(selectPosition).getIntegral_price());
            gain_integral_url = list.get(selectPosition).getGain_integral_url();
            pay_integral_url = list.get(selectPosition).getPay_integral_url();
            // Only a zero or negative points price turns the switch off and greys it. A positive
            // price keeps whatever on or off state the user had set.
            if (Double.valueOf(list.get(selectPosition).getIntegral_price()) <= 0) {
                is_point = false;
                iv_point.setImageResource(R.mipmap.icon_submit_order_close);
                tv_point_text.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
                tv_point_use.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point_deduct.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));

                // Pushes the new totals at once, since is_point may have just been forced off.
                setCouponIntegralPrice();
            }

            pickVipAdapter.setList(list.get(selectPosition).getUser_level_discount_list());
        }
        // Changing model or reloading the list drops the applied coupon and pushes new totals
        // through setCouponIntegralPrice. That call reads list.get(selectPosition) only while
        // is_point is true.
        setCoupon("", "", "");
    }


    @Override
    public void getError(int requestCode) {
    }

    @Override
    public void initListeners() {
        // Tapping tv_text inside a member-discount row opens that level's user_level_url in the
        // web view.
        pickVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchPickEntity.UserLevelDiscountListBean> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_text:
                        MyWebViewActivity.startAction(mContext, list.get(position).getUser_level_url());
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_exchange, R.id.tv_submit, R.id.tv_time, R.id.tv_start_point, R.id.tv_end_point, R.id.tv_ask_for, R.id.iv_point, R.id.ll_select_coupon, R.id.iv_gain_integral_url, R.id.iv_pay_integral_url})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_exchange://交换
                // Live values are always reloaded from the "2" copies, never swapped in place, so
                // two taps restore the picked order. For example, pick A as start and B as end:
                // one tap gives start B and end A, a second gives A and B again.
                is_exchange = !is_exchange;
                if (is_exchange) {
                    start_point_lat = end_point_lat2;
                    start_point_lng = end_point_lng2;
                    start_point_text = end_point_text2;
                    start_point_address = end_point_address2;
                    tv_start_point.setText(start_point_text);
                    end_point_lat = start_point_lat2;
                    end_point_lng = start_point_lng2;
                    end_point_text = start_point_text2;
                    end_point_address = start_point_address2;
                    tv_end_point.setText(end_point_text);
                } else {
                    start_point_lat = start_point_lat2;
                    start_point_lng = start_point_lng2;
                    start_point_text = start_point_text2;
                    start_point_address = start_point_address2;
                    tv_start_point.setText(start_point_text);
                    end_point_lat = end_point_lat2;
                    end_point_lng = end_point_lng2;
                    end_point_text = end_point_text2;
                    end_point_address = end_point_address2;
                    tv_end_point.setText(end_point_text);
                }
                // Prices depend on direction, so the list is reloaded once all three inputs are
                // set.
                if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
                    getData();
                }
                break;
            case R.id.iv_gain_integral_url:
                // Taps that DoubleUtils reports as a fast repeat are ignored, so one tap opens one
                // page.
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, gain_integral_url);
                }
                break;
            case R.id.iv_pay_integral_url:
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, pay_integral_url);
                }
                break;
            case R.id.iv_point://积分
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Points cannot be turned on when the model allows none. The early return
                    // leaves is_point and the colours unchanged.
                    if (integral <= 0) {
                        ToastUtil.showShortToast("当前无可用积分");
                        return;
                    }
                    // The icon and four text colours follow the new state: dark and red while on,
                    // light grey while off.
                    is_point = !is_point;
                    iv_point.setImageResource(is_point ? R.mipmap.icon_submit_order_open : R.mipmap.icon_submit_order_close);
                    tv_point_text.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_333) : ContextCompat.getColor(mContext, R.color.c_AAA));
                    tv_point_use.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point_deduct.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.cfe2828) : ContextCompat.getColor(mContext, R.color.c_BBB));

                    setCouponIntegralPrice();
                }
                break;
            case R.id.ll_select_coupon://优惠券
                if (coupon_count <= 0) {
                    ToastUtil.showShortToast("暂无可用优惠券");
                    return;
                }
                // Opens the coupon list for this order type, with the chosen model's base price as
                // the threshold. setCoupon is the public method that applies a coupon to this
                // screen.
                startActivity(new Intent(mContext, CouponActivity.class).putExtra("category_type", "2").putExtra("type", type).putExtra("price_threshold", "" + list.get(selectPosition).getBasics_price()));
                break;
            case R.id.tv_ask_for://特殊要求
                showAskForDialog();
                break;
            case R.id.tv_time://时间选择
                selectTime(tv_time, "选择时间");
                break;
            case R.id.tv_start_point://起点
                // SelectAirportActivity gets "5" for the start and "6" for the end.
                // setFragmentData treats "5" as the start and any other type as the end.
                startActivity(new Intent(mContext, SelectAirportActivity.class).putExtra("type", "5"));
                break;
            case R.id.tv_end_point://终点
                startActivity(new Intent(mContext, SelectAirportActivity.class).putExtra("type", "6"));
                break;
            case R.id.tv_submit:
                // The checks run in this order: login, start, end, time, models. The first one that fails
                // shows a toast and stops the submission.
                if (!App.is_login()) {
                    ToastUtil.showShortToast("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                if (TextUtils.isEmpty(start_point_lat) || TextUtils.isEmpty(start_point_lng)) {
                    ToastUtil.showShortToast("请选择起点");
                    return;
                }
                if (TextUtils.isEmpty(end_point_lat) || TextUtils.isEmpty(end_point_lng)) {
                    ToastUtil.showShortToast("请选择终点");
                    return;
                }

                if (TextUtils.isEmpty(pick_up_time)) {
                    ToastUtil.showShortToast("请选择时间");
                    return;
                }
                if (list.isEmpty()) {
                    ToastUtil.showShortToast("暂无可用车型");
                    return;
                }

                // Built from the live points, so a swapped trip is submitted as swapped. Rider
                // name, call and phone and the charter id are left empty here.
                PickPayEntity pickPayEntity = new PickPayEntity();
                pickPayEntity.setCar_model_id(list.get(selectPosition).getId());
                pickPayEntity.setCategory_type(type);
                pickPayEntity.setCar_img(list.get(selectPosition).getPic_url());
                pickPayEntity.setCar_name(list.get(selectPosition).getModel_name());
                pickPayEntity.setStart_point_lat(start_point_lat);
                pickPayEntity.setStart_point_lng(start_point_lng);
                pickPayEntity.setEnd_point_lat(end_point_lat);
                pickPayEntity.setEnd_point_lng(end_point_lng);
                pickPayEntity.setPick_up_time(pick_up_time);
                pickPayEntity.setMessage(message);
                pickPayEntity.setCoupon_receive_id(coupon_receive_id);
                pickPayEntity.setCoupon_price(coupon_price);
                pickPayEntity.setIs_point(is_point);
                pickPayEntity.setIntegral_price(list.get(selectPosition).getIntegral_price());
                pickPayEntity.setPredict_price(list.get(selectPosition).getPredict_price());
                pickPayEntity.setBasics_price(list.get(selectPosition).getBasics_price());
                pickPayEntity.setDuration_price(list.get(selectPosition).getDuration_price());
                pickPayEntity.setDistance_price(list.get(selectPosition).getDistance_price());
                pickPayEntity.setSooner_price(list.get(selectPosition).getSooner_price());
                pickPayEntity.setCrossing_price(list.get(selectPosition).getCrossing_price());
                pickPayEntity.setCar_model_charter_id("");
                pickPayEntity.setRide_call("");
                pickPayEntity.setRide_phone("");
                pickPayEntity.setRide_surname("");
                pickPayEntity.setStart_point(start_point_text);
                pickPayEntity.setEnd_point(end_point_text);
                pickPayEntity.setPredict_duration_time(list.get(selectPosition).getPredict_duration_time());

                // Copies the chosen model's discounts into PickPayEntity's own bean type, field by
                // field. When the source list is null or empty, an empty list is sent.
                List<PickPayEntity.UserLevelDiscountListBean> list1 = new ArrayList<>();
                list1.clear();
                if (list.get(selectPosition).getUser_level_discount_list() != null && list.get(selectPosition).getUser_level_discount_list().size() > 0) {
                    for (int i = 0; i < list.get(selectPosition).getUser_level_discount_list().size(); i++) {
                        list1.add(new PickPayEntity.UserLevelDiscountListBean(list.get(selectPosition).getUser_level_discount_list().get(i).getId(), list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text(), list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text2(), list.get(selectPosition).getUser_level_discount_list().get(i).getUser_level_url()));
                    }
                }
                pickPayEntity.setUser_level_discount_list(list1);
                // Passed to PickSubmitActivity as a Serializable under the key "entity".
                bundle.putSerializable("entity", pickPayEntity);
                startActivity(PickSubmitActivity.class, bundle);
                break;
        }
    }

    /**
     * Sends the current inputs as they are, including empty strings. cleanData relies on this when
     * it requests with every field cleared. The reply arrives in car_get_pick_up_list.
     */
    public void getData() {
        mPresenter.car_get_pick_up_list("", pick_up_time, charter_id, start_point_lat, end_point_lat, start_point_lng, end_point_lng, type);
    }

    /**
     * 选择时间
     */
    private void selectTime(TextView textView, String title) {
        // Formatting the current time and parsing it back drops the seconds, so the picker opens
        // at the current minute. If parsing fails, the calendar keeps the exact current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(dateFormat.format(new Date())));
        } catch (Exception e) {
        }

        // The chosen date is stored in the same format shown on tv_time. The list is reloaded only
        // if start and end are already set.
        new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = dateFormat.format(date);
                textView.setText(format);
                pick_up_time = format;
                if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
                    getData();
                }
                date.getTime();
            }
        }).setDate(calendar).setTitleText(title).setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分，不显示秒
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否显示为对齐样式
                .setDividerColor(getResources().getColor(R.color.c_999))//设置分割线的颜色
                .setSubmitColor(getResources().getColor(R.color.black))
                .setCancelColor(getResources().getColor(R.color.black))
                .isCyclic(false)//是否循环滚动
                .build().show();
    }


    /**
     * 特殊要求输入框
     */
    private void showAskForDialog() {
        // Builds a new popup on each call and keeps it in askForPopupWindow, so the submit and
        // dismiss handlers close this instance.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_ask_for, null);
        askForPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = (RelativeLayout) inflate.findViewById(R.id.popupwindow);
        // MainActivity.showView(true) runs while the popup is open; the dismiss listener calls
        // showView(false). Both are skipped when MainActivity.instence is null.
        if (MainActivity.instence != null) {
            MainActivity.instence.showView(true);
        }
        // The root layout of the popup closes it when tapped.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForPopupWindow.dismiss();
            }
        });
        final EditText et_contents = (EditText) inflate.findViewById(R.id.ev_contents);
        final TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        // Prefills the stored request and sets the counter to its length out of 80. Each edit
        // updates the counter.
        et_contents.setText(message);
        tv_num.setText(message.length() + "/80");
        et_contents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_num.setText(s.length() + "/80");
            }
        });

        inflate.findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed text is stored in message, which submit sends. Blank text gets a toast
                // and leaves the popup open.
                message = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToast("请输入您的乘车要求");
                    return;
                }
                tv_ask_for.setText(message);
                askForPopupWindow.dismiss();
            }
        });
        askForPopupWindow.setBackgroundDrawable(new ColorDrawable(0));//透明
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘不会挡着popupwindow
        askForPopupWindow.setFocusable(true);
        askForPopupWindow.setOutsideTouchable(true);
        // Anchored to the bottom of the activity's decor view, full width and as tall as its
        // content.
        askForPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        askForPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);// 设置动画
        askForPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MainActivity.instence != null) {
                    MainActivity.instence.showView(false);
                }
            }
        });
        askForPopupWindow.update();
    }


    /**
     * Takes a point picked on the selection screen. Type "5" makes it the start; anything else
     * makes it the end. start_city holds the city of the picked point for either type.
     */
    public void setFragmentData(String type, String start_point_lat, String start_point_lng, String start_point_text, String start_point_address, String start_city) {
        if (type.equals("5")) {//起点
            // When not swapped, a start pick belongs in the start copy. When swapped, the live
            // start is read from the end copy, so the pick goes there. For example, after an
            // exchange a new start C is stored in the end copy; the next tap then moves C to the
            // end.
            keepPicked(!is_exchange, start_point_lat, start_point_lng, start_point_text, start_point_address);

            this.start_point_lat = start_point_lat;
            this.start_point_lng = start_point_lng;
            this.start_point_text = start_point_text;
            this.start_point_address = start_point_address;
            tv_start_point.setText(start_point_text);
            this.start_city = start_city;
            // Asks whether the start city is served. car_get_is_shop shows a hint when the answer
            // is "0".
            mPresenter.car_get_is_shop(start_city, "");
        } else {//终点
            // A new selection writes the matching "2" copy for the current exchange state and the
            // live field, and is_exchange is left as it is. The next exchange tap will read from
            // these new values.
            keepPicked(is_exchange, start_point_lat, start_point_lng, start_point_text, start_point_address);

            this.end_point_lat = start_point_lat;
            this.end_point_lng = start_point_lng;
            this.end_point_text = start_point_text;
            this.end_point_address = start_point_address;
            tv_end_point.setText(start_point_text);
            // For an end pick, sends the picked point's city together with the stored start city.
            mPresenter.car_get_is_shop(start_city, this.start_city);
        }
        // Checks the fields just updated, not the parameters, and reloads once start, end and time
        // are all set.
        if (!TextUtils.isEmpty(this.start_point_lat) && !TextUtils.isEmpty(this.end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
            getData();
        }
    }

    /**
     * Keeps a picked point in the "2" copy of the start (toStart) or of the end, which the
     * exchange button reads.
     */
    private void keepPicked(boolean toStart, String lat, String lng, String text, String address) {
        if (toStart) {
            start_point_lat2 = lat;
            start_point_lng2 = lng;
            start_point_text2 = text;
            start_point_address2 = address;
        } else {
            end_point_lat2 = lat;
            end_point_lng2 = lng;
            end_point_text2 = text;
            end_point_address2 = address;
        }
    }

    /**
     * Resets every input and the coupon and points views, then requests with empty values.
     * is_exchange, list, selectPosition, coupon_count, coupon_price and coupon_title keep their
     * values.
     */
    public void cleanData() {
        pick_up_time = "";
        charter_id = "";
        start_point_lat = "";
        end_point_lat = "";
        start_point_lng = "";
        end_point_lng = "";
        start_city = "";
        start_point_text = "";//选择起点返回的名字
        end_point_text = "";//选择终点返回的名字
        start_point_address = "";//选择起点返回的地址
        end_point_address = "";//选择终点返回的地址
        start_point_lat2 = "";
        end_point_lat2 = "";
        start_point_lng2 = "";
        end_point_lng2 = "";
        start_point_text2 = "";//选择起点返回的名字
        end_point_text2 = "";//选择终点返回的名字
        start_point_address2 = "";//选择起点返回的地址
        end_point_address2 = "";//选择终点返回的地址
        is_point = false;
        iv_point.setImageResource(R.mipmap.icon_submit_order_close);
        tv_point_text.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
        tv_point_use.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        tv_point_deduct.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        tv_point.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        message = "";
        coupon_receive_id = "";
        ll_coupon.setVisibility(View.GONE);
        tv_start_point.setText("");
        tv_end_point.setText("");
        tv_time.setText("");
        tv_ask_for.setText("");
        tv_coupon_count.setText("0张可用");
        getData();
    }

    /**
     * Applies a coupon, or clears it when the id is empty. With an id, the row shows the discount
     * and the title; without one, it shows the usable count again. The totals are then pushed to
     * MainActivity.
     */
    public void setCoupon(String coupon_receive_id, String coupon_price, String coupon_title) {
        this.coupon_receive_id = coupon_receive_id;
        this.coupon_price = coupon_price;
        this.coupon_title = coupon_title;
        if (!TextUtils.isEmpty(coupon_receive_id)) {
            tv_coupon_count.setText("-¥" + coupon_price);
            tv_coupon_title.setVisibility(View.VISIBLE);
            tv_coupon_title.setText(coupon_title + "优惠: " + coupon_price);
        } else {
            tv_coupon_count.setText(coupon_count + "张可用");
            tv_coupon_title.setVisibility(View.GONE);
        }
        setCouponIntegralPrice();
    }

    /**
     * Sends MainActivity the coupon id, the coupon amount (0 when empty) and the points amount (0
     * while is_point is off). For example, coupon "10" with points on at integral price "5.5"
     * sends 10.0 and 5.5. MainActivity.instence must be non-null here, and list must hold
     * selectPosition whenever is_point is true.
     */
    private void setCouponIntegralPrice() {
        MainActivity.instence.setCouponIntegralPrice(coupon_receive_id, TextUtils.isEmpty(coupon_price) ? 0d : Double.valueOf(coupon_price), is_point ? Double.valueOf(list.get(selectPosition).getIntegral_price()) : 0d);
    }

    @Override
    public void car_get_pick_up_list(BaseListEntity entity) {
        // The list is replaced first and handed to MainActivity, then redrawn with the existing
        // selectPosition, or with 0 when that index is outside the new list.
        list = entity.getData().getDatalist();
        // An empty list hides the coupon block and returns before MainActivity.setData.
        // MainActivity keeps the previous list, and list here is now empty, so submit shows the
        // no-models toast.
        if (list.isEmpty()) {
            ll_coupon.setVisibility(View.GONE);
            return;
        }
        // For example, if model 3 was chosen and the new list has 2 models, selection falls back
        // to model 0.
        if (selectPosition >= list.size()) {
            selectPosition = 0;
        }
        MainActivity.instence.setData(list,selectPosition);
        setSelectPosition(selectPosition);
    }

    @Override
    public void car_get_is_shop(CategoryEntity entity) {
        // A hint dialog appears only when is_shop is exactly "0". Its click handler does nothing,
        // so it only informs the user. Any other value, or a null entity, shows nothing.
        if (entity != null && TextUtils.equals(entity.getIs_shop(), "0")) {
            HintDialog hintDialog = new HintDialog(mContext, entity.getIs_shop_text());
            hintDialog.setClickListener(new HintDialog.ClickListener() {
                @Override
                public void onClick(String content) {
                }
            });
            hintDialog.show();
        }
    }


    /**
     * Gives the presenter the base class's lifecycle transformer, so its request streams follow
     * this fragment's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

}
