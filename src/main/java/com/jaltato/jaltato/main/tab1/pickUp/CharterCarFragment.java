/*
 * Runs the charter-car booking form: the user picks a start point, a pickup time and a charter
 * option, and the fragment asks the presenter for a price list of car models. Each reply replaces
 * list, goes to MainActivity.instence.setData, and then goes to setSelectPosition, which fills the
 * coupon, points and discount views for the model at selectPosition. Coupon and points changes are
 * reported back through setCouponIntegralPrice. The time picker and setFragmentData fetch prices
 * only once both a start latitude and a time exist, while a charter choice and cleanData fetch
 * regardless. Submitting copies this shared state into a PickPayEntity for PickSubmitActivity.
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
import com.jaltato.jaltato.main.tab1.adapter.WeyAdapter;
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
 * Serves as its own AppointmentContract view: the presenter answers through car_get_pick_up_list
 * and car_get_is_shop, and the fields below are the state that those callbacks and the click
 * handlers read and overwrite.
 */
public class CharterCarFragment extends BaseFragment<AppointmentContract.View, AppointmentContract.Presenter> implements AppointmentContract.View {

    @BindView(R.id.tv_start_point)
    TextView tv_start_point;
    @BindView(R.id.tv_wey)
    TextView tv_wey;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_advance_time_text)
    TextView tv_advance_time_text;
    @BindView(R.id.tv_gain_integral_text)
    TextView tv_gain_integral_text;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_point_text)
    TextView tv_point_text;
    @BindView(R.id.tv_point_use)
    TextView tv_point_use;
    @BindView(R.id.tv_point_deduct)
    TextView tv_point_deduct;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_select_coupon)
    LinearLayout ll_select_coupon;
    @BindView(R.id.tv_ask_for)
    TextView tv_ask_for;
    @BindView(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;

    /**
     * Shows the per-level discount rows of the selected model; it is created empty in initViews
     * and refilled by setSelectPosition.
     */
    private PickVipAdapter pickVipAdapter;
    /**
     * Charter options of the current model; showWeyDialog hands this list to WeyAdapter, and
     * setSelectPosition resets or loads it.
     */
    private List<SearchPickEntity.CharterListBean> charterList = new ArrayList<>();
    /**
     * Empty until a time is picked; it then holds the yyyy-MM-dd HH:mm text that is sent with
     * price requests and the order.
     */
    private String pick_up_time = "";
    /**
     * Id of the chosen charter option; while it is empty, the submit button opens the option popup
     * instead of submitting.
     */
    private String charter_id = "";
    /**
     * Coordinates are kept as strings. An empty start latitude stops the time picker from fetching
     * and blocks submit.
     */
    private String start_point_lat = "";
    private String end_point_lat = "";
    private String start_point_lng = "";
    private String end_point_lng = "";
    /**
     * Fixed category type, sent with every price request, stored in the order and passed to the
     * coupon screen.
     */
    private String type = "5";
    /**
     * Lower and upper bounds of the time picker, computed once in initViews.
     */
    private Calendar startDate;
    private Calendar endDate;
    private String start_point_text = "";
    private String start_point_address = "";
    /**
     * Price of the chosen charter option; it is both the coupon price threshold and the order's
     * base price.
     */
    private String basics_price = "";
    /**
     * Models from the latest price reply. Most methods read list.get(selectPosition), so
     * selectPosition must stay within its size; car_get_pick_up_list clamps it on each reply.
     */
    private List<SearchPickEntity> list = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * Whether points are applied. It flips only when integral is above zero, and setSelectPosition
     * forces it off when the model's integral price is zero or less.
     */
    private boolean is_point = false;
    /**
     * Points the selected model would use. A value of zero makes the points toggle refuse with a
     * toast.
     */
    private int integral = 0;
    /**
     * Page links taken from the selected model and opened by the two info icons.
     */
    private String pay_integral_url = "";
    private String gain_integral_url = "";
    /**
     * Usable coupons for the selected model; zero hides the coupon selector and blocks opening the
     * coupon screen.
     */
    private int coupon_count = 0;
    private int user_integral = 0;
    /**
     * Ride request from the ask-for popup. It is kept across popups, prefilled when the popup
     * reopens and sent with the order.
     */
    private String message = "";
    /**
     * An empty value means no coupon is chosen; setCoupon sets it, and it is sent with the order
     * and with the price totals.
     */
    private String coupon_receive_id = "";
    private String coupon_price = "";
    private String coupon_title = "";
    /**
     * Each show method builds a new window and overwrites these references.
     */
    private PopupWindow askForPopupWindow;
    private PopupWindow weyPopupWindow;

    @Override
    public AppointmentContract.Presenter createPresenter() {
        return new AppointmentPresenter(mContext);
    }

    @Override
    public AppointmentContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_charter_car;
    }

    @Override
    public void initViews() {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        // The picker starts three hours from now. An hour above 23 is rolled into the next day by
        // the lenient Calendar: at 22:10, hour 25 becomes 01:10 tomorrow. The upper bound is the
        // same moment one year later.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 3;
        int minuts = calendar.get(Calendar.MINUTE);
        startDate.set(year, month, date, hour, minuts);
        endDate.set(year + 1, month, date, hour, minuts);

        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no rows; setSelectPosition fills it with setList.
        pickVipAdapter = new PickVipAdapter(null);
        rv_vip.setAdapter(pickVipAdapter);
    }

    /**
     * Applies the model at position to the coupon, points and discount views, but only when a
     * start point and a time are both set; otherwise the coupon block is hidden. With addCar "1"
     * the charter choice resets to the model's first option and prices are fetched again; any
     * other value keeps the current options and loads them only if none are held. It ends with
     * setCoupon("", "", ""), so changing the model or getting a new reply drops any chosen coupon.
     */
    public void setSelectPosition(int position, String addCar) {
        this.selectPosition = position;
        if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
            ll_coupon.setVisibility(View.VISIBLE);
            // Coupon count, integral and user integral arrive as strings and must parse as
            // integers here.
            coupon_count = Integer.parseInt(list.get(selectPosition).getCoupon_count());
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
            tv_point_text.setText("您有" + user_integral + "积分，最高抵扣¥" + list.get(selectPosition).getIntegral_price());
            tv_point_use.setText("本单使用: " + integral + "积分");
            tv_point.setText("-¥" + list.get(selectPosition).getIntegral_price());
            gain_integral_url = list.get(selectPosition).getGain_integral_url();
            pay_integral_url = list.get(selectPosition).getPay_integral_url();

            // A model with no points value turns points off, greys the row and re-sends the totals
            // without the deduction. When the value is positive, is_point keeps its earlier state.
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
        // Example: a model with options A and B and addCar "1" selects A, shows "A(remark)",
        // stores A's price in basics_price and fetches again. A model with no options empties
        // charter_id, so submit reopens the popup.
        if (addCar.equals("1")) {
            charterList = list.get(position).getCharter_list();
            if (charterList != null && charterList.size() > 0) {
                for (int i = 0; i < charterList.size(); i++) {
                    charterList.get(i).setSelect(false);
                }
                charterList.get(0).setSelect(true);
                charter_id = charterList.get(0).getId();
                basics_price = charterList.get(0).getCharter_price();
                tv_wey.setText(charterList.get(0).getTitle() + "(" + charterList.get(0).getRemark() + ")");
                getData();
            } else {
                charter_id = "";
                tv_wey.setText("");
            }
        } else {
            // On "0" a non-empty list is kept, so the options shown stay those loaded earlier
            // until the next "1" call.
            if (charterList == null || charterList.size() <= 0) {
                charterList = list.get(position).getCharter_list();
            }
        }
        setCoupon("", "", "");
    }

    @Override
    public void initListeners() {
        // In a discount row, only the tv_text child reacts; it opens that level's page.
        pickVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchPickEntity.UserLevelDiscountListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_text:
                        MyWebViewActivity.startAction(mContext, data.get(position).getUser_level_url());
                        break;
                }
            }
        });
    }

    @OnClick({R.id.ll_time, R.id.tv_start_point, R.id.tv_wey, R.id.tv_submit, R.id.iv_pay_integral_url,
            R.id.iv_gain_integral_url, R.id.ll_select_coupon, R.id.iv_point, R.id.tv_ask_for})
    public void onViewClicked(View view) {
        // A single handler serves every bound tap and branches on the view id.
        switch (view.getId()) {
            case R.id.ll_time:
                selectTime(tv_time, "选择时间");
                break;
            case R.id.tv_start_point:
                // The map screen gets the current start point so it can open there, plus type "7",
                // the same model value that setFragmentData accepts for updating the start point.
                startActivity(new Intent(mContext, GaoDeMapActivity.class).putExtra("lat", start_point_lat)
                        .putExtra("lng", start_point_lng).putExtra("name", start_point_text)
                        .putExtra("address", start_point_address).putExtra("type", "7"));
                break;
            case R.id.tv_wey:
                showWeyDialog();
                break;
            // The checks run in this order: login, charter option, start point, time, then models. The
            // first one that fails stops the submit.
            case R.id.tv_submit:
                if (!App.is_login()) {
                    ToastUtil.showShortToast("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }
                if (TextUtils.isEmpty(charter_id)) {
                    showWeyDialog();
                    return;
                }
                if (TextUtils.isEmpty(start_point_lat) || TextUtils.isEmpty(start_point_lng)) {
                    ToastUtil.showShortToast("请选择起点");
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
                PickPayEntity pickPayEntity = new PickPayEntity();
                // Model fields come from list.get(selectPosition). The start point address is the
                // only place text sent; the end point and the rider fields are empty for a charter
                // order.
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
                pickPayEntity.setBasics_price(basics_price);
                pickPayEntity.setDuration_price(list.get(selectPosition).getDuration_price());
                pickPayEntity.setDistance_price(list.get(selectPosition).getDistance_price());
                pickPayEntity.setSooner_price(list.get(selectPosition).getSooner_price());
                pickPayEntity.setCrossing_price(list.get(selectPosition).getCrossing_price());
                pickPayEntity.setCar_model_charter_id(charter_id);
                // Rider call, phone and surname go as empty strings. The end point coordinates are
                // whatever the fields hold, and nothing in this fragment sets them to anything but
                // empty.
                pickPayEntity.setRide_call("");
                pickPayEntity.setRide_phone("");
                pickPayEntity.setRide_surname("");
                pickPayEntity.setStart_point(start_point_address);
                pickPayEntity.setEnd_point("");
                pickPayEntity.setPredict_duration_time(list.get(selectPosition).getPredict_duration_time());

                // Discount rows are rebuilt field by field into PickPayEntity beans, since the
                // order uses its own bean type. A missing or empty source list gives an empty
                // list.
                List<PickPayEntity.UserLevelDiscountListBean> user_level_discount_list = new ArrayList<>();
                user_level_discount_list.clear();
                if (list.get(selectPosition).getUser_level_discount_list() != null
                        && list.get(selectPosition).getUser_level_discount_list().size() > 0) {
                    for (int i = 0; i < list.get(selectPosition).getUser_level_discount_list().size(); i++) {
                        PickPayEntity.UserLevelDiscountListBean userLevelDiscountListBean =
                                new PickPayEntity.UserLevelDiscountListBean(list.get(selectPosition).getUser_level_discount_list().get(i).getId(),
                                        list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text(),
                                        list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text2(),
                                        list.get(selectPosition).getUser_level_discount_list().get(i).getUser_level_url());
                        user_level_discount_list.add(userLevelDiscountListBean);
                    }
                }
                pickPayEntity.setUser_level_discount_list(user_level_discount_list);

                Bundle bundle = new Bundle();
                // The order reaches PickSubmitActivity as a serializable extra under "entity".
                bundle.putSerializable("entity", pickPayEntity);
                startActivity(PickSubmitActivity.class, bundle);
                break;
            case R.id.iv_pay_integral_url:
                // Each link opens only when DoubleUtils.isFastDoubleClick() returns false.
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, pay_integral_url);
                }
                break;
            case R.id.iv_gain_integral_url:
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, gain_integral_url);
                }
                break;
            case R.id.ll_select_coupon:
                if (coupon_count <= 0) {
                    ToastUtil.showShortToast("暂无可用优惠券");
                    return;
                }
                // The coupon screen is filtered by category "2", this fragment's type and the
                // chosen charter price as threshold. Before any charter option is chosen, that
                // threshold is an empty string.
                startActivity(new Intent(mContext, CouponActivity.class).putExtra("category_type", "2")
                        .putExtra("type", type).putExtra("price_threshold", basics_price));
                break;
            case R.id.iv_point:
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (integral <= 0) {
                        ToastUtil.showShortToast("当前无可用积分");
                        return;
                    }
                    // Example: with integral 200 and is_point false, a tap turns points on, shows
                    // the row in active colours and reports the model's integral price as the
                    // deduction; a second tap reverses both.
                    is_point = !is_point;
                    iv_point.setImageResource(is_point ? R.mipmap.icon_submit_order_open : R.mipmap.icon_submit_order_close);
                    tv_point_text.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_333) : ContextCompat.getColor(mContext, R.color.c_AAA));
                    tv_point_use.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point_deduct.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.cfe2828) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    setCouponIntegralPrice();
                }
                break;
            case R.id.tv_ask_for:
                showAskForDialog();
                break;
            default:
        }
    }

    /**
     * Builds a new bottom popup for the ride request on each call and calls showView(true) on
     * MainActivity while it is open. Tapping the root layout closes it; submit keeps the trimmed
     * text in message and copies it to tv_ask_for.
     */
    private void showAskForDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_ask_for, null);
        askForPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = view.findViewById(R.id.popupwindow);
        if (MainActivity.instence != null) {
            MainActivity.instence.showView(true);
        }
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForPopupWindow.dismiss();
            }
        });
        EditText et_contents = view.findViewById(R.id.ev_contents);
        TextView tv_num = view.findViewById(R.id.tv_num);
        // Prefills the earlier request. The counter shows the current length over 80 and is
        // refreshed after each edit.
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
        view.findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = et_contents.getText().toString().trim();
                // An empty request is refused, so submitting cannot clear an earlier one. Only
                // cleanData() empties it.
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToast("请输入您的乘车要求");
                    return;
                }
                tv_ask_for.setText(message);
                askForPopupWindow.dismiss();
            }
        });

        askForPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        askForPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        askForPopupWindow.setFocusable(true);
        askForPopupWindow.setOutsideTouchable(true);
        askForPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        askForPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Closing by any path (root tap, submit or outside touch) undoes the showView(true) made
        // above.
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
     * 选择时间
     */
    private void selectTime(TextView textView, String titleText) {
        // Minute precision matches the picker columns and the pick_up_time text sent to the
        // server.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置时间格式
        Calendar calendar = Calendar.getInstance();
        try {
            // Formatting and parsing the current time drops its seconds, so the picker opens at
            // the current minute. If parsing fails, calendar keeps the exact current time.
            calendar.setTime(formatter.parse(formatter.format(new Date())));
        } catch (Exception e) {
        }

        TimePickerView timePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = formatter.format(date);
                textView.setText(format);
                // With a start point already set, picking a time fetches prices; otherwise the
                // time is only stored and shown.
                pick_up_time = format;
                if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
                    getData();
                }
                date.getTime();
            }
        }).setDate(calendar)
                .setTitleText(titleText)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.c_999))
                .setSubmitColor(getResources().getColor(R.color.black))
                .setCancelColor(getResources().getColor(R.color.black))
                .isCyclic(false)
                .build();
        timePicker.show();
    }

    /**
     * 设置界面数据
     *
     * @param model
     * @param start_point_lat
     * @param start_point_lng
     * @param start_point
     * @param start_point_name
     * @param shop_id
     */
    public void setFragmentData(String model, String start_point_lat, String start_point_lng, String start_point,
                                String start_point_name, String shop_id) {
        // Only model "7" replaces the start point. Other values leave it unchanged but still run
        // the shop check and the possible fetch.
        if (model.equals("7")) {
            this.start_point_lat = start_point_lat;
            this.start_point_lng = start_point_lng;
            this.start_point_text = start_point;
            this.start_point_address = start_point_name;
            tv_start_point.setText(start_point_name);
        }
        // Shop status is checked on every call; car_get_is_shop shows a hint when the reply
        // reports "0".
        mPresenter.car_get_is_shop(shop_id, "");
        if (!TextUtils.isEmpty(this.start_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
            getData();
        }
    }

    /**
     * 清除数据
     */
    public void cleanData() {
        // Resets start point, time, charter choice, points, message and coupon id together with
        // their views, then fetches using the emptied values.
        pick_up_time = "";
        charter_id = "";
        basics_price = "";
        tv_wey.setText("");
        start_point_lat = "";
        end_point_lat = "";
        start_point_lng = "";
        end_point_lng = "";
        start_point_text = "";
        start_point_address = "";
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
        tv_time.setText("");
        tv_ask_for.setText("");
        // The label is set directly because coupon_count itself is left unchanged until the next
        // setSelectPosition.
        tv_coupon_count.setText("0张可用");
        getData();
    }

    /**
     * Stores the coupon's id, price and title, updates the coupon labels and re-sends the totals.
     * Example: ("12", "8", "Welcome") shows -¥8 and the title "Welcome优惠: 8", while ("", "", "")
     * hides the title and shows the usable count.
     */
    public void setCoupon(String coupon_id, String coupon_price, String coupon_titles) {
        this.coupon_receive_id = coupon_id;
        this.coupon_price = coupon_price;
        this.coupon_title = coupon_titles;
        // An empty id means no coupon. The title is hidden, and the count of usable coupons is
        // shown.
        if (!TextUtils.isEmpty(coupon_id)) {
            tv_coupon_count.setText("-¥" + coupon_price);
            tv_coupon_title.setVisibility(View.VISIBLE);
            tv_coupon_title.setText(coupon_titles + "优惠: " + coupon_price);
        } else {
            tv_coupon_count.setText(coupon_count + "张可用");
            tv_coupon_title.setVisibility(View.GONE);
        }
        setCouponIntegralPrice();
    }

    /**
     * Sends the coupon id, the coupon price (0 when empty) and, only while points are on, the
     * selected model's integral price to MainActivity. Example: coupon "10" with points on and
     * integral price "5.5" sends 10.0 and 5.5; with points off it sends 10.0 and 0. list must hold
     * selectPosition whenever is_point is true.
     */
    private void setCouponIntegralPrice() {
        double couponPrice =
                TextUtils.isEmpty(coupon_price) ? 0 : Double.valueOf(coupon_price);
        double integralPrice =
                is_point ? Double.valueOf(list.get(selectPosition).getIntegral_price()) : 0;
        MainActivity.instence.setCouponIntegralPrice(coupon_receive_id, couponPrice, integralPrice);
    }

    /**
     * Sends the time, charter id, coordinates and fixed type to the presenter, with an empty first
     * argument and empty fields as they are; the reply arrives in car_get_pick_up_list.
     */
    public void getData() {
        mPresenter.car_get_pick_up_list("", pick_up_time, charter_id, start_point_lat, end_point_lat,
                start_point_lng, end_point_lng, type);
    }

    /**
     * Lists charterList in a new bottom popup. Tapping an option's name makes it the only selected
     * item, stores its id and price, labels tv_wey as title(remark), closes the popup and fetches
     * prices again.
     */
    private void showWeyDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_wey, null);
        weyPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = (RelativeLayout) view.findViewById(R.id.popupwindow);
        if (MainActivity.instence != null) {
            MainActivity.instence.showView(true);
        }
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weyPopupWindow.dismiss();
            }
        });

        RecyclerView rv_wey = (RecyclerView) view.findViewById(R.id.rv_wey);
        WeyAdapter weyAdapter = new WeyAdapter(charterList);
        rv_wey.setLayoutManager(new LinearLayoutManager(mContext));
        rv_wey.setAdapter(weyAdapter);

        weyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchPickEntity.CharterListBean> datas = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_name:
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setSelect(false);
                        }
                        datas.get(position).setSelect(true);
                        charter_id = datas.get(position).getId();
                        basics_price = datas.get(position).getCharter_price();
                        tv_wey.setText(datas.get(position).getTitle() + "(" + (datas.get(position).getRemark()) + ")");
                        weyAdapter.notifyDataSetChanged();
                        weyPopupWindow.dismiss();
                        getData();
                        break;
                }
            }
        });


        weyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        weyPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        weyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        weyPopupWindow.setFocusable(true);
        weyPopupWindow.setOutsideTouchable(true);
        weyPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        weyPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        weyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MainActivity.instence != null) {
                    MainActivity.instence.showView(false);
                }
            }
        });
        weyPopupWindow.update();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its streams to this fragment's lifecycle through the base class.
        return bindToLifecycle();
    }

    @Override
    public void getError(int error) {

    }

    @Override
    public void car_get_pick_up_list(BaseListEntity data) {
        // The whole list is replaced and selectPosition is clamped; for example, position 3 with a
        // two-model reply falls back to 0.
        list = data.getData().getDatalist();
        if (selectPosition >= list.size()) {
            selectPosition = 0;
        }
        MainActivity.instence.setData(list, selectPosition);
        // Passing "0" keeps the charter option already chosen instead of resetting it to the
        // first. This also stops getData() in setSelectPosition from firing a new request for
        // every response.
        setSelectPosition(selectPosition, "0");
    }

    @Override
    public void car_get_is_shop(CategoryEntity data) {
        // Only an explicit "0" shows the hint; null data or any other value does nothing, and the
        // dialog's click listener adds no action.
        if (data != null && TextUtils.equals(data.getIs_shop(), "0")) {
            HintDialog hintDialog = new HintDialog(mContext, data.getIs_shop_text());
            hintDialog.setClickListener(new HintDialog.ClickListener() {
                @Override
                public void onClick(String event) {

                }
            });
            hintDialog.show();
        }
    }
}
