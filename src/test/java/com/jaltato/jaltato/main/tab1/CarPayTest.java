/*
 * Goes from the submit-order screen to the pay screen and on to the pay result, for user 1 and car
 * 102, where one day costs 420 and the balance starts at 500. pay fills and submits the order
 * screen and builds the pay screen from the intent it starts; submitAndGetResult does the same for
 * the result screen. Tests then compare the amounts shown, the pay_type and payment_type the
 * requests carried, and the user and order rows the server keeps: a balance payment (pay_type 3)
 * can succeed at once, pay_type 1 is answered unpaid, and pay_type 2 starts no result screen.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.details.carPay.CarPayActivity;
import com.jaltato.jaltato.main.tab1.details.carPay.payResult.PayResultActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.RechargeActivity;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Paying the rental order and the pay result. */
public class CarPayTest extends Tab1Test {

    /** The pay screen as the order screen opens it (user 1, the stored location). */
    private static CarPayActivity pay(String start, String end, int guarantee, boolean earnest) {
        logIn("1");
        storeLocation();
        SubmitOrderActivity submit = submitOrder("102", start, end);
        // A negative guarantee index taps no guarantee row.
        if (guarantee >= 0) {
            tap(row((RecyclerView) submit.findViewById(R.id.rv_guarantee), guarantee, R.id.ll_layout));
        }
        // Choosing the deposit makes the order go out with payment_type 2.
        if (earnest) {
            tap(submit.findViewById(R.id.ll_earnest));
        }
        tap(submit.findViewById(R.id.tv_submit));
        CarPayActivity pay = Robolectric.buildActivity(CarPayActivity.class, shadowOf(submit).getNextStartedActivity()).setup().get();
        // Waits for the settlement answer, so the amounts are on screen when pay returns.
        answered("order/get_settlement_info", 2);
        return pay;
    }

    /** Pays and opens the result screen the pay screen goes to. */
    private static PayResultActivity submitAndGetResult(CarPayActivity pay) {
        tap(pay.findViewById(R.id.tv_submit));
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PayResultActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    }

    /** The screen's recharge row (the level rows above it use the same id). */
    private static boolean recharge(CarPayActivity pay) {
        return ((View) pay.findViewById(R.id.tv_recharge).getParent()).getVisibility() == View.VISIBLE;
    }

    private static JsonObject lastOrder() {
        // The order created last is the one each test has just submitted.
        List<JsonObject> orders = server.table("orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void balancePaysAtOnceAndTheResultOpensTheOrders() {
        // One day at 420 fits in the 500 balance, so the recharge row stays hidden.
        CarPayActivity pay = pay(day(1, "10:00"), day(2, "10:00"), -1, false);
        assertEquals("¥420.0", text(pay, R.id.tv_total_price));
        assertEquals("500.00", text(pay, R.id.tv_balance));
        assertFalse(recharge(pay));

        // Choosing the balance sends pay_type 3; success finishes the pay screen and leaves 500 −
        // 420 = 80.
        tap(pay.findViewById(R.id.ll_balance));
        PayResultActivity result = submitAndGetResult(pay);
        assertEquals("3", last("order/create_order").get("pay_type"));
        assertTrue(pay.isFinishing());
        assertEquals("您的订单支付成功", text(result, R.id.tv_pay_text));
        assertEquals("¥420.00", text(result, R.id.tv_pay_amount));
        assertEquals("自驾租车", text(result, R.id.tv_type_text));
        assertEquals("80.00", String.format("%.2f", server.table("users").get(0).get("user_money").getAsDouble()));
        assertEquals("2", lastOrder().get("status").getAsString());

        assertEquals("查看订单", text(result, R.id.tv_button2));
        tap(result.findViewById(R.id.tv_button2));
        assertEquals(OrderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaidAndTheRetryAsksAgain() {
        // Three days cost 1260; with the deposit chosen only 378, which is 30% of it, is due now.
        CarPayActivity pay = pay(day(1, "10:00"), day(4, "10:00"), -1, true);
        assertEquals("¥378.0", text(pay, R.id.tv_total_price));
        PayResultActivity result = submitAndGetResult(pay);
        // With no choice made the order goes out with pay_type 1 and is answered unpaid, leaving
        // the order at status 1.
        assertEquals("1", last("order/create_order").get("pay_type"));
        assertEquals("2", last("order/create_order").get("payment_type"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("您的订单支付失败", text(result, R.id.tv_pay_text));
        assertTrue(shown(result, R.id.ll_earnest));
        assertEquals("¥378.00", text(result, R.id.tv_first_amount));
        assertEquals("1", lastOrder().get("status").getAsString());

        assertEquals("重新支付", text(result, R.id.tv_button2));
        tap(result.findViewById(R.id.tv_button2));
        // The retry sends again_pay_order for the same order with the same pay type; its answer
        // brings the second toast, and the result stays failed.
        waitFor(() -> server.requests("order/again_pay_order").size() == 1);
        assertEquals(lastOrder().get("id").getAsString(), last("order/again_pay_order").get("id"));
        assertEquals("1", last("order/again_pay_order").get("pay_type"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        idle();
        assertEquals("您的订单支付失败", text(result, R.id.tv_pay_text));

        // Button 1 also opens the orders and closes the result screen.
        tap(result.findViewById(R.id.tv_button1));
        assertEquals(OrderActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void wechatIsNotInstalledSoTheOrderWaitsUnpaid() {
        CarPayActivity pay = pay(day(1, "10:00"), day(2, "10:00"), -1, false);
        tap(pay.findViewById(R.id.ll_wechat));
        tap(pay.findViewById(R.id.tv_submit));
        answered("order/create_order", 1);
        // With pay_type 2 no result screen starts, the pay screen stays open, and the order
        // remains unpaid at status 1.
        assertEquals("2", last("order/create_order").get("pay_type"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals("1", lastOrder().get("status").getAsString());
    }

    @Test
    public void aLowBalanceOffersTheRechargeInstead() {
        CarPayActivity pay = pay(day(1, "10:00"), day(4, "10:00"), -1, false);
        // 1260 is more than the 500 balance, so the recharge row shows and choosing the balance is
        // refused.
        assertEquals("¥1260.0", text(pay, R.id.tv_total_price));
        assertTrue(recharge(pay));
        tap(pay.findViewById(R.id.ll_balance));
        assertEquals("里程不足，请先获得里程", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.tv_recharge));
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrderShowsWhyAndThePayButtonStaysUsable() {
        // A pick-up a day in the past is refused by the server; its message is toasted, and a
        // second tap sends a second create_order.
        CarPayActivity pay = pay(day(-1, "10:00"), day(1, "10:00"), -1, false);
        tap(pay.findViewById(R.id.tv_submit));
        answered("order/create_order", 1);
        assertEquals("取车时间已过，请重新选择", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.tv_submit));
        waitFor(() -> server.requests("order/create_order").size() == 2);
    }

    @Test
    public void theBalanceMustCoverTheGuaranteeFeeToo() {
        CarPayActivity pay = pay(day(1, "10:00"), day(2, "10:00"), 1, false);
        // Guarantee row 1 adds 100: 420 + 100 = 520, which is over the 500 balance.
        assertEquals("¥520.0", text(pay, R.id.tv_total_price));
        assertTrue(recharge(pay));
        tap(pay.findViewById(R.id.ll_balance));
        assertEquals("里程不足，请先获得里程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResultFollowsTheStatusOfEachBalanceTry() {
        // With 600 the 520 fits, so the balance can be chosen on the pay screen.
        server.setField("users", "1", "user_money", "600");
        CarPayActivity pay = pay(day(1, "10:00"), day(2, "10:00"), 1, false);
        assertEquals("¥520.0", text(pay, R.id.tv_total_price));
        tap(pay.findViewById(R.id.ll_balance));
        // the balance is spent elsewhere before the submit
        server.setField("users", "1", "user_money", "500");
        // The order is paid from the now short balance of 500 and is answered as failed.
        PayResultActivity result = submitAndGetResult(pay);
        assertEquals("您的订单支付失败", text(result, R.id.tv_pay_text));

        // The retry keeps pay_type 3 and fails again against 500.
        tap(result.findViewById(R.id.tv_button2));
        answered("order/again_pay_order", 1);
        assertEquals("3", last("order/again_pay_order").get("pay_type"));
        assertEquals("您的订单支付失败", text(result, R.id.tv_pay_text));

        // With 1000 the retry succeeds: the result text changes, button 1 becomes the home button,
        // and the order is paid (status 2).
        server.setField("users", "1", "user_money", "1000");
        tap(result.findViewById(R.id.tv_button2));
        answered("order/again_pay_order", 2);
        assertEquals("您的订单支付成功", text(result, R.id.tv_pay_text));
        assertEquals("返回首页", text(result, R.id.tv_button1));
        assertEquals("2", lastOrder().get("status").getAsString());
    }
}
