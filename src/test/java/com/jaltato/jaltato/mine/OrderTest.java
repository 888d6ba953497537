/*
 * Exercises the order list screen against the test server: rows by status, copying and opening an
 * order, the pay sheet with its three payment ways, deposit and rest payments, and deletion. Each
 * test first resets seeded orders with pendingOrder so they wait for payment, sets the user's
 * balance where it matters, then opens the screen from the 我的 tab. In the recorded requests
 * Alipay, WeChat and balance appear as pay_type 1, 2 and 3, in the order the first test picks
 * them. Stored balances and order fields are read back from the server afterwards to check each
 * payment's effect.
 */
package com.jaltato.jaltato.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends MoneyTestBase {

    /** Puts a seeded self-drive order (1: ¥660, 2: ¥520) back to waiting for payment, created now. */
    private static void pendingOrder(String id, String paymentType) {
        // Status 1 is the waiting state the rows show as 待支付.
        server.setField("orders", id, "status", "1");
        server.setField("orders", id, "payment_type", paymentType);
        // created_at is in seconds since the epoch, so milliseconds are divided by 1000; a fresh
        // time keeps the payment countdown running.
        server.setField("orders", id, "created_at", String.valueOf(System.currentTimeMillis() / 1000));
    }

    @Test
    public void ordersShowByStatusAndArePaidCopiedOpenedAndDeleted() {
        pendingOrder("2", "1");
        // A balance of 1000 covers the ¥520 of order 2.
        server.setField("users", "1", "user_money", "1000");
        openMineTab("1", "1000.00");
        OrderActivity orders = openFromMine(R.id.ll_order, OrderActivity.class);
        RecyclerView all = pageList(orders, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 2 && all.getChildCount() > 0);
        // The pending order 2 is listed first.
        View pending = all.getChildAt(0);
        assertEquals("待支付", text(pending, R.id.tv_status));
        assertEquals("立即支付", text(pending, R.id.tv_button));
        String left = text(pending, R.id.tv_pay_time);
        // The pay-time text changes by itself, which shows the countdown is ticking.
        waitFor(() -> !text(all.getChildAt(0), R.id.tv_pay_time).equals(left));

        // copy the number, open the order page
        tap(pending.findViewById(R.id.tv_copy));
        ClipboardManager clip = (ClipboardManager) orders.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JT202400000002", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(pending.findViewById(R.id.ll_layout));
        Intent page = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Tapping the row opens the order page in the web view screen, with the order id in the
        // url.
        assertTrue(page.getStringExtra("url").contains("/h5/order/info?id=2"));

        // pay: Alipay answers unpaid, WeChat is not installed, the balance pays
        tap(pending.findViewById(R.id.tv_button));
        // The pay sheet is a PopupWindow, taken as the latest one Robolectric recorded.
        PopupWindow popup = shadowOf(orders.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        // Before any choice the sheet shows the price and the available balance of 1000.0.
        assertEquals("[支付租车费用: , ¥520.00, 里程支付（可用：, 1000.0, ）, 支付宝支付, 微信支付, 立即支付]", texts(sheet).toString());
        // Paying straight away uses Alipay, pay_type 1, which the server answers unpaid.
        tap(sheet.findViewById(R.id.tv_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat goes out as pay_type 2; the test waits for its request rather than a toast.
        tap(sheet.findViewById(R.id.ll_wechat));
        tap(sheet.findViewById(R.id.tv_pay));
        waitFor(() -> server.requests("order/again_pay_order").size() == 2);
        // The balance pays: the sheet closes, the server keeps 1000 − 520 = 480, and the row moves
        // to 待取车.
        tap(sheet.findViewById(R.id.ll_balance));
        tap(sheet.findViewById(R.id.tv_pay));
        waitFor(() -> !popup.isShowing());
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals("[1, 2, 3]", server.requests("order/again_pay_order").stream().map(r -> r.get("pay_type")).toList().toString());
        assertEquals("480.0", record("users", "1").get("user_money").getAsString());
        waitFor(() -> text(all.getChildAt(0), R.id.tv_status).equals("待取车"));

        // delete the finished one
        View finished = rowAt(all, 1);
        assertEquals("已结束", text(finished, R.id.tv_status));
        tap(finished.findViewById(R.id.tv_delete));
        // Deleting first asks in a dialog; only its confirm button sends the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该订单?", text(confirm.getWindow().getDecorView(), R.id.tv_hint));
        tap(confirm.findViewById(R.id.tv_confirm));
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        assertTrue(record("orders", "1").get("deleted").getAsBoolean());
    }

    @Test
    public void eachTabListsItsStatusAndTheToggleSwitchesToRides() {
        pendingOrder("2", "1");
        openMineTab("1", "500.00");
        // This entry opens the screen on page 1, the to-pay page, while page 5 holds finished
        // orders.
        OrderActivity orders = openFromMine(R.id.mFly1, OrderActivity.class);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView toPay = pageList(orders, 1);
        RecyclerView finished = pageList(orders, 5);
        waitFor(() -> toPay.getAdapter().getItemCount() == 1 && finished.getAdapter().getItemCount() == 1);
        assertEquals("订单编号：JT202400000002", text(rowAt(toPay, 0), R.id.tv_order_no));
        assertEquals("订单编号：JT202400000001", text(rowAt(finished, 0), R.id.tv_order_no));

        RecyclerView all = pageList(orders, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        // The toggle sits two levels above the list, in the page's layout; tapping it reloads the
        // list for rides.
        tap(((View) all.getParent().getParent()).findViewById(R.id.tv_status2));
        // After the switch a single ride is listed, cancelled, and it can still be deleted.
        waitFor(() -> all.getAdapter().getItemCount() == 1 && text(rowAt(all, 0), R.id.tv_title_type).equals("预约用车"));
        View ride = rowAt(all, 0);
        assertEquals("已取消", text(ride, R.id.tv_status));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.tv_delete).getVisibility());
        // The latest list request carries category_type 2.
        assertEquals("2", server.requests("order/get_order_list").get(server.requests("order/get_order_list").size() - 1).get("category_type"));
    }

    @Test
    public void balanceIsOfferedOnlyWhenItCoversThePriceAndALaterShortPriceFallsBackToAlipay() {
        pendingOrder("2", "1");
        pendingOrder("1", "1");
        // A balance of 600 is below order 1's ¥660 but covers order 2's ¥520.
        server.setField("users", "1", "user_money", "600");
        openMineTab("1", "600.00");
        OrderActivity orders = openFromMine(R.id.mFly1, OrderActivity.class);
        RecyclerView toPay = pageList(orders, 1);
        // Waiting until no request is under way lets the balance answer reach the sheet before it
        // opens.
        waitFor(() -> toPay.getAdapter().getItemCount() == 2 && requestsUnderWay() == 0);

        // ¥660 with 600 in the balance: balance can't be chosen
        tap(rowAt(toPay, 1).findViewById(R.id.tv_button));
        View sheet = shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥660.00", text(sheet, R.id.tv_price));
        tap(sheet.findViewById(R.id.ll_balance));
        // Choosing balance for ¥660 against 600 only shows the shortfall toast and keeps the sheet
        // open.
        assertEquals("里程不足，请先获得里程", ShadowToast.getTextOfLatestToast());
        // This sheet is closed by hand before the next one opens.
        shadowOf(orders.getApplication()).getLatestPopupWindow().dismiss();

        // ¥520 by balance, then the ¥660 order, which the rest can't cover: Alipay is chosen instead
        tap(rowAt(toPay, 0).findViewById(R.id.tv_button));
        PopupWindow first = shadowOf(orders.getApplication()).getLatestPopupWindow();
        tap(first.getContentView().findViewById(R.id.ll_balance));
        tap(first.getContentView().findViewById(R.id.tv_pay));
        // Once paid, order 2 leaves the to-pay list, so the ¥660 order becomes row 0.
        waitFor(() -> toPay.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("支付成功"));
        tap(rowAt(toPay, 0).findViewById(R.id.tv_button));
        // With 80 left against ¥660 and no choice made, the sheet pays by Alipay, which the server
        // answers unpaid.
        tap(shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second pay request is that Alipay one, so the balance stays at 600 − 520 = 80 and
        // order 1 stays at status 1.
        assertEquals("1", server.requests("order/again_pay_order").get(1).get("pay_type"));
        assertEquals("80.0", record("users", "1").get("user_money").getAsString());
        assertEquals("1", record("orders", "1").get("status").getAsString());
    }

    @Test
    public void theDepositThenTheRestArePaidByBalance() {
        // With payment type 2 the order is paid in two parts, here a deposit of 150 and a rest of
        // 300.
        pendingOrder("2", "2");
        server.setField("orders", "2", "first_price", "150");
        server.setField("orders", "2", "tail_price", "300");
        openMineTab("1", "500.00");
        OrderActivity orders = openFromMine(R.id.ll_order, OrderActivity.class);
        RecyclerView all = pageList(orders, 0);
        // the balance arrives in its own answer, which the pay sheet reads
        waitFor(() -> all.getAdapter().getItemCount() == 2 && all.getChildCount() > 0 && requestsUnderWay() == 0);
        assertEquals("支付定金", text(rowAt(all, 0), R.id.tv_button));

        tap(rowAt(all, 0).findViewById(R.id.tv_button));
        View sheet = shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("支付定金: ¥150.00", text(sheet, R.id.tv_dialog_title) + text(sheet, R.id.tv_price));
        tap(sheet.findViewById(R.id.ll_balance));
        tap(sheet.findViewById(R.id.tv_pay));
        // Paying the deposit by balance moves the order to 待取车 and its button to 支付尾款.
        waitFor(() -> text(rowAt(all, 0), R.id.tv_status).equals("待取车"));
        assertEquals("支付尾款", text(rowAt(all, 0), R.id.tv_button));

        tap(rowAt(all, 0).findViewById(R.id.tv_button));
        sheet = shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("支付尾款: ¥300.00", text(sheet, R.id.tv_dialog_title) + text(sheet, R.id.tv_price));
        // The rest is paid without tapping the balance row again, yet its request carries pay_type
        // 3.
        tap(sheet.findViewById(R.id.tv_pay));
        // Waits for the tail request and for the row's pay button to disappear.
        waitFor(() -> server.requests("order/tail_pay_order").size() == 1 && rowAt(all, 0).findViewById(R.id.tv_button).getVisibility() == View.GONE);
        assertEquals("3", server.requests("order/tail_pay_order").get(0).get("pay_type"));
        // tail_status 2 marks the rest as paid, and 500 − 150 − 300 = 50 is left.
        assertEquals("2", record("orders", "2").get("tail_status").getAsString());
        assertEquals("50.0", record("users", "1").get("user_money").getAsString());
    }
}
