/*
 * Drives the balance, recharge and pay screens end to end against the test server, checking what
 * they show and what they send. The first test goes from the 我的 tab through the balance screen to
 * recharge and pay, confirms one payment on the server, and follows the new balance back to both
 * screens. The second builds the recharge screen alone for user 2 to check the custom amount
 * rules. A screen opened for a result is built by hand from the recorded intent, and its result is
 * handed back with receiveResult.
 */
package com.jaltato.jaltato.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.balance.BalanceActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.PayActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.RechargeActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class BalanceTest extends MoneyTestBase {

    @Test
    public void balanceRechargeAndPayScreenThenBothListsReload() {
        openMineTab("1", "500.00");
        BalanceActivity balance = openFromMine(R.id.ll_balance, BalanceActivity.class);
        TextView tvBalance = balance.findViewById(R.id.tv_balance);
        // Page 0 holds incoming records and page 1 outgoing ones, as the + and - amounts below
        // show; each page starts with one row for user 1.
        List<RecyclerView> lists = List.of(pageList(balance, 0), pageList(balance, 1));
        // The balance and both lists load separately, so the test waits for all three before
        // reading any row.
        waitFor(() -> tvBalance.getText().toString().equals("500.00")
                && lists.get(0).getChildCount() == 1 && lists.get(1).getChildCount() == 1);
        assertEquals("[充值, +1680.00]", List.of(texts(lists.get(0)).get(0), texts(lists.get(0)).get(2)).toString());
        assertEquals("-660.00", texts(lists.get(1)).get(2));

        // 获得里程 → the recharge screen: levels, preset amounts, custom amount
        tap(balance.findViewById(R.id.tv_recharge));
        // The balance screen opens recharge for a result; this recorded intent is kept so the
        // result can be delivered back at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(balance).getNextStartedActivityForResult();
        ActivityController<RechargeActivity> rc = Robolectric.buildActivity(RechargeActivity.class, forResult.intent).setup();
        RechargeActivity recharge = rc.get();
        RecyclerView presets = recharge.findViewById(R.id.rv_recharge);
        RecyclerView levels = recharge.findViewById(R.id.rv_vip);
        waitFor(() -> presets.getChildCount() == 4 && levels.getChildCount() == 2);
        assertEquals("500.00", ((TextView) recharge.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("[黄金会员, 单次充值满2000元，租车9折，接送95折，充值赠10%积分, 立即开通]", texts(levels.getChildAt(0)).toString());
        // For user 1 a preset shows no points and a custom 300 hides the points label, unlike user
        // 2 in the second test.
        assertEquals("[500, 获得]", texts(presets.getChildAt(0)).toString());
        EditText custom = recharge.findViewById(R.id.et_money);
        custom.setText("300");
        assertEquals(View.GONE, ((View) custom.getParent()).findViewById(R.id.tv_gain_integral).getVisibility());

        // a preset → the pay screen: bank accounts with copy, then Alipay (answers unpaid) and WeChat
        tap(presets.getChildAt(0).findViewById(R.id.tv_recharge));
        // Stopping the recharge screen here lets the later restart().resume() bring it back as a
        // user returning from the pay screen would, and that is when the new balance is waited
        // for.
        rc.pause().stop();
        PayActivity pay = start(recharge, PayActivity.class);
        assertEquals("¥500", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView banks = pay.findViewById(R.id.rv_bank);
        // Both the adapter count and a laid-out row are needed, because the copy tap needs a real
        // row view.
        waitFor(() -> banks.getAdapter().getItemCount() == 2 && banks.getChildCount() > 0);
        assertEquals("[账户号：7559 0000 0000 0001, 复制, 开户行：招商银行深圳分行, 复制, 账户名称：深圳本森租车有限公司, 复制]",
                texts(banks.getChildAt(0)).toString());
        // Copying the second field puts only the bank name on the clipboard, without its 开户行：
        // label.
        tap(banks.getChildAt(0).findViewById(R.id.tv_copy_bank_name));
        ClipboardManager clip = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("招商银行深圳分行", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        tap(pay.findViewById(R.id.tv_ali_pay));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        tap(pay.findViewById(R.id.tv_wechat_pay));
        // Alipay answers unpaid, yet WeChat still sends its own request, so two recharge requests
        // are waited for.
        waitFor(() -> server.requests("recharge/recharge_money").size() == 2);
        List<Map<String, String>> asked = server.requests("recharge/recharge_money");
        // The first request carries the preset 500 with pay_type 1 for Alipay, the second pay_type
        // 2 for WeChat.
        assertEquals("500", asked.get(0).get("recharge_price"));
        assertEquals("1", asked.get(0).get("pay_type"));
        assertEquals("2", asked.get(1).get("pay_type"));
        // Sending recharge requests alone leaves the stored balance at 500.
        assertEquals("500.0", record("users", "1").get("user_money").getAsString());

        // only a confirmed payment raises the balance; back on the recharge screen it shows
        assertTrue(server.confirmPaid(server.table("recharges").get(0).get("order_no").getAsString()));
        pay.finish();
        rc.restart().resume();
        TextView rechargeBalance = recharge.findViewById(R.id.tv_balance);
        waitFor(() -> rechargeBalance.getText().toString().equals("1000.00"));

        // back on the balance screen both lists reload
        int before = server.requests("user/get_user_balance_list").size();
        back(recharge);
        assertTrue(recharge.isFinishing());
        // The finished screen's result is passed to the balance screen by hand, with the original
        // request intent.
        shadowOf(balance).receiveResult(forResult.intent, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        // Two more list requests, the new balance and a second row on page 0 show that both lists
        // reloaded.
        waitFor(() -> server.requests("user/get_user_balance_list").size() == before + 2
                && tvBalance.getText().toString().equals("1000.00") && lists.get(0).getChildCount() == 2);
        assertEquals("+500.00", texts(lists.get(0).getChildAt(0)).get(2));
    }

    @Test
    public void aCustomAmountIsRequiredAndShowsItsPointsAboveTheFirstLevel() {
        logIn("2");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView presets = recharge.findViewById(R.id.rv_recharge);
        RecyclerView levels = recharge.findViewById(R.id.rv_vip);
        waitFor(() -> presets.getChildCount() == 4 && levels.getChildCount() == 2);
        assertEquals("[500, 赠50积分, 获得]", texts(presets.getChildAt(0)).toString());

        // With no amount entered, submitting only shows the prompt and starts nothing.
        tap(recharge.findViewById(R.id.tv_submit));
        assertEquals("请输入里程数量", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());

        EditText custom = recharge.findViewById(R.id.et_money);
        custom.setText("300");
        // 300 gives 30.0 points, ten percent, matching the preset's 500 with 赠50积分.
        assertEquals("赠30.0积分", ((TextView) ((View) custom.getParent()).findViewById(R.id.tv_gain_integral)).getText().toString());
        // A lone point is not a number, and it clears the points label.
        custom.setText(".");
        assertEquals("", ((TextView) ((View) custom.getParent()).findViewById(R.id.tv_gain_integral)).getText().toString());
        custom.setText("300");
        tap(recharge.findViewById(R.id.tv_submit));
        assertEquals("300", shadowOf(recharge).getNextStartedActivity().getStringExtra("money"));
        // Choosing the second level passes 5000 as the amount.
        tap(levels.getChildAt(1).findViewById(R.id.tv_recharge));
        assertEquals("5000", shadowOf(recharge).getNextStartedActivity().getStringExtra("money"));
    }
}
