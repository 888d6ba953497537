/*
 * Runs a booking form for a pick-up ride. The user sets a start and an end point, which arrive
 * through setFragmentData, a time from a picker and an optional message. Once a start latitude, an
 * end latitude and a time are all set, getData asks the presenter for priced entries. The
 * presenter's reply, car_get_pick_up_list, replaces list, passes it to MainActivity.instence and
 * calls setSelectPosition, which fills the coupon, points and discount rows for the entry at
 * selectPosition. Coupon and points choices report totals through
 * MainActivity.instence.setCouponIntegralPrice. Submit checks the form and hands a PickPayEntity
 * to PickSubmitActivity.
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
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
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
 * View side of AppointmentContract. The base class uses createPresenter and createView to pair it
 * with an AppointmentPresenter built on mContext. Most UI state lives in the String fields below,
 * where an empty string means "not chosen yet".
 */
public class AppointmentFragment extends BaseFragment<AppointmentContract.View, AppointmentContract.Presenter>
        implements AppointmentContract.View {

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
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_select_coupon)
    LinearLayout ll_select_coupon;
    @BindView(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @BindView(R.id.tv_gain_integral_text)
    TextView tv_gain_integral_text;
    @BindView(R.id.tv_advance_time_text)
    TextView tv_advance_time_text;
    @BindView(R.id.tv_point_text)
    TextView tv_point_text;
    @BindView(R.id.tv_point_use)
    TextView tv_point_use;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point_deduct)
    TextView tv_point_deduct;
    @BindView(R.id.iv_point)
    ImageView iv_point;

    /**
     * Replaced by a new PopupWindow each time showAskForDialog runs, so only the latest popup is
     * referenced.
     */
    private PopupWindow askForPopupWindow;
    private PickVipAdapter pickVipAdapter;
    /**
     * Holds the picker result in "yyyy-MM-dd HH:mm" form. It is one of the three values that must
     * be non-empty before a fetch runs.
     */
    private String pick_up_time = "";//预计上车时间v
    private String charter_id = "";//包车id v
    private String start_point_lat = "";//开始点纬度v
    private String end_point_lat = "";//结束点纬度v
    private String start_point_lng = "";//开始点经度v
    private String end_point_lng = "";//结束点经度v
    /**
     * Sent to the presenter by getData and copied into PickPayEntity as category_type.
     * initListeners fetches at start only when it equals "2".
     */
    private String type = "2";//区分包车1或者接送客2
    private String start_city = "";
    private String start_point_text = "";
    private String end_point_text = "";
    private String start_point_address = "";
    private String end_point_address = "";
    /**
     * The *2 fields keep each point as the user picked it, never swapped. The exchange button
     * rebuilds the shown start and end from these copies.
     */
    private String start_point_lat2 = "";//开始点纬度v
    private String end_point_lat2 = "";//结束点纬度v
    private String start_point_lng2 = "";//开始点经度v
    private String end_point_lng2 = "";//结束点经度v
    private String start_point_text2 = "";
    private String end_point_text2 = "";
    private String start_point_address2 = "";
    private String end_point_address2 = "";
    /**
     * Replaced wholesale by each presenter reply. Every read goes through
     * list.get(selectPosition), so selectPosition must stay inside it.
     */
    private List<SearchPickEntity> list = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * startDate and endDate bound the time picker. They are set once in initViews and not
     * refreshed afterwards.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * True while the points deduction is switched on. setSelectPosition forces it off when the
     * entry's integral price is zero or less.
     */
    private boolean is_point = false;
    /**
     * Points this order would use, parsed from the selected entry. The points toggle refuses to
     * switch on while this is zero or less.
     */
    private int integral = 0;
    private String pay_integral_url = "";
    private String gain_integral_url = "";
    /**
     * Parsed from the selected entry. When it is zero or less the coupon row is hidden and the
     * coupon click is refused.
     */
    private int coupon_count = 0;
    private int user_integral = 0;
    /**
     * Ride request text from the ask-for popup. It is saved trimmed, and the popup will not save
     * it when empty.
     */
    private String message = "";
    /**
     * Empty means no coupon is chosen. setCoupon and setCouponIntegralPrice branch on this.
     */
    private String coupon_receive_id = "";
    private String coupon_price = "";
    private String coupon_title = "";
    /**
     * Tracks whether start and end are shown swapped. It flips on each exchange click and is not
     * reset by cleanData.
     */
    private boolean is_exchange = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_appointment;
    }

    @Override
    public AppointmentContract.Presenter createPresenter() {
        return new AppointmentPresenter(mContext);
    }

    @Override
    public void getError(int type) {
    }

    @Override
    public AppointmentContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // The picker range runs from three hours after now to the same time one year later. For
        // example, at 22:30 the hour becomes 25, and a lenient Calendar rolls this to 01:30 on the
        // next day. Seconds keep their current value because set(y, m, d, h, min) does not touch
        // them.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        Calendar selectedDate = Calendar.getInstance();
        int Year = selectedDate.get(Calendar.YEAR);
        int Month = selectedDate.get(Calendar.MONTH);
        int Day = selectedDate.get(Calendar.DAY_OF_MONTH);
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDate.get(Calendar.MINUTE);
        startDate.set(Year, Month, Day, hour + 3, minute);
        endDate.set((Year + 1), Month, Day, hour + 3, minute);

        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data. setSelectPosition fills it with the selected entry's user level
        // discount list.
        pickVipAdapter = new PickVipAdapter(null);
        rv_vip.setAdapter(pickVipAdapter);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fills the price rows from list.get(selectPosition), but only when start latitude, end
     * latitude and time are all set; otherwise the coupon block is hidden. The numeric fields go
     * through Integer.parseInt and Double.valueOf, so a non-numeric string from the server throws
     * here.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;

        if (!TextUtils.isEmpty(start_point_lat) &&
                !TextUtils.isEmpty(end_point_lat) &&
                !TextUtils.isEmpty(pick_up_time)) {
            ll_coupon.setVisibility(View.VISIBLE);
            coupon_count = Integer.parseInt(list.get(selectPosition).getCoupon_count());
            // No usable coupons hides the select row. Otherwise it shows either "N张可用" or the
            // chosen coupon's price and title.
            if (coupon_count <= 0) {
                ll_select_coupon.setVisibility(View.GONE);
            } else {
                ll_select_coupon.setVisibility(View.VISIBLE);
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
            // For example, user_integral 500 and integral price "5" give "您有500积分，最高抵扣¥5".
            tv_point_text.setText("您有" + user_integral + "积分，最高抵扣¥" + list.get(selectPosition).getIntegral_price());
            tv_point_use.setText("本单使用: " + integral + "积分");
            tv_point.setText("-¥" + list.get(selectPosition).getIntegral_price());
            gain_integral_url = list.get(selectPosition).getGain_integral_url();
            pay_integral_url = list.get(selectPosition).getPay_integral_url();
            // An entry with no points value switches points off and greys the row. It then resends
            // totals so the points amount drops to zero. When the value is above zero, is_point
            // keeps its earlier state.
            if (Double.valueOf(list.get(selectPosition).getIntegral_price()) <= 0) {
                is_point = false;
                iv_point.setImageResource(R.mipmap.icon_submit_order_close);
                tv_point_text.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
                tv_point_use.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point_deduct.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                setCouponIntegralPrice();
            }
            pickVipAdapter.setList(list.get(selectPosition).getUser_level_discount_list());
        } else {
            ll_coupon.setVisibility(View.GONE);
        }
        // Runs on every call, so any chosen coupon is dropped and the coupon text ends as the
        // usable count. setCoupon also resends the totals to MainActivity.
        setCoupon("", "", "");
    }

    @Override
    public void initListeners() {
        // Only clicks on tv_text inside a discount row are handled. They open that row's
        // user_level_url in the web view.
        pickVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<SearchPickEntity.UserLevelDiscountListBean> data = (List<SearchPickEntity.UserLevelDiscountListBean>) adapter.getData();

                switch (view.getId()) {
                    case R.id.tv_text:
                        MyWebViewActivity.startAction(mContext, data.get(position).getUser_level_url());
                        break;
                }
            }
        });
        // When type is "2", the first fetch runs with whatever values are set at that moment,
        // which may all be empty.
        if (type.equals("2"))
            getData();
    }

    @OnClick({R.id.iv_exchange, R.id.tv_start_point, R.id.tv_end_point, R.id.tv_time, R.id.tv_ask_for,
            R.id.iv_gain_integral_url, R.id.iv_pay_integral_url, R.id.iv_point, R.id.tv_submit, R.id.ll_select_coupon})
    public void onViewClicked(View view) {
        Bundle bundle;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_exchange:
                // Exchange never swaps the *2 copies; it only picks which copy feeds which shown
                // point. Pressing it twice therefore restores the original order.
                is_exchange = !is_exchange;
                if (is_exchange) {
                    start_point_lat = end_point_lat2;
                    start_point_lng = end_point_lng2;
                    start_point_text = end_point_text2;
                    start_point_address = end_point_address2;
                    tv_start_point.setText(start_point_address);

                    end_point_lat = start_point_lat2;
                    end_point_lng = start_point_lng2;
                    end_point_text = start_point_text2;
                    end_point_address = start_point_address2;
                    tv_end_point.setText(end_point_address);
                } else {
                    start_point_lat = start_point_lat2;
                    start_point_lng = start_point_lng2;
                    start_point_text = start_point_text2;
                    start_point_address = start_point_address2;
                    tv_start_point.setText(start_point_address);

                    end_point_lat = end_point_lat2;
                    end_point_lng = end_point_lng2;
                    end_point_text = end_point_text2;
                    end_point_address = end_point_address2;
                    tv_end_point.setText(end_point_address);
                }
                // Same gate as the other fetch sites: start latitude, end latitude and time must
                // all be set before the list is refetched for the new direction.
                if (!TextUtils.isEmpty(start_point_lat) &&
                        !TextUtils.isEmpty(end_point_lat) &&
                        !TextUtils.isEmpty(pick_up_time))
                    getData();
                break;
            case R.id.tv_start_point:
                // The current point is passed in so the map can start from it. The "type" extra is
                // "1" for the start and "2" for the end.
                intent = new Intent(mContext, GaoDeMapActivity.class).putExtra("lat", start_point_lat)
                        .putExtra("lng", start_point_lng).putExtra("name", start_point_text)
                        .putExtra("address", start_point_address).putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_end_point:
                intent = new Intent(mContext, GaoDeMapActivity.class).putExtra("lat", end_point_lat)
                        .putExtra("lng", end_point_lng).putExtra("name", end_point_text)
                        .putExtra("address", end_point_address).putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_time:
                selectTime(tv_time, "选择时间");
                break;
            case R.id.ll_select_coupon:
                // The coupon screen receives the selected entry's basic price as price_threshold.
                // It also gets category_type "2" and this fragment's type.
                if (coupon_count <= 0) {
                    ToastUtil.showShortToast("暂无可用优惠券");
                    return;
                }
                intent = new Intent(mContext, CouponActivity.class).putExtra("category_type", "2")
                        .putExtra("type", type).putExtra("price_threshold", list.get(selectPosition).getBasics_price() + "");
                startActivity(intent);
                break;
            case R.id.tv_ask_for:
                showAskForDialog();
                break;
            case R.id.iv_pay_integral_url:
                // isFastDoubleClick drops rapid repeat taps so the web view does not open twice.
                if (!DoubleUtils.isFastDoubleClick())
                    MyWebViewActivity.startAction(mContext, pay_integral_url);
                break;
            case R.id.iv_gain_integral_url:
                if (!DoubleUtils.isFastDoubleClick())
                    MyWebViewActivity.startAction(mContext, gain_integral_url);
                break;
            case R.id.iv_point:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (integral <= 0) {
                        ToastUtil.showShortToast("当前无可用积分");
                        return;
                    }
                    // Flips the points state, recolours the four points views to match, then
                    // resends the totals so MainActivity reflects the change.
                    is_point = !is_point;
                    iv_point.setImageResource(is_point ? R.mipmap.icon_submit_order_open : R.mipmap.icon_submit_order_close);
                    tv_point_text.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_333) : ContextCompat.getColor(mContext, R.color.c_AAA));
                    tv_point_use.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point_deduct.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.cfe2828) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    setCouponIntegralPrice();
                }
                break;
            case R.id.tv_submit:
                // The checks run in order: login, start, end, time, then models. Only the first missing
                // item is reported.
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
                // Built from the entry at selectPosition plus the form state. The car model
                // charter id and the ride_* contact fields are sent blank.
                PickPayEntity entity = new PickPayEntity();
                entity.setCar_model_id(list.get(selectPosition).getId());
                entity.setCategory_type(type);
                entity.setCar_img(list.get(selectPosition).getPic_url());
                entity.setCar_name(list.get(selectPosition).getModel_name());
                entity.setStart_point_lat(start_point_lat);
                entity.setStart_point_lng(start_point_lng);
                entity.setEnd_point_lat(end_point_lat);
                entity.setEnd_point_lng(end_point_lng);
                entity.setPick_up_time(pick_up_time);
                entity.setMessage(message);
                entity.setCoupon_receive_id(coupon_receive_id);
                entity.setCoupon_price(coupon_price);
                entity.setIs_point(is_point);
                entity.setIntegral_price(list.get(selectPosition).getIntegral_price());
                entity.setPredict_price(list.get(selectPosition).getPredict_price());
                entity.setBasics_price(list.get(selectPosition).getBasics_price());
                entity.setDuration_price(list.get(selectPosition).getDuration_price());
                entity.setDistance_price(list.get(selectPosition).getDistance_price());
                entity.setSooner_price(list.get(selectPosition).getSooner_price());
                entity.setCrossing_price(list.get(selectPosition).getCrossing_price());
                entity.setCar_model_charter_id("");
                entity.setRide_call("");
                entity.setRide_phone("");
                entity.setRide_surname("");
                entity.setStart_point(start_point_address);
                entity.setEnd_point(end_point_address);
                entity.setPredict_duration_time(list.get(selectPosition).getPredict_duration_time());
                // Copies each discount item into PickPayEntity's own bean type. A null or empty
                // source list yields an empty list, not null.
                List<PickPayEntity.UserLevelDiscountListBean> list1 = new ArrayList<>();
                list1.clear();
                if (list.get(selectPosition).getUser_level_discount_list() != null &&
                        list.get(selectPosition).getUser_level_discount_list().size() > 0) {
                    for (int i = 0; i < list.get(selectPosition).getUser_level_discount_list().size(); i++) {
                        list1.add(new PickPayEntity.UserLevelDiscountListBean(list.get(selectPosition)
                                .getUser_level_discount_list().get(i).getId(), list.get(selectPosition)
                                .getUser_level_discount_list().get(i).getDiscount_text(), list.get(selectPosition)
                                .getUser_level_discount_list().get(i).getDiscount_text2(), list.get(selectPosition)
                                .getUser_level_discount_list().get(i).getUser_level_url()));
                    }
                }
                entity.setUser_level_discount_list(list1);
                bundle = new Bundle();
                // PickSubmitActivity receives the whole order as one Serializable under the key
                // "entity".
                bundle.putSerializable("entity", entity);
                startActivity(PickSubmitActivity.class, bundle);
                break;
        }
    }

    /**
     * Arguments go in this order: an empty first value, time, charter id, start latitude, end
     * latitude, start longitude, end longitude, type. The reply arrives in car_get_pick_up_list.
     */
    public void getData() {
        mPresenter.car_get_pick_up_list("", pick_up_time, charter_id,
                start_point_lat, end_point_lat, start_point_lng, end_point_lng, type);
    }

    private void selectTime(TextView textView, String title) {
        // The same format is used to truncate the default date and to format the picked date. The
        // listener below captures it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        /**
         * 设置默认时间
         */
        Calendar defaultDate = Calendar.getInstance();
        try {
            // Formatting then parsing drops seconds. For example, 14:07:45 becomes 14:07:00. If
            // parsing fails, the default keeps the current time with its seconds.
            defaultDate.setTime(sdf.parse(sdf.format(new Date())));
        } catch (Exception e) {

        }
        TimePickerView pvCustomLunar = new TimePickerBuilder
                (mContext
                        , new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Saving a time refetches prices when both points are already set. Setting
                        // the time last is therefore enough to trigger the first fetch.
                        String re_date = sdf.format(date);
                        textView.setText(re_date);
                        pick_up_time = re_date;
                        if (!TextUtils.isEmpty(start_point_lat) &&
                                !TextUtils.isEmpty(end_point_lat) &&
                                !TextUtils.isEmpty(pick_up_time))
                            getData();
                        long temp = date.getTime();//转成时间戳
                    }
                })
                .setDate(defaultDate)
                .setTitleText(title)
                .setRangDate(startDate, endDate)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.c_999))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black))
                .isCyclic(false)
                .build();

        pvCustomLunar.show();
    }

    private void showAskForDialog() {
        // A fresh popup is inflated on each open. MainActivity.instence.showView(true) runs while
        // it is open, and the dismiss listener below undoes it with false.
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_ask_for, null);
        askForPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //内容，宽度，高度
        RelativeLayout alertView = (RelativeLayout) popupWindowView.findViewById(R.id.popupwindow);
        if (MainActivity.instence != null)
            MainActivity.instence.showView(true);
        // Tapping the popup's root layout closes it without saving the text.
        alertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPopupWindow.dismiss();
            }
        });
        final EditText et_contents = (EditText) popupWindowView.findViewById(R.id.ev_contents);
        final TextView tv_num = (TextView) popupWindowView.findViewById(R.id.tv_num);
        // The saved message is prefilled, and the counter starts at its length out of 80.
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
                // The counter follows every edit. For example, 12 characters shows "12/80".
                tv_num.setText(s.length() + "/80");
            }
        });
        //设置按钮监听
        popupWindowView.findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is trimmed before saving. Empty input shows a toast and leaves the
                // popup open, so this dialog cannot clear a saved message.
                message = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToast("请输入您的乘车要求");
                    return;
                }
                tv_ask_for.setText(message);
                askForPopupWindow.dismiss();
            }
        });
        askForPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the previous value, so only SOFT_INPUT_ADJUST_RESIZE
        // takes effect.
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        askForPopupWindow.setFocusable(true);
        //    点击空白处关闭弹窗
        askForPopupWindow.setOutsideTouchable(true);
        // Shown full width at the bottom of the activity's decor view.
        askForPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        askForPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);

        askForPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MainActivity.instence != null)
                    MainActivity.instence.showView(false);
            }
        });
        askForPopupWindow.update();
    }

    /**
     * position "1" sets the shown start and any other value sets the shown end. The shown point
     * and its matching *2 copy are overwritten, and is_exchange is left as it was.
     */
    public void setFragmentData(String position, String lat, String lng, String poi_name, String address, String city) {
        if (position.equals("1")) {
            // Unswapped, the shown start comes from the start copy. Swapped, the shown start comes
            // from the end copy. Passing !is_exchange writes the pick into whichever copy feeds
            // the shown start.
            keepPicked(!is_exchange, lat, lng, poi_name, address);

            start_point_lat = lat;
            start_point_lng = lng;
            start_point_text = poi_name;
            start_point_address = address;
            tv_start_point.setText(start_point_address);
            // The start city is kept so the end pick can send both cities to car_get_is_shop. The
            // start check sends an empty second city.
            start_city = city;
            mPresenter.car_get_is_shop(city, "");
        } else {
            // Mirror of the start case: the pick goes into the copy that feeds the shown end,
            // given the current swap state.
            keepPicked(is_exchange, lat, lng, poi_name, address);

            end_point_lat = lat;
            end_point_lng = lng;
            end_point_text = poi_name;
            end_point_address = address;
            tv_end_point.setText(end_point_address);
            mPresenter.car_get_is_shop(city, start_city);
        }
        if (!TextUtils.isEmpty(start_point_lat) &&
                !TextUtils.isEmpty(end_point_lat) &&
                !TextUtils.isEmpty(pick_up_time))
            getData();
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
     * An empty id means no coupon: the row shows the usable count and hides the title. Otherwise
     * it shows "-¥price" and a title line; for example, title "新人" and price "10" give "新人优惠: 10".
     * Totals are resent afterwards in both cases.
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
     * Sends the coupon amount, or 0 when the price is empty, and the points amount, or 0 when
     * points are off. For example, coupon "10" with points on and integral price "5.5" sends 10.0
     * and 5.5. MainActivity.instence is not null-checked here, and list must hold selectPosition
     * whenever is_point is true.
     */
    private void setCouponIntegralPrice() {
        MainActivity.instence.setCouponIntegralPrice(coupon_receive_id,
                TextUtils.isEmpty(coupon_price) ? 0 : Double.valueOf(coupon_price), is_point ?
                        Double.valueOf(list.get(selectPosition).getIntegral_price()) : 0);
    }

    /**
     * Resets points, both point sets, time, message and coupon id, then clears the matching views.
     * coupon_price, coupon_title, coupon_count, is_exchange, list and selectPosition keep their
     * values; only the coupon label is set to "0张可用".
     */
    public void cleanData() {
        pick_up_time = ""; //预计上车时间v
        charter_id = ""; //包车id v
        start_point_lat = "";//开始点纬度v
        end_point_lat = "";//结束点纬度v
        start_point_lng = "";//开始点经度v
        end_point_lng = "";//结束点经度v
        start_city = "";
        start_point_text = "";
        end_point_text = "";
        start_point_address = "";
        end_point_address = "";
        start_point_lat2 = "";//开始点纬度v
        end_point_lat2 = "";//结束点纬度v
        start_point_lng2 = "";//开始点经度v
        end_point_lng2 = "";//结束点经度v
        start_point_text2 = "";
        end_point_text2 = "";
        start_point_address2 = "";
        end_point_address2 = "";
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
        // This fetch runs with the emptied fields, the same way the initial type "2" fetch can.
        getData();
    }

    @Override
    public void car_get_pick_up_list(BaseListEntity entity) {
        // The new list replaces the old one, but the previously selected position is reused, or 0
        // when it is outside the new list.
        list = entity.getData().getDatalist();
        if (selectPosition >= list.size()) {
            selectPosition = 0;
        }
        // MainActivity receives the new list before setSelectPosition reads it to fill the rows.
        MainActivity.instence.setData(list, selectPosition);
        setSelectPosition(selectPosition);
    }

    @Override
    public void car_get_is_shop(CategoryEntity entity) {
        // A dialog appears only when is_shop is exactly "0". It shows is_shop_text, and its click
        // listener does nothing. A null reply shows nothing.
        if (entity != null && TextUtils.equals(entity.getIs_shop(), "0")) {
            HintDialog dialog = new HintDialog(mContext, entity.getIs_shop_text());
            dialog.setClickListener(new HintDialog.ClickListener() {
                @Override
                public void onClick(String type) {
                }
            });
            dialog.show();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base class's bindToLifecycle transformer, so its streams are
        // bound to this fragment's lifecycle.
        return this.bindToLifecycle();
    }
}
