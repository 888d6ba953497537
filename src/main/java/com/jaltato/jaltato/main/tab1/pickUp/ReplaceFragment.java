/*
 * Runs the form for booking a driver: the user picks a start and an end point, a time, passenger
 * details and a note, and chooses a coupon and whether to spend points. Points chosen on the map
 * screen come in through setFragmentData, and a time comes from the picker in selectTime. Once a
 * start latitude, an end latitude and a time are all set, getData asks the presenter for prices,
 * and car_get_pick_up_list stores the model list and refreshes the coupon and points block through
 * setSelectPosition. The fragment and MainActivity.instence share the list, selectPosition and the
 * coupon and points totals. initListeners uses the adapter that initViews creates, so initViews
 * must run first, and the submit button packs everything into a PickPayEntity for
 * PickSubmitActivity.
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
import com.jaltato.jaltato.main.tab1.adapter.PeopleLabelAdapter;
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

//代驾
public class ReplaceFragment extends BaseFragment<AppointmentContract.View, AppointmentContract.Presenter>
        implements AppointmentContract.View{

    /**
     * Builds the presenter that getData and setFragmentData call for the price list and the shop
     * check.
     */
    @Override
    public AppointmentContract.Presenter createPresenter() {
        return new AppointmentPresenter(mContext);
    }

    /**
     * The fragment is its own view, so the presenter's results reach the car_get_pick_up_list and
     * car_get_is_shop overrides below.
     */
    @Override
    public AppointmentContract.View createView() {
        return this;
    }

    /**
     * Any error code leaves every field, view and the model list unchanged.
     */
    @Override
    public void getError(int code) {

    }

    /**
     * Gives the presenter a transformer from bindToLifecycle, so its streams are tied to this
     * fragment's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * The form's text fields are filled by the pickers and dialogs, and cleanData empties them.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_ask_for)
    TextView tv_ask_for;
    @BindView(R.id.tv_start_point)
    TextView tv_start_point;
    @BindView(R.id.tv_end_point)
    TextView tv_end_point;
    /**
     * The points row shows the amount deducted, the on/off switch, the points used and the
     * balance; setSelectPosition fills it and the switch recolors it.
     */
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point_deduct)
    TextView tv_point_deduct;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_point_use)
    TextView tv_point_use;
    @BindView(R.id.tv_point_text)
    TextView tv_point_text;
    /**
     * Lists the member-level discounts of the selected model; each item's tv_text opens that
     * level's rule page.
     */
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    /**
     * The whole coupon and points block is visible only while the start, the end and the time are
     * all set.
     */
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_select_coupon)
    LinearLayout ll_select_coupon;
    @BindView(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    /**
     * Per-model hints taken from the selected entry of list in setSelectPosition.
     */
    @BindView(R.id.tv_advance_time_text)
    TextView tv_advance_time_text;
    @BindView(R.id.tv_gain_integral_text)
    TextView tv_gain_integral_text;

    /**
     * Each popup is created again on every open; these fields let its own listeners dismiss it.
     */
    private PopupWindow askForPopupWindow;
    private PopupWindow peoplePopupWindow;
    /**
     * Bounds of the time picker, fixed once in initViews.
     */
    private Calendar startDate,endDate;
    private PickVipAdapter pickVipAdapter;
    /**
     * Preset forms of address; tapping one in the passenger dialog puts it in the call field.
     */
    private List<CategoryEntity> people_list = new ArrayList<>();
    /**
     * Picked time in "yyyy-MM-dd HH:mm" form; with start_point_lat and end_point_lat it forms the
     * three-value gate for the price query.
     */
    private String pick_up_time = "";
    /**
     * Sent with every price query and reset to empty in cleanData.
     */
    private String charter_id = "";
    /**
     * The effective points used for queries, the map screen and the order; an empty latitude means
     * that end has not been chosen.
     */
    private String start_point_lat = "";
    private String end_point_lat = "";
    private String start_point_lng = "";
    private String end_point_lng = "";
    /**
     * Category sent with the price query, to the coupon screen and in the order; inside
     * setFragmentData a parameter of the same name hides this field.
     */
    private String type = "3";
    private String start_city = "";//起点城市
    private String start_point_text = "";//起点标题
    private String end_point_text = "";//终点标题
    private String start_point_address = "";//起点地址
    private String end_point_address = "";//终点地址
    /**
     * Points kept as picked, before any swap; the exchange button rebuilds the effective fields
     * from these.
     */
    private String start_point_lat2 = "";
    private String end_point_lat2 = "";
    private String start_point_lng2 = "";
    private String end_point_lng2 = "";
    private String start_point_text2 = "";//起点标题
    private String end_point_text2 = "";//终点标题
    private String start_point_address2 = "";//起点地址
    private String end_point_address2 = "";//终点地址
    /**
     * Models from the last price query; selectPosition indexes it, and code that reads
     * list.get(selectPosition) needs it non-empty.
     */
    private List<SearchPickEntity> list = new ArrayList<>();
    private int selectPosition = 0;//当前选中车型
    private boolean is_point = false;//是否开启积分
    /**
     * The points this order may spend for the selected model; the switch refuses to turn on while
     * it is zero or less.
     */
    private int integral = 0;
    private String pay_integral_url = "";//积分规则说明地址
    private String gain_integral_url = "";//积分规则说明地址
    private int coupon_count = 0;//优惠券数量
    private int user_integral = 0;//用户积分
    /**
     * Note text, shown in the note dialog with an "n/80" counter.
     */
    private String message = "";
    /**
     * Passenger details are saved only by the passenger dialog's confirm and are checked again on
     * submit.
     */
    private String ride_call = "";
    private String ride_surname = "";
    private String ride_phone = "";
    /**
     * The chosen coupon; an empty id means none, and setCouponIntegralPrice reads the id and the
     * price.
     */
    private String coupon_receive_id = "";
    private String coupon_price = "";
    private String coupon_title = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_replace;
    }

    /**
     * Sets the picker range from three hours after now to the same time one year later, and fills
     * the preset labels and the discount list.
     */
    @Override
    public void initViews() {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar is lenient by default, so the hour may overflow: at 22:30 the hour 25 rolls to
        // 01:30 the next day.
        startDate.set(year, month, day, hour + 3, minute);
        endDate.set(year + 1, month, day, hour + 3, minute);

        // These four labels are the only choices in the passenger dialog's label row.
        people_list.add(new CategoryEntity("先生", ""));
        people_list.add(new CategoryEntity("女士", ""));
        people_list.add(new CategoryEntity("老师", ""));
        people_list.add(new CategoryEntity("老板", ""));

        //实例化对象
        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; setSelectPosition supplies each model's discount list.
        pickVipAdapter = new PickVipAdapter(null);
        rv_vip.setAdapter(pickVipAdapter);
    }

    /**
     * Applies the model at the given position to the coupon and points block, but only after both
     * points and a time are set; otherwise the block is hidden. Called with the current index
     * whenever a new list arrives. When the gate passes, list must hold the position, and the
     * count and points strings must be integer text, or parseInt throws.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat)
                && !TextUtils.isEmpty(pick_up_time)) {
            ll_coupon.setVisibility(View.VISIBLE);
            // The coupon row shows only while the model has at least one coupon, so a count of 0
            // hides it.
            coupon_count = Integer.parseInt(list.get(selectPosition).getCoupon_count());
            if (coupon_count <= 0) {
                ll_select_coupon.setVisibility(View.GONE);
            } else {
                ll_select_coupon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(coupon_receive_id)) {
                    tv_coupon_count.setText(coupon_count + "张可用");
                    tv_coupon_title.setVisibility(View.GONE);
                } else {
                    tv_coupon_count.setText("-¥"+list.get(selectPosition).getCoupon_price());
                    tv_coupon_title.setVisibility(View.VISIBLE);
                    tv_coupon_title.setText(list.get(selectPosition).getCoupon_title());
                }
            }

            tv_gain_integral_text.setText(list.get(selectPosition).getGain_integral_text());
            tv_advance_time_text.setText(list.get(selectPosition).getAdvance_time_text());

            // Example: user_integral 500 and an integral price of "5.00" give "您有500积分，最高抵扣¥5.00".
            integral = Integer.parseInt(list.get(selectPosition).getIntegral());
            user_integral = Integer.parseInt(list.get(selectPosition).getUser_integral());
            tv_point_text.setText("您有"+user_integral+"积分，最高抵扣¥"+list.get(selectPosition).getIntegral_price());

            tv_point_use.setText("本单使用: " + integral + "积分");
            tv_point.setText("-¥" + list.get(selectPosition).getIntegral_price());

            gain_integral_url = list.get(selectPosition).getGain_integral_url();
            pay_integral_url = list.get(selectPosition).getPay_integral_url();

            // With no deduction available the points switch is forced off and greyed, and the
            // totals are sent again; with a positive price is_point keeps its earlier value.
            if (Double.valueOf(list.get(selectPosition).getIntegral_price()) <= 0) {
                is_point = false;
                iv_point.setImageResource(R.mipmap.icon_submit_order_close);
                tv_point_text.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
                tv_point_use.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point_deduct.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                tv_point.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
                setCouponIntegralPrice();
            }
            // Replaces the discount rows with the selected model's list.
            pickVipAdapter.setList(list.get(selectPosition).getUser_level_discount_list());
        } else {
            ll_coupon.setVisibility(View.GONE);
        }
        // Every call ends by dropping the chosen coupon, so any change of model or new price list
        // clears it, and setCoupon then rewrites the count text and reports the totals.
        setCoupon("", "", "");
    }


    /**
     * Taps on a discount item's tv_text open the rule page of that user level.
     */
    @Override
    public void initListeners() {
        //item内部的点击事件，比如说要点击内部的小按钮啊，ImageView啊什么的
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

    /**
     * One handler for every control on the form; each view id picks its own branch.
     */
    @OnClick({R.id.tv_start_point, R.id.tv_end_point, R.id.tv_ask_for, R.id.tv_people, R.id.tv_time,
            R.id.iv_point, R.id.ll_select_coupon, R.id.tv_submit, R.id.iv_exchange,
            R.id.iv_gain_integral_url, R.id.iv_pay_integral_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exchange:
                // The swap always rebuilds both ends from the suffix-2 copies and never from the
                // current effective fields, so pressing it twice always returns the picked order.
                // The fields and labels change, and the prices are queried again once both points
                // and a time are set.
                is_exchange = !is_exchange;
                // start_city is not swapped, so a later end-point shop check still sends the city
                // of the start as first picked.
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
                if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
                    getData();
                }
                break;
            // Both rule pages skip a click that DoubleUtils reports as a fast repeat; their URLs
            // stay empty until setSelectPosition has filled them.
            case R.id.iv_gain_integral_url:
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, gain_integral_url);
                }
                break;
            case R.id.iv_pay_integral_url:
                if (!DoubleUtils.isFastDoubleClick()) {
                    MyWebViewActivity.startAction(mContext, pay_integral_url);
                }
                break;
            // Opens the map at the current end, with empty strings when none has been chosen yet.
            case R.id.tv_end_point://终点
                startActivity(new Intent(mContext, GaoDeMapActivity.class)
                        .putExtra("lat", end_point_lat)
                        .putExtra("lng", end_point_lng)
                        .putExtra("name", end_point_text)
                        .putExtra("address", end_point_address)
                        .putExtra("type", "4"));
                break;
            case R.id.tv_start_point://起点
                startActivity(new Intent(mContext, GaoDeMapActivity.class)
                        .putExtra("lat", start_point_lat)
                        .putExtra("lng", start_point_lng)
                        .putExtra("name", start_point_text)
                        .putExtra("address", start_point_address)
                        .putExtra("type", "3"));
                break;
            case R.id.tv_people://乘车信息
                showPeopleDialog();
                break;
            case R.id.tv_time://接机时间
                selectTime(tv_time, "选择时间");
                break;
            case R.id.tv_ask_for://备注
                showAskForDialog();
                break;
            case R.id.ll_select_coupon://选择优惠券
                // The count comes from the selected model in setSelectPosition.
                if (coupon_count <= 0) {
                    ToastUtil.showShortToast("暂无可用优惠券");
                    return;
                }
                // The coupon screen gets category "2", this form's type and the selected model's
                // basic price as the threshold, so list must hold selectPosition.
                startActivity(new Intent(mContext, CouponActivity.class)
                        .putExtra("category_type", "2")
                        .putExtra("type", type)
                        .putExtra("price_threshold", "" + list.get(selectPosition).getBasics_price()));
                break;
            case R.id.iv_point://积分
                if (!DoubleUtils.isFastDoubleClick()) {
                    // The switch is ignored on a fast repeat click and refused when the model
                    // gives no points to spend.
                    if (integral <= 0) {
                        ToastUtil.showShortToast("当前无可用积分");
                        return;
                    }
                    // Each accepted tap flips the switch, sets the icon and colors to match, and
                    // sends the new totals.
                    is_point = !is_point;
                    iv_point.setImageResource(is_point ? R.mipmap.icon_submit_order_open : R.mipmap.icon_submit_order_close);
                    tv_point_text.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_333) : ContextCompat.getColor(mContext, R.color.c_AAA));
                    tv_point_use.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point_deduct.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.c_666) : ContextCompat.getColor(mContext, R.color.c_BBB));
                    tv_point.setTextColor(is_point ? ContextCompat.getColor(mContext, R.color.cfe2828) : ContextCompat.getColor(mContext, R.color.c_BBB));

                    setCouponIntegralPrice();
                }
                break;
            case R.id.tv_submit://提交订单

                // The checks run in this order: login, then passenger surname, call and phone
                // (each reopens the passenger dialog), then start, end, time and model. The first failure
                // stops the submit.
                if (!App.is_login()) {
                    ToastUtil.showShortToast("请先登录");
                    startActivity(LoginActivity.class);
                    return;
                }

                if (TextUtils.isEmpty(ride_surname)){
                    ToastUtil.showShortToast("请输入乘车人的姓氏");
                    showPeopleDialog();
                    return;
                }

                if (TextUtils.isEmpty(ride_call)){
                    ToastUtil.showShortToast("请输入乘车人的其它称呼");
                    showPeopleDialog();
                    return;
                }

                // Only length is checked, so a 10-character entry is rejected and any entry of 11
                // or more characters passes.
                if (TextUtils.isEmpty(ride_phone)|| ride_phone.length()<11){
                    ToastUtil.showShortToast("请输入正确乘车联系人电话");
                    showPeopleDialog();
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

                // This also stops an empty list, since selectPosition 0 is not less than a size of
                // 0.
                if (selectPosition >= list.size()) {
                    ToastUtil.showShortToast("请选择车型");
                    return;
                }

                // Prices, the image and the name come from the selected model; the route, time,
                // note, coupon, points switch and passenger come from the form.
                PickPayEntity zhuanche = new PickPayEntity();
                zhuanche.setCar_model_id(list.get(selectPosition).getId());
                zhuanche.setCategory_type(type);
                zhuanche.setCar_img(list.get(selectPosition).getPic_url());
                zhuanche.setCar_name(list.get(selectPosition).getModel_name());
                zhuanche.setStart_point_lat(start_point_lat);
                zhuanche.setStart_point_lng(start_point_lng);
                zhuanche.setEnd_point_lat(end_point_lat);
                zhuanche.setEnd_point_lng(end_point_lng);
                zhuanche.setPick_up_time(pick_up_time);
                zhuanche.setMessage(message);
                zhuanche.setCoupon_receive_id(coupon_receive_id);
                zhuanche.setCoupon_price(coupon_price);
                zhuanche.setIs_point(is_point);
                zhuanche.setIntegral_price(list.get(selectPosition).getIntegral_price());
                zhuanche.setPredict_price(list.get(selectPosition).getPredict_price());
                zhuanche.setBasics_price(list.get(selectPosition).getBasics_price());
                zhuanche.setDuration_price(list.get(selectPosition).getDuration_price());
                zhuanche.setDistance_price(list.get(selectPosition).getDistance_price());
                zhuanche.setSooner_price(list.get(selectPosition).getSooner_price());
                zhuanche.setCrossing_price(list.get(selectPosition).getCrossing_price());
                // The charter id is sent as an empty string for this kind of order.
                zhuanche.setCar_model_charter_id("");

                zhuanche.setRide_call(ride_call);//乘车人称呼
                zhuanche.setRide_phone(ride_phone);//乘车人电话
                zhuanche.setRide_surname(ride_surname);//乘车人姓
                zhuanche.setStart_point(start_point_address);//起点
                zhuanche.setEnd_point(end_point_address);//终点

                zhuanche.setPredict_duration_time(list.get(selectPosition).getPredict_duration_time());

                // Copies each discount item into PickPayEntity's own bean type; when the model has
                // no list an empty list is sent.
                List<PickPayEntity.UserLevelDiscountListBean> zhuanche_list = new ArrayList<>();
                zhuanche_list.clear();
                if (list.get(selectPosition).getUser_level_discount_list() != null &&
                        list.get(selectPosition).getUser_level_discount_list().size() > 0) {
                    for (int i = 0; i < list.get(selectPosition).getUser_level_discount_list().size(); i++) {
                        zhuanche_list.add(new PickPayEntity.UserLevelDiscountListBean(
                                list.get(selectPosition).getUser_level_discount_list().get(i).getId(),
                                list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text(),
                                list.get(selectPosition).getUser_level_discount_list().get(i).getDiscount_text2(),
                                list.get(selectPosition).getUser_level_discount_list().get(i).getUser_level_url()));
                    }
                }
                zhuanche.setUser_level_discount_list(zhuanche_list);

                // The order is passed to PickSubmitActivity as a Serializable under the key
                // "entity".
                Bundle zhuanche_bundle = new Bundle();
                zhuanche_bundle.putSerializable("entity", zhuanche);
                startActivity(PickSubmitActivity.class, zhuanche_bundle);
                break;
        }
    }

    /**
     * True while the effective start and end hold the swapped picked points; each exchange press
     * flips it, and cleanData resets it.
     */
    private boolean  is_exchange = false;

    /**
     * Asks for prices with the current time, points, charter id and type; car_get_pick_up_list
     * applies the models that come back. cleanData calls it even with every field empty.
     */
    public void getData() {
        mPresenter.car_get_pick_up_list("", pick_up_time, charter_id, start_point_lat,
                end_point_lat, start_point_lng, end_point_lng, type);
    }

    /**
     * Opens a picker for year, month, day, hour and minute within startDate and endDate, preset to
     * the current minute. A chosen time goes into the given label and into pick_up_time, and the
     * prices are queried again once both points are set.
     */
    private void selectTime(TextView textView, String title) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            // Formatting and parsing with the same pattern drops the seconds; if parsing fails the
            // exception is swallowed and the picker starts at the exact current time.
            calendar.setTime(formatter.parse(formatter.format(new Date())));
        } catch (Exception e) {
        }
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Example: choosing 9:05 gives a string ending in "09:05", in the same pattern the
                // submit screen receives.
                String time = formatter.format(date);
                textView.setText(time);

                pick_up_time = time;
                if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
                    getData();
                }

                long when = date.getTime();
            }
        }).setDate(calendar)
                .setTitleText(title)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.c_999))
                .setSubmitColor(getResources().getColor(R.color.black))
                .setCancelColor(getResources().getColor(R.color.black))
                .isCyclic(false)
                .build();
        pvTime.show();
    }

    /**
     * A type of "3" updates the start; any other value updates the end. These match the "3" and
     * "4" extras passed to the map screen. The shown point and its matching copy for the current
     * exchange state are overwritten, so the new point is used at once. The end-point shop check passes
     * start_city, which is empty until a start has been chosen.
     */
    public void setFragmentData(String type, String lat, String lng, String text, String address, String city) {
        if (type.equals("3")) {//起点
            // Before any swap a new start belongs to the start copy; after a swap the shown start
            // is the picked end, so it goes to the end copy, and a second press restores the right
            // order.
            keepPicked(!is_exchange, lat, lng, text, address);

            start_point_lat = lat;
            start_point_lng = lng;
            start_point_text = text;
            start_point_address = address;

            tv_start_point.setText(address);
            start_city = city;
            // The shop check for a start sends only its own city; the end check below sends both
            // cities.
            mPresenter.car_get_is_shop(city, "");
        } else {
            // The same rule mirrored: a new end goes to the end copy unless the points are
            // swapped.
            keepPicked(is_exchange, lat, lng, text, address);

            end_point_lat = lat;
            end_point_lng = lng;
            end_point_text = text;
            end_point_address = address;

            tv_end_point.setText(address);
            mPresenter.car_get_is_shop(city, start_city);
        }
        // Prices refresh only when both points and a time are set; otherwise the form just waits
        // for the rest.
        if (!TextUtils.isEmpty(start_point_lat) && !TextUtils.isEmpty(end_point_lat) && !TextUtils.isEmpty(pick_up_time)) {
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
     * Resets the route, time, swap state, passenger, note, chosen coupon id and points switch,
     * empties the labels and hides the coupon block. list, selectPosition, coupon_count, integral
     * and the coupon price and title keep their values. It ends with a price query using the
     * now-empty fields.
     */
    public void cleanData() {
        pick_up_time = "";
        charter_id = "";
        is_exchange = false;
        start_point_lat = "";
        end_point_lat = "";
        start_point_lng = "";
        end_point_lng = "";
        start_city = "";
        start_point_text = "";
        end_point_text = "";
        start_point_address = "";
        end_point_address = "";
        start_point_lat2 = "";
        end_point_lat2 = "";
        start_point_lng2 = "";
        end_point_lng2 = "";
        start_point_text2 = "";
        end_point_text2 = "";
        start_point_address2 = "";
        end_point_address2 = "";
        ride_call = "";
        ride_phone = "";
        ride_surname = "";
        is_point = false;
        iv_point.setImageResource(R.mipmap.icon_submit_order_close);
        tv_point_text.setTextColor(ContextCompat.getColor(mContext, R.color.c_AAA));
        tv_point_use.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        tv_point_deduct.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        tv_point.setTextColor(ContextCompat.getColor(mContext, R.color.c_BBB));
        message = "";
        coupon_receive_id = "";
        ll_coupon.setVisibility(View.GONE);

        tv_people.setText("");
        tv_start_point.setText("");
        tv_end_point.setText("");
        tv_time.setText("");
        tv_ask_for.setText("");
        // Written directly as zero, without going through setCoupon or coupon_count.
        tv_coupon_count.setText("0张可用");

        getData();
    }

    /**
     * Stores the chosen coupon, or clears it when the id is empty, then rewrites the count text
     * and reports the new totals. Example: price "10" and title "T" give "-¥10" and "T优惠: 10".
     */
    public void setCoupon(String coupon_receive_id, String coupon_price, String coupon_title) {
        this.coupon_receive_id = coupon_receive_id;
        this.coupon_price = coupon_price;
        this.coupon_title = coupon_title;
        if (!TextUtils.isEmpty(coupon_receive_id)) {
            tv_coupon_count.setText("-¥"+coupon_price);
            tv_coupon_title.setVisibility(View.VISIBLE);
            tv_coupon_title.setText(coupon_title + "优惠: " + coupon_price);
        }else{
            tv_coupon_count.setText(coupon_count + "张可用");
            tv_coupon_title.setVisibility(View.GONE);
        }
        setCouponIntegralPrice();
    }

    /**
     * Sends MainActivity the coupon id, the coupon price as a number (0 when empty) and the points
     * deduction only while the switch is on. Example: coupon "5", switch on and an integral price
     * of "3.5" send 5.0 and 3.5. MainActivity.instence is used here without a check, and with the
     * switch on list must hold selectPosition.
     */
    private void setCouponIntegralPrice(){
        MainActivity.instence.setCouponIntegralPrice(coupon_receive_id,
                TextUtils.isEmpty(coupon_price)?0:Double.valueOf(coupon_price),
                is_point?Double.valueOf(list.get(selectPosition).getIntegral_price()):0);
    }

    @Override
    public void car_get_pick_up_list(BaseListEntity obj) {
        // The new list replaces the old one entirely. Re-applying the current position refreshes
        // prices, coupons and points for the same index, or for the first model when that index
        // is past the end of the new data.
        list = obj.getData().getDatalist();
        if (selectPosition >= list.size()) selectPosition = 0;
        // MainActivity gets the same list and index before setSelectPosition refreshes this form.
        MainActivity.instence.setData(list, selectPosition);
        setSelectPosition(selectPosition);
    }

    /**
     * Shows a hint dialog only when the shop flag is exactly "0", using its text; a null result or
     * any other flag shows nothing. The dialog's click listener does nothing.
     */
    @Override
    public void car_get_is_shop(CategoryEntity obj) {
        if (obj != null && TextUtils.equals(obj.getIs_shop(), "0")) {
            HintDialog hintDialog = new HintDialog(mContext, obj.getIs_shop_text());
            hintDialog.setClickListener(new HintDialog.ClickListener() {
                @Override
                public void onClick(String value) {

                }
            });
            hintDialog.show();
        }
    }

    /**
     * Opens a bottom popup for the note, prefilled with the saved note, and shows MainActivity's
     * dim overlay while it is open. Example: a 12-character note shows "12/80".
     */
    private void showAskForDialog() {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_ask_for, null);
        askForPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = contentView.findViewById(R.id.popupwindow);
        //显示遮罩层
        if (MainActivity.instence != null) MainActivity.instence.showView(true);
        // Tapping the popup's root view closes it without saving what was typed.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPopupWindow.dismiss();
            }
        });

        EditText et_contents = contentView.findViewById(R.id.ev_contents);
        TextView tv_num = contentView.findViewById(R.id.tv_num);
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

        View tv_submit = contentView.findViewById(R.id.iv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is saved only through the confirm button, and an empty trimmed note is
                // rejected. Once set, it cannot be cleared here; only cleanData clears it.
                message = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToast("请输入您的乘车要求");
                    return;
                }
                tv_ask_for.setText(message);
                askForPopupWindow.dismiss();
            }
        });

        //设置弹窗返回的按钮事件
        askForPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        askForPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Each call replaces the soft input mode, so the resize mode is the one that holds.
        askForPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        askForPopupWindow.setFocusable(true);
        askForPopupWindow.setOutsideTouchable(true);
        askForPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        askForPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        //为遮罩层设置点击结束事件
        askForPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MainActivity.instence != null) MainActivity.instence.showView(false);
            }
        });
        askForPopupWindow.update();
    }

    /**
     * Opens a bottom popup for the passenger's surname, form of address and phone, prefilled with
     * the saved values, with the same overlay handling as the note dialog.
     */
    private void showPeopleDialog() {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_people, null);
        peoplePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = contentView.findViewById(R.id.popupwindow);
        //显示遮罩层
        if (MainActivity.instence != null) MainActivity.instence.showView(true);
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peoplePopupWindow.dismiss();
            }
        });

        EditText et_name = contentView.findViewById(R.id.et_name);
        EditText et_order_name = contentView.findViewById(R.id.et_order_name);
        EditText et_phone = contentView.findViewById(R.id.et_phone);

        et_name.setText(ride_surname);
        et_order_name.setText(ride_call);
        et_phone.setText(ride_phone);

        RecyclerView rv_label = contentView.findViewById(R.id.rv_label);
        PeopleLabelAdapter labelAdapter = new PeopleLabelAdapter(people_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_label.setLayoutManager(linearLayoutManager);
        rv_label.setAdapter(labelAdapter);

        //item内部的点击事件，比如说要点击内部的小按钮啊，ImageView啊什么的
        labelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped label replaces whatever is in the call field.
                List<CategoryEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_name://称呼
                        et_order_name.setText(data.get(position).getCategory_name());
                        break;
                }
            }
        });

        View tv_submit = contentView.findViewById(R.id.iv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is stored before its check, so a rejected entry still stays in its
                // field: a phone of "123" is kept in ride_phone, the label is left as it was, and
                // submit rejects it again.
                ride_surname = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(ride_surname)){
                    ToastUtil.showShortToast("请输入乘车人的姓氏");
                    return;
                }
                ride_call = et_order_name.getText().toString().trim();
                if (TextUtils.isEmpty(ride_call)){
                    ToastUtil.showShortToast("请输入乘车人的其它称呼");
                    return;
                }
                ride_phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(ride_phone)|| ride_phone.length()<11){
                    ToastUtil.showShortToast("请输入正确乘车联系人电话");
                    return;
                }
                // Example: surname "王", call "先生" and an 11-digit phone show as "王先生", two spaces,
                // then the phone.
                tv_people.setText(ride_surname + ride_call + "  " + ride_phone);
                peoplePopupWindow.dismiss();
            }
        });

        //设置弹窗返回的按钮事件
        peoplePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        peoplePopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        peoplePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        peoplePopupWindow.setFocusable(true);
        peoplePopupWindow.setOutsideTouchable(true);
        peoplePopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        peoplePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);

        //为遮罩层设置点击结束事件
        peoplePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (MainActivity.instence != null) MainActivity.instence.showView(false);
            }
        });
        peoplePopupWindow.update();
    }

}
