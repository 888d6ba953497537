/*
 * Tests SubmitOrderActivity, built as the date screen opens it and with its first settlement
 * answer waited for. The totals are traced through a guarantee, points, a coupon, earnest and a
 * change of dates. The coupon and date screens are reached with startActivityForResult, and their
 * results are delivered back with receiveResult. Other tests cover coupon and earnest availability
 * for a cheaper car and for a second user, addresses picked on the map, and a details tap made
 * before the settlement arrives. Submitting starts CarPayActivity, and the CarPayEntity in its
 * bundle records each choice.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarPayEntity;
import com.jaltato.jaltato.main.tab1.details.carPay.CarPayActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Confirming the rental order. */
public class SubmitOrderTest extends Tab1Test {

    @Test
    public void settlementCouponPointsEarnestAndGuaranteeMakeTheTotalAndTheOrderGoesToPay() {
        logIn("1");
        // Puts a location fix in preferences as the main activity would, so the pick-up address
        // and the return coordinates start from it.
        storeLocation();
        SubmitOrderActivity submit = submitOrder("102", day(1, "10:00"), day(4, "10:00"));
        assertEquals("奥迪A6L 2022款 40TFSI 粤B·A6002", text(submit, R.id.tv_car_name));
        assertEquals("3天", text(submit, R.id.tv_days));
        // ¥1260.0 is the three days' rent before any extras. Guarantee 0 adds 150 (¥1410.0), and
        // the points toggle takes off 12 (¥1398.0).
        assertEquals("¥1260.0", text(submit, R.id.tv_all_rent_price));
        assertEquals("¥1260.0", text(submit, R.id.tv_total_price));
        assertEquals("广东省深圳市南山区科技园", text(submit, R.id.tv_start_address));
        assertEquals("1张可用", text(submit, R.id.tv_coupon_count));

        RecyclerView guarantees = submit.findViewById(R.id.rv_guarantee);
        tap(row(guarantees, 0, R.id.ll_layout));
        assertEquals("¥1410.0", text(submit, R.id.tv_total_price));
        tap(submit.findViewById(R.id.iv_point));
        assertEquals("¥1398.0", text(submit, R.id.tv_total_price));

        tap(submit.findViewById(R.id.ll_coupon));
        ShadowActivity.IntentForResult asked = shadowOf(submit).getNextStartedActivityForResult();
        // The coupon screen gets the rent alone, 1260.0, as the threshold a coupon must meet.
        assertEquals("1260.0", asked.intent.getStringExtra("price_threshold"));
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, asked.intent).setup().get();
        RecyclerView usable = fragment(coupons, CouponFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> count(usable) == 1);
        tap(row(usable, 0, R.id.tv_to_user));
        // Delivers the coupon screen's result as the system would on return. The order screen then
        // sends its second settlement request, carrying coupon_receive_id 1.
        shadowOf(submit).receiveResult(asked.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        answered("order/get_settlement_info", 2);
        assertEquals("1", server.requests("order/get_settlement_info").get(1).get("coupon_receive_id"));
        assertEquals("-¥30", text(submit, R.id.tv_coupon_count));
        assertEquals("新人租车券", text(submit, R.id.tv_coupon_title));
        // ¥1218.0 is the 1260.0 rent less the 30 coupon and the 12 of points. The guarantee picked
        // earlier is no longer counted once the new settlement arrives.
        assertEquals("¥1218.0", text(submit, R.id.tv_total_price));

        tap(row(guarantees, 1, R.id.ll_layout));
        // Guarantee 1 adds 300, taking ¥1218.0 to ¥1518.0, and it is the guarantee that goes into
        // the order as id 5.
        assertEquals("¥1518.0", text(submit, R.id.tv_total_price));
        assertTrue(shown(submit, R.id.ll_earnest));
        tap(submit.findViewById(R.id.ll_earnest));
        // With earnest chosen only ¥336.0 is due now, so the order goes out with is_all_amount
        // false.
        assertEquals("¥336.0", text(submit, R.id.tv_total_price));

        // Drops the screens started so far, so the next started activity read below is the pay
        // screen.
        shadowOf(submit).clearNextStartedActivities();
        // The agreement starts checked here, so this first tap unchecks it and submit refuses with
        // the agreement toast. The second tap checks it again.
        tap(submit.findViewById(R.id.iv_service));
        tap(submit.findViewById(R.id.tv_submit));
        assertEquals("请先阅读并勾选预订服务协议", ShadowToast.getTextOfLatestToast());
        tap(submit.findViewById(R.id.iv_service));
        tap(submit.findViewById(R.id.tv_submit));
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(CarPayActivity.class.getName(), pay.getComponent().getClassName());
        CarPayEntity order = (CarPayEntity) pay.getBundleExtra("bundle").getSerializable("entity");
        assertEquals("1", order.getCoupon_receive_id());
        assertEquals("5", order.getGuarantee_id());
        assertFalse(order.isIs_all_amount());
        assertTrue(order.isIs_point());
        // The return point defaults to the stored location's latitude.
        assertEquals("22.5312", order.getEnd_point_lat());
    }

    @Test
    public void aChosenGuaranteeLeavesTheTotalWhenTheDatesChange() {
        logIn("1");
        storeLocation();
        SubmitOrderActivity submit = submitOrder("102", day(1, "10:00"), day(4, "10:00"));
        tap(row((RecyclerView) submit.findViewById(R.id.rv_guarantee), 1, R.id.ll_layout));
        // ¥1560.0 is the 1260.0 rent plus guarantee 1's 300.
        assertEquals("¥1560.0", text(submit, R.id.tv_total_price));

        tap(submit.findViewById(R.id.ll_select_date));
        ShadowActivity.IntentForResult asked = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(SelectDateActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals("2", asked.intent.getStringExtra("type"));
        // Fakes the date screen's answer, with its code 1026 and a one-day span, and the order
        // screen refetches its settlement.
        shadowOf(submit).receiveResult(asked.intent, 1026,
                new Intent().putExtra("start_time", day(1, "10:00")).putExtra("end_time", day(2, "10:00")));
        answered("order/get_settlement_info", 2);
        assertEquals("1天", text(submit, R.id.tv_days));
        // ¥420.0 is one day's rent alone. The guarantee is dropped with the new settlement, so the
        // order below carries an empty guarantee id and a price of 0.0.
        assertEquals("¥420.0", text(submit, R.id.tv_total_price));

        shadowOf(submit).clearNextStartedActivities();
        tap(submit.findViewById(R.id.tv_submit));
        CarPayEntity order = (CarPayEntity) shadowOf(submit).getNextStartedActivity().getBundleExtra("bundle").getSerializable("entity");
        assertEquals("", order.getGuarantee_id());
        assertEquals("0.0", order.getGuarantee_price());
    }

    @Test
    public void couponsNeedTheirThresholdAndEarnestMoreThanOneDay() {
        logIn("1");
        // Car 1301 costs ¥160.0 for one day, below the coupon's threshold, so the coupon row is
        // hidden and a tap on it only toasts.
        SubmitOrderActivity submit = submitOrder("1301", day(1, "10:00"), day(2, "10:00"));
        assertEquals("¥160.0", text(submit, R.id.tv_total_price));
        assertFalse(shown(submit, R.id.ll_coupon));
        tap(submit.findViewById(R.id.ll_coupon));
        assertEquals("暂无可用优惠券", ShadowToast.getTextOfLatestToast());
        // For a one-day rental the earnest row stays hidden.
        assertFalse(shown(submit, R.id.ll_earnest));

        logIn("2");
        submit = submitOrder("102", day(1, "10:00"), day(4, "10:00"));
        // User 2 on the same three-day car 102 gets ¥1134.0 rather than ¥1260.0 and no earnest
        // row, so both follow from the logged-in user's settlement.
        assertEquals("¥1134.0", text(submit, R.id.tv_total_price));
        assertFalse(shown(submit, R.id.ll_earnest));
    }

    @Test
    public void pickUpAndReturnAddressesComeFromTheMap() {
        // No location is stored in this test, so both addresses start empty and submit asks for
        // each in turn. The device fix only gives the map a position.
        locateDevice(22.5038, 113.9487);
        logIn("1");
        SubmitOrderActivity submit = submitOrder("102", day(1, "10:00"), day(2, "10:00"));
        tap(submit.findViewById(R.id.tv_submit));
        assertEquals("请先选择取车地址", ShadowToast.getTextOfLatestToast());

        // The map opens with type 9 for the pick-up point and type 10 for the return point.
        pickOnMap(submit, R.id.ll_start_address, "9");
        // Picking the pick-up point leaves the return address empty.
        assertEquals("", text(submit, R.id.tv_end_address));
        tap(submit.findViewById(R.id.tv_submit));
        assertEquals("请先选择还车地址", ShadowToast.getTextOfLatestToast());
        pickOnMap(submit, R.id.ll_end_address, "10");
        assertEquals("广东省深圳市南山区粤海街道深圳湾公园", text(submit, R.id.tv_end_address));

        tap(submit.findViewById(R.id.tv_submit));
        CarPayEntity order = (CarPayEntity) shadowOf(submit).getNextStartedActivity().getBundleExtra("bundle").getSerializable("entity");
        assertEquals(text(submit, R.id.tv_start_address), order.getStart_point());
        // The return latitude comes from the device fix at 22.5038, so only its leading digits are
        // checked.
        assertTrue(order.getEnd_point_lat().startsWith("22.50"));
    }

    @Test
    public void thePriceDetailsTappedBeforeTheSettlementArrivesOpenOnceItHas() {
        logIn("1");
        idle(); // past the tap guard's window, so the early tap is not taken for a double tap
        // Created only: the main looper has not yet run the settlement's answer.
        ActivityController<SubmitOrderActivity> screen = Robolectric.buildActivity(SubmitOrderActivity.class,
                orderIntent("102", day(1, "10:00"), day(4, "10:00"))).create();
        SubmitOrderActivity submit = screen.get();
        // This click lands while the settlement is still unanswered.
        submit.findViewById(R.id.ll_details).performClick();
        // Finishes the lifecycle so the queued settlement answer can be delivered before the
        // second tap.
        screen.start().postCreate(null).resume().visible();
        answered("order/get_settlement_info", 1);
        tap(submit.findViewById(R.id.ll_details));
        // The dialog shows after the settlement has arrived, so the earlier tap has not stopped
        // details from opening.
        assertTrue(shown(submit, R.id.ll_dialog));
    }

    /**
     * Taps an address row and checks the map type sent. It builds the map screen from that intent,
     * waits for the map to fill in an address, then confirms it, and the map screen finishes.
     */
    private static void pickOnMap(SubmitOrderActivity submit, int row, String type) {
        tap(submit.findViewById(row));
        Intent intent = shadowOf(submit).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, intent).setup().get();
        waitFor(() -> text(map, R.id.tv_address).length() > 0);
        // Lets the work still queued after the address appears run before the confirm tap.
        idle();
        tap(map.findViewById(R.id.tv_submit));
        assertTrue(map.isFinishing());
    }
}
