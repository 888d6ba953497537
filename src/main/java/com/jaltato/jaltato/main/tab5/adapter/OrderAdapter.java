/*
 * Shows the user's rental orders as list rows and runs a one-second countdown over them. A Timer
 * started in the constructor wakes every second and, on the UI thread, lowers each order's
 * remaining seconds, switches the order's status once it runs out, and rebinds the row. `convert`
 * then lays out the row from the order's category and status, and `setTime` formats the countdown.
 * The timer and `convert` share the order objects in the adapter's data list. That is why every
 * change to them is made on the UI thread.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.OrderEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {

    /**
     * Activity used for lifecycle checks and UI-thread posting inside the timer; view lookups use
     * the adapter's own `getContext()`.
     */
    private Activity mContext;

    public OrderAdapter(List<OrderEntity> data, Activity mContext) {
        super(R.layout.item_tab5_order, data);
        // Clicks on these child views go to the adapter's child-click listener, not the whole-row
        // click listener.
        addChildClickViewIds(R.id.ll_layout, R.id.tv_button, R.id.tv_copy,R.id.tv_delete);
        this.mContext = mContext;
        // The countdown starts as soon as the adapter is built and keeps running until the
        // Activity finishes or is destroyed.
        startTime();
    }

    /**
     * Delay 0 and period 1000 ms, so the first tick runs at once and then once a second on the
     * Timer's own thread.
     */
    public void startTime() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Once the screen is closing or gone, the timer and its thread are released.
                if (mContext.isFinishing() || mContext.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                // Data and views are touched only inside this Runnable, so the list is never read
                // or changed off the UI thread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status "6" counts down `time_car_surplus`; any other status counts down
                        // `time_remain`.
                        for (int i = 0; i < getData().size(); i++) {
                            long time = 0l;
                            if(TextUtils.equals(getData().get(i).getStatus(),"6")){
                                time = getData().get(i).getTime_car_surplus();
                            }else{
                                time = getData().get(i).getTime_remain();
                            }
                            // A value of 1 or less is left alone, so a finished countdown stays
                            // frozen and its row is not rebound again.
                            if (time > 1) {
                                time = (time - 1);
                                if(TextUtils.equals(getData().get(i).getStatus(),"6")){
                                    getData().get(i).setTime_car_surplus(time);
                                }else{
                                    getData().get(i).setTime_remain(time);
                                }
                                // `timeFlag` is set true on each tick that leaves more than 1
                                // second, so the status switch below runs once. For example,
                                // `time_remain` 3 ticks to 2 and sets the flag; the next tick
                                // reaches 1, clears the flag and sets status "99".
                                if (time<=1 && getData().get(i).isTimeFlag()) {
                                    getData().get(i).setTimeFlag(false);
                                    if(TextUtils.equals(getData().get(i).getStatus(), "6")) {
                                        getData().get(i).setStatus("7");
                                        getData().get(i).setStatus_color("#f22aff");
                                        getData().get(i).setStatus_str("结算中");
                                    }else{
                                        getData().get(i).setStatus("99");
                                        getData().get(i).setStatus_color("#666666");
                                        getData().get(i).setStatus_str("已取消");
                                    }
                                    // Rebinding the row makes `convert` redraw both the new status
                                    // text and the countdown.
                                    notifyItemChanged(i);
                                } else {
                                    // The row is rebound every second while counting, so `setTime`
                                    // redraws the remaining time.
                                    getData().get(i).setTimeFlag(true);
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Formats the remaining seconds into `tv_pay_time`. Status "6" shows days, hours, minutes and
     * seconds in green. Other statuses show only minutes and seconds in the `cfe2828` colour. For
     * example, 3725 s gives hour 1, min 2, s 5, shown as "2分05秒".
     */
    private void setTime(BaseViewHolder helper, OrderEntity orderEntity) {
        TextView tv_pay_time = helper.getView(R.id.tv_pay_time);
        // When neither field is above 1, the text view is not touched and keeps whatever it showed
        // before.
        if (orderEntity.getTime_remain() > 1 || orderEntity.getTime_car_surplus() > 1) {
            tv_pay_time.setTextColor(TextUtils.equals(orderEntity.getStatus(), "6") ? ContextCompat.getColor(getContext(), R.color.green) : ContextCompat.getColor(getContext(), R.color.cfe2828));
            long duration = 0l;
            if (TextUtils.equals(orderEntity.getStatus(), "6")) {
                duration = orderEntity.getTime_car_surplus();
            } else {
                duration = orderEntity.getTime_remain();
            }
            //若duration大于1时才需要显示剩余时间
            /*从整秒数换算出天数*/
            long day = duration / (60 * 60 * 24);
            /*从整秒数换算出小时数*/
            long hour = (duration / (60 * 60) - day * 24);
            /*从整秒数换算出分钟数*/
            long min = ((duration / (60)) - day * 24 * 60 - hour * 60);
            /*从整秒数换算出秒数*/
            long s = (duration / 1 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            // Only the seconds are zero-padded to two digits; minutes, hours and days are printed
            // as they are. For example, 90061 s with status "6" gives 1 day, 1 hour, 1 minute and
            // 1 second, shown as "1天1小时1分01秒".
            if (s < 10) {
                String time = "0" + s;
                if (TextUtils.equals(orderEntity.getStatus(), "6")) {
                    tv_pay_time.setText(day + "天" + hour + "小时" + min + "分" + time + "秒");
                } else {
                    tv_pay_time.setText(min + "分" + time + "秒");
                }
            } else {
                if (TextUtils.equals(orderEntity.getStatus(), "6")) {
                    tv_pay_time.setText(day + "天" + hour + "小时" + min + "分" + s + "秒");
                } else {
                    tv_pay_time.setText(min + "分" + s + "秒");
                }
            }
        }
    }


    /**
     * Binds one row. An empty `status_color` falls back to "#333333"; `Color.parseColor` throws
     * IllegalArgumentException for a string it cannot parse. The string switches below throw
     * NullPointerException if `getStatus()` is null.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderEntity orderEntity) {
        // Runs on every bind, including the rebinds the timer asks for each second, so the
        // countdown text stays current.
        setTime(helper, orderEntity);
        //顶部ui
        helper.setText(R.id.tv_title_type, orderEntity.getCategory_type_text())
                .setText(R.id.tv_order_no, "订单编号：" + orderEntity.getOrder_no())
                .setText(R.id.tv_status, orderEntity.getStatus_str())
                .setTextColor(R.id.tv_status, Color.parseColor(TextUtils.isEmpty(orderEntity.getStatus_color()) ? "#333333" : orderEntity.getStatus_color()))
                .setText(R.id.tv_car_name, orderEntity.getCar_name())
                .setText(R.id.tv_create_time, "下单时间：" + orderEntity.getCreate_time_text())
                .setText(R.id.tv_pay_amount, "¥" + orderEntity.getPay_amount());

        // Crops the cover and rounds its corners by 5 dp; the default car image shows while
        // loading and on failure.
        GlideApp.with(getContext())
                .load(orderEntity.getCar_img())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .error(R.mipmap.icon_default_car_list)
                .placeholder(R.mipmap.icon_default_car_list)
                .into((ImageView) helper.getView(R.id.iv_cover));

        LinearLayout ll_self_driving = helper.getView(R.id.ll_self_driving);
        LinearLayout ll_join_driving = helper.getView(R.id.ll_join_driving);

        View v_bottom = helper.getView(R.id.v_bottom);
        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        TextView tv_button = helper.getView(R.id.tv_button);
        TextView tv_delete = helper.getView(R.id.tv_delete);

        LinearLayout ll_pay_time = helper.getView(R.id.ll_pay_time);
        TextView tv_pay_text1 = helper.getView(R.id.tv_pay_text1);
        TextView tv_pay_text2 = helper.getView(R.id.tv_pay_text2);

        TextView tv_text = helper.getView(R.id.tv_text);
        View v_view = helper.getView(R.id.v_view);


        // Category "1" shows the self-drive block; any other category shows the ride-share block.
        // Each status case sets the bottom views' visibility itself, because a recycled holder
        // keeps the previous order's state.
        if (TextUtils.equals(orderEntity.getCategory_type(), "1")) {
            //自驾
            ll_self_driving.setVisibility(View.VISIBLE);
            ll_join_driving.setVisibility(View.GONE);
            helper.setText(R.id.tv_self_driving_time, "用车时间：" + orderEntity.getStart_time() + " 至 " + orderEntity.getEnd_time())
                    .setText(R.id.tv_self_driving_day, "用车天数：" + orderEntity.getDay_time_text());
            //status 订单状态 1待支付2待取车3用车中4待还车(线下支付尾款)5待收车6后付费单据取车后为用车中7后付费单据还车后为收车中99已取消(所有显示已取消的只有一个按钮时,该按钮置于右边)
            switch (orderEntity.getStatus()) {
                // Only this case shows both an action button and the countdown, with the payment
                // wording around it.
                case "1"://待支付
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.GONE);
                    // A `payment_type` of "1" labels the button as immediate payment; any other
                    // value labels it as paying a deposit.
                    if (TextUtils.equals(orderEntity.getPayment_type(), "1")) {//  payment_type 支付方式 1线上支付 2线下支付
                        tv_button.setText("立即支付");
                    } else {
                        tv_button.setText("支付定金");
                    }
                    ll_pay_time.setVisibility(View.VISIBLE);
                    tv_pay_text1.setText("请在 ");
                    tv_pay_text2.setText(" 内支付租车费用");
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.VISIBLE);
                    break;
                case "2"://待取车
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    // The balance-payment button shows only when `tail_status` is "1" and the
                    // order is not paid online.
                    if (TextUtils.equals(orderEntity.getTail_status(), "1") && !TextUtils.equals(orderEntity.getPayment_type(), "1")) {//tail_status 尾款支付情况
                        tv_button.setVisibility(View.VISIBLE);
                        tv_button.setText("支付尾款");
                    } else {
                        tv_button.setVisibility(View.GONE);
                    }
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(orderEntity.getRemark_text());
                    v_view.setVisibility(View.GONE);
                    break;
                case "3"://用车中
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(orderEntity.getRemark_text());
                    v_view.setVisibility(View.GONE);
                    break;
                // Same as status "3" except that the divider `v_view` stays visible.
                case "4"://待还车
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(orderEntity.getRemark_text());
                    v_view.setVisibility(View.VISIBLE);
                    break;
                // A finished order shows only the delete button, with the remark text.
                case "5"://待收车
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(orderEntity.getRemark_text());
                    v_view.setVisibility(View.GONE);
                    break;
                // Reuses the countdown line to show how much rental time is left; `setTime`
                // supplies the green day-to-second text.
                case "6"://用车中(后付费)
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.VISIBLE);
                    tv_pay_text1.setText("用车还剩 ");
                    tv_pay_text2.setText(" 后结束,请在用车结束时间内还车");
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.GONE);
                    break;
                case "99"://已取消(所有显示已取消的只有一个按钮时,该按钮置于右边)
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.VISIBLE);
                    break;
                // Status "7", set by the timer when a status "6" countdown ends, lands here along
                // with any unknown status and hides the bottom bar.
                default:
                    v_bottom.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_button.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            //顺风车
            ll_self_driving.setVisibility(View.GONE);
            ll_join_driving.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_start_point, "接驾起点：" + orderEntity.getStart_point())
                    .setText(R.id.tv_join_driving_time, "出发时间：" + orderEntity.getStart_time())
                    .setText(R.id.tv_end_point, "接驾终点：" + orderEntity.getEnd_point());
            // The end-point line is hidden when the order has no end point.
            helper.setGone(R.id.tv_end_point, TextUtils.isEmpty(orderEntity.getEnd_point()));
            //status 订单状态 1待支付2待取车3用车中4待还车(线下支付尾款)5待收车6后付费单据取车后为用车中7后付费单据还车后为收车中99已取消(所有显示已取消的只有一个按钮时,该按钮置于右边)
            switch (orderEntity.getStatus()) {
                // Ride-share payment shows one fixed pay button, the countdown and the remark
                // together.
                case "1"://待支付
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.VISIBLE);
                    tv_button.setText("立即支付");
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.VISIBLE);
                    tv_pay_text1.setText("请在 ");
                    tv_pay_text2.setText(" 内完成支付");
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setText(orderEntity.getRemark_text());
                    v_view.setVisibility(View.VISIBLE);
                    break;
                // Statuses "5" and "99" share one layout that offers only the delete button.
                case "5"://待收车
                case "99"://已取消(所有显示已取消的只有一个按钮时,该按钮置于右边)
                    v_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.VISIBLE);
                    break;
                // Here the delete button is hidden as well as the rest of the bottom bar.
                default:
                    v_bottom.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_button.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    ll_pay_time.setVisibility(View.GONE);
                    tv_text.setVisibility(View.GONE);
                    v_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
