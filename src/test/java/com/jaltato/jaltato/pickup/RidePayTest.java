/*
 * Takes a ready booking through PickSubmitActivity and PickPayResultActivity and checks the
 * server's records. payScreen submits the form and waits until the balance has loaded.
 * resultScreen waits for the pay screen to start the result screen, checks that the pay screen
 * finishes itself, then builds the result screen from that intent. Balance payments change
 * users.user_money, which tests set beforehand with server.setField to force failures, and
 * orders() reads the newest row of the orders table. The tests cover balance, Alipay, WeChat,
 * recharge when the balance is short, retries from the result screen and a refused order.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.pickPayResult.PickPayResultActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.RechargeActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Paying the ride (PickSubmitActivity) and its result (PickPayResultActivity). */
public class RidePayTest extends RideStandIn {

    @Test
    public void paysWithBalanceThenBackHomeClearsTheForm() {
        logIn("1");
        openRides();
        View form = readyToBook();
        PickSubmitActivity pay = payScreen(form);
        View screen = pay.getWindow().getDecorView();
        assertEquals("出发时间：" + text(form, R.id.tv_time), text(screen, R.id.tv_start_time));
        // The total comes from the quote: 500.00 covers ¥71.72, so the recharge row stays hidden.
        assertEquals("¥71.72", text(screen, R.id.tv_total_price));
        assertEquals("500.00", text(screen, R.id.tv_balance));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_recharge).getVisibility());
        tap(screen, R.id.ll_balance);
        tap(screen, R.id.tv_submit);

        PickPayResultActivity result = resultScreen(pay);
        View shown = result.getWindow().getDecorView();
        assertEquals("您的订单支付成功", text(shown, R.id.tv_pay_text));
        assertEquals("¥71.72", text(shown, R.id.tv_pay_amount));
        // The balance payment takes the total off the stored money: 500 - 71.72 = 428.28,
        // formatted to two places so float tails do not matter.
        assertEquals("428.28", String.format("%.2f", record("users", "1").get("user_money").getAsDouble()));
        tap(shown, R.id.tv_button1);
        assertTrue(result.isFinishing());
        // Back home empties the form's start and time, and a new quote goes out with an empty
        // pick_up_time.
        assertEquals("", text(form, R.id.tv_start_point));
        assertEquals("", text(form, R.id.tv_time));
        waitFor(() -> last("car/get_pick_up_list").get("pick_up_time").isEmpty());
    }

    @Test
    public void balanceBelowTheTotalOffersRechargeInstead() {
        logIn("3");
        openRides();
        PickSubmitActivity pay = payScreen(readyToBook());
        View screen = pay.getWindow().getDecorView();
        // User 3 has 0.00, below the total, so the recharge row shows and picking balance is
        // refused with a toast.
        assertEquals("0.00", text(screen, R.id.tv_balance));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_recharge).getVisibility());
        tap(screen, R.id.ll_balance);
        assertEquals("里程不足，请先获得里程", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.ll_recharge), R.id.tv_recharge);
        started(pay, RechargeActivity.class);
    }

    @Test
    public void alipayAnswersUnpaidAndRetryAsksAgain() {
        logIn("1");
        openRides();
        PickSubmitActivity pay = payScreen(readyToBook());
        // With no method tapped, submit pays by Alipay, which answers unpaid here, hence the 支付失败
        // toast.
        tap(pay.findViewById(R.id.tv_submit));
        PickPayResultActivity result = resultScreen(pay);
        View shown = result.getWindow().getDecorView();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("您的订单支付失败", text(shown, R.id.tv_pay_text));
        assertEquals("重新支付", text(shown, R.id.tv_button2));
        String orderId = orders().get("id").getAsString();

        // The toast count is taken before the retry, because the retry shows the same text and
        // only a rising count proves a new toast.
        int toasts = ShadowToast.shownToastCount();
        tap(shown, R.id.tv_button2);
        assertEquals(orderId, last("order/again_pay_order").get("id"));
        // The retry sends the order id with pay_type 1, the Alipay code, and the order stays at
        // status 1 afterwards.
        assertEquals("1", last("order/again_pay_order").get("pay_type"));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("您的订单支付失败", text(shown, R.id.tv_pay_text));
        assertEquals("1", orders().get("status").getAsString());
    }

    @Test
    public void aBalancePaymentThatFailedIsPaidOnRetry() {
        logIn("1");
        openRides();
        PickSubmitActivity pay = payScreen(readyToBook());
        tap(pay.findViewById(R.id.ll_balance));
        // The money is lowered to 20 after the pay screen showed the balance, so the server-side
        // payment of ¥71.72 fails.
        server.setField("users", "1", "user_money", "20");
        tap(pay.findViewById(R.id.tv_submit));
        PickPayResultActivity result = resultScreen(pay);
        View shown = result.getWindow().getDecorView();
        assertEquals("您的订单支付失败", text(shown, R.id.tv_pay_text));

        // Raised to 100, the retry succeeds: 100 - 71.72 = 28.28.
        server.setField("users", "1", "user_money", "100");
        tap(shown, R.id.tv_button2);
        waitFor(() -> "您的订单支付成功".equals(text(shown, R.id.tv_pay_text)));
        assertEquals("返回首页", text(shown, R.id.tv_button1));
        assertEquals("28.28", String.format("%.2f", record("users", "1").get("user_money").getAsDouble()));
    }

    @Test
    public void aMethodTappedWhileTheOrderIsUnderWayDoesNotChangeHowItIsPaid() {
        logIn("1");
        openRides();
        PickSubmitActivity pay = payScreen(readyToBook());
        tap(pay.findViewById(R.id.ll_balance));
        // Alipay is tapped before the order's answer is handled (the main looper does not run in between)
        pay.findViewById(R.id.tv_submit).performClick();
        pay.findViewById(R.id.ll_ali).performClick();
        PickPayResultActivity result = resultScreen(pay);
        assertEquals("您的订单支付成功", text(result.getWindow().getDecorView(), R.id.tv_pay_text));
        // The method at submit time, balance (pay_type 3), is the one recorded, even though Alipay
        // was tapped before the answer came back.
        assertEquals("3", last("order/create_pick_up_order").get("pay_type"));
    }

    @Test
    public void weChatIsNotInstalledSoTheOrderWaitsOnThePayScreen() {
        logIn("1");
        openRides();
        PickSubmitActivity pay = payScreen(readyToBook());
        tap(pay.findViewById(R.id.ll_wechat));
        tap(pay.findViewById(R.id.tv_submit));
        // WeChat is pay_type 2; without the app the order is made but nothing starts, the pay
        // screen stays open and the order keeps status 1.
        assertEquals("2", last("order/create_pick_up_order").get("pay_type"));
        idle();
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("1", orders().get("status").getAsString());
    }

    @Test
    public void aRefusedOrderShowsWhyAndLeavesThePayButtonUsable() {
        logIn("1");
        openRides();
        View form = readyToBook();
        tap(form, R.id.ll_select_coupon);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started(main, CouponActivity.class)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0, R.id.tv_to_user);
        PickSubmitActivity pay = payScreen(form);
        // Coupon 2 is marked used only after the pay screen is open, so the server refuses the
        // order.
        server.setField("coupon_receives", "2", "used", "true");

        tap(pay.findViewById(R.id.tv_submit));
        waitFor(() -> "该优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the second wait need a fresh refusal.
        ShadowToast.reset();
        tap(pay.findViewById(R.id.tv_submit));
        waitFor(() -> "该优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        // Both taps reached the server, so the button stayed usable after the refusal.
        assertEquals(2, server.requests("order/create_pick_up_order").size());
    }

    /** Submits the form and opens the pay screen with the user's balance shown. */
    PickSubmitActivity payScreen(View form) {
        tap(form, R.id.tv_submit);
        PickSubmitActivity pay = Robolectric.buildActivity(PickSubmitActivity.class, started(main, PickSubmitActivity.class)).setup().get();
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_balance).length() > 0);
        return pay;
    }

    /** Waits for the pay screen to hand over to the result screen, and opens it. */
    PickPayResultActivity resultScreen(PickSubmitActivity pay) {
        Intent[] next = new Intent[1];
        // A one-slot array holds the intent because a lambda cannot assign a local;
        // getNextStartedActivity takes the intent off the queue, so it is read once and kept.
        waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(PickPayResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The pay screen finishes itself when it hands over.
        assertTrue(pay.isFinishing());
        return Robolectric.buildActivity(PickPayResultActivity.class, next[0]).setup().get();
    }

    /** The ride order last made. */
    static JsonObject orders() {
        List<JsonObject> all = server.table("orders");
        // The newest order is the last row; an empty table throws here.
        return all.get(all.size() - 1);
    }
}
