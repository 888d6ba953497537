/*
 * Covers the booking tab (index 0) together with the quote strip above the form: the car strip and
 * its thumbnails, map-picked start and end, time, the price line with coupon and points, the
 * request note, the order of submit checks, the no-shop hint and a car chosen from search. A quote
 * request goes out once start, end and time are set and again after changes such as a swap, and
 * waitFor is used on the price line or the last quote's parameters before anything depends on the
 * answer. Every booking ends in the PickPayEntity carried to PickSubmitActivity, so the form, the
 * strip and the quote must agree there.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.main.tab1.pickUp.AppointmentFragment;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
import com.jaltato.jaltato.main.tab1.search.SearchActivity;
import com.jaltato.jaltato.main.tab1.search.SearchPickFragment;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quote strip and booking a ride (预约用车). */
public class AppointmentRideTest extends RideStandIn {

    @Test
    public void booksARideWithStartEndTimeAndRequest() {
        logIn("1");
        openRides();
        // The strip starts on the first of three cars, matching the three thumbnails counted
        // below.
        assertEquals("1/3", strip(R.id.tv_pic_index));
        assertEquals("奥迪A6L", strip(R.id.tv_car_name));
        assertEquals(3, ((RecyclerView) pickUp.getView().findViewById(R.id.rv_pic_small)).getAdapter().getItemCount());
        View form = rideTab(0, AppointmentFragment.class).getView();

        // Passing null takes the point the map first shows, which is the device's address also
        // seen in the map tests; the keyword call below picks 深圳北站 instead.
        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(form, R.id.tv_start_point));
        pointOnMap(main, form.findViewById(R.id.tv_end_point), "深圳北站");
        assertEquals("广东省深圳市龙华区民治街道深圳北站", text(form, R.id.tv_end_point));
        String time = pickTime(form.findViewById(R.id.tv_time));
        // pickTime returns the text it set in the field, which ends with 10:00 and is sent
        // unchanged as pick_up_time.
        assertTrue(time.endsWith(" 10:00"));
        waitFor(() -> strip(R.id.tv_predict_price).startsWith("预估价：¥"));
        Map<String, String> quote = last("car/get_pick_up_list");
        assertEquals(time, quote.get("pick_up_time"));
        assertEquals("22.609725", quote.get("end_point_lat"));
        assertEquals("2", quote.get("type"));
        assertEquals("本单使用: 700积分", text(form, R.id.tv_point_use));

        tap(form, R.id.iv_exchange);
        assertEquals("广东省深圳市龙华区民治街道深圳北站", text(form, R.id.tv_start_point));
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(form, R.id.tv_end_point));
        // the swapped route is quoted again
        waitFor(() -> "22.609725".equals(last("car/get_pick_up_list").get("start_point_lat")) && requestsUnderWay() == 0);
        tap(form, R.id.tv_ask_for);
        View ask = popup(R.id.ev_contents);
        type(ask, R.id.ev_contents, "带儿童座椅");
        // The counter reads characters typed over the limit: 带儿童座椅 is 5 characters, so 5/80.
        assertEquals("5/80", text(ask, R.id.tv_num));
        tap(ask, R.id.iv_submit);
        assertEquals("带儿童座椅", text(form, R.id.tv_ask_for));
        // Tapping the third thumbnail (index 2) moves the strip to 3/3, and that car's id 3 is
        // what the order books.
        tapRow(pickUp.getView().findViewById(R.id.rv_pic_small), 2, R.id.rl_layout);
        assertEquals("3/3", strip(R.id.tv_pic_index));
        assertEquals("奔驰V260", strip(R.id.tv_car_name));

        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("3", order.getCar_model_id());
        assertEquals("2", order.getCategory_type());
        assertEquals("广东省深圳市龙华区民治街道深圳北站", order.getStart_point());
        // After the swap the end is the former start, so the end latitude differs from 22.609725,
        // which has become the start latitude.
        assertEquals("22.5226", order.getEnd_point_lat());
        assertEquals(time, order.getPick_up_time());
        assertEquals("带儿童座椅", order.getMessage());
    }

    @Test
    public void priceLineShowsToBeWorkedOutThenPriceThenPriceAfterCouponAndPoints() {
        logIn("1");
        openRides();
        // Before the ride is complete the price line asks for the missing details, and the struck
        // line price stays hidden.
        assertEquals("预估价：待补齐乘车信息后计算", strip(R.id.tv_predict_price));
        assertEquals(View.GONE, pickUp.getView().findViewById(R.id.tv_line_price).getVisibility());
        View form = readyToBook();
        // After readyToBook the quote is ¥71.72; with no discount applied the line price stays
        // hidden.
        assertEquals("预估价：¥71.72", strip(R.id.tv_predict_price));
        assertEquals(View.GONE, pickUp.getView().findViewById(R.id.tv_line_price).getVisibility());
        assertEquals("1张可用", text(form, R.id.tv_coupon_count));
        assertEquals("您有1200积分，最高抵扣¥7", text(form, R.id.tv_point_text));

        // Turning points on takes off the ¥7 maximum: 71.72 - 7 = 64.72, and the undiscounted
        // ¥71.72 moves to the line price.
        tap(form, R.id.iv_point);
        assertEquals("预估价：券后价¥64.72", strip(R.id.tv_predict_price));
        assertEquals("¥71.72", strip(R.id.tv_line_price));

        tap(form, R.id.ll_select_coupon);
        Intent coupons = started(main, CouponActivity.class);
        assertEquals("20", coupons.getStringExtra("price_threshold"));
        CouponActivity couponScreen = Robolectric.buildActivity(CouponActivity.class, coupons).setup().get();
        RecyclerView list = couponScreen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0, R.id.tv_to_user);
        // The first coupon takes ¥10 more on top of the points: 64.72 - 10 = 54.72, and the coupon
        // field shows -¥10.
        assertEquals("预估价：券后价¥54.72", strip(R.id.tv_predict_price));
        assertEquals("-¥10", text(form, R.id.tv_coupon_count));
        tap(pickUp.getView(), R.id.ll_price);
        // The price detail page gets the car id, the points flag and the chosen coupon id 2 in its
        // query.
        assertTrue(started(main, MyWebViewActivity.class).getStringExtra("url")
                .endsWith("/h5/pick_up/info?id=1&is_integral=1&coupon_receive_id=2"));

        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("2", order.getCoupon_receive_id());
        assertTrue(order.isIs_point());
    }

    @Test
    public void submitAsksForLoginThenStartThenEndThenTime() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        tap(form, R.id.tv_submit);
        // Without a login, submit stops at a toast and starts LoginActivity before any field is
        // checked.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(main, LoginActivity.class);

        logIn("1");
        tap(form, R.id.tv_submit);
        // Once logged in, each tap reports only the first missing field, in the order start, end,
        // time.
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        tap(form, R.id.tv_submit);
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());
        pointOnMap(main, form.findViewById(R.id.tv_end_point), "深圳北站");
        tap(form, R.id.tv_submit);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // Even with start and end set, the missing time keeps any screen from starting.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startInACityWithoutAShopShowsTheHint() {
        logIn("1");
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        // The device is moved before the start is picked, so the shop check is sent with city 上海市
        // and answers with the no-shop hint.
        locateDevice(31.2397, 121.4997);
        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        // The hint is a dialog that appears only after the shop check answers, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertEquals("该城市暂未开通门店，敬请期待", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_hint));
        assertEquals("上海市", last("car/get_is_shop").get("city"));
    }

    @Test
    public void carPickedFromSearchIsTheOneBooked() {
        logIn("1");
        openRides();
        View form = readyToBook();
        tap(home.getView(), R.id.iv_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        EditText keywords = search.findViewById(R.id.et_search);
        keywords.setText("宝马");
        // Simulates pressing the keyboard's search key, which starts the search for the typed
        // keyword.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = fragment(search.getSupportFragmentManager(), SearchPickFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Tapping the change button on the single 宝马 result switches the strip to 宝马X5, and the
        // booked car id becomes 2.
        tapRow(found, 0, R.id.iv_change);
        assertEquals("宝马X5", strip(R.id.tv_car_name));

        tap(form, R.id.tv_submit);
        assertEquals("2", order(started(main, PickSubmitActivity.class)).getCar_model_id());
    }
}
