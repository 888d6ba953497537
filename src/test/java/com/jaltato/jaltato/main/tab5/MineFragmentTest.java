/*
 * Drives the main screen's mine tab as user 1 and checks what it shows and where each tap leads.
 * openMineTab selects tab index 4, stores the MineFragment's root view in mine and waits for the
 * nickname, so text and open both depend on it having run first. open clicks a view, idles the
 * main looper and takes the next activity the main screen started. Each call consumes one started
 * intent, so every tap must be paired with exactly one read. The second test edits a server row,
 * pauses and resumes the app, and waits for the card to redraw.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.allStore.AllStoreActivity;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.attention.AttentionActivity;
import com.jaltato.jaltato.main.tab2.fans.FansActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab5.balance.BalanceActivity;
import com.jaltato.jaltato.main.tab5.callCenter.CallCenterActivity;
import com.jaltato.jaltato.main.tab5.consume.ConsumeActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.drive.DriveActivity;
import com.jaltato.jaltato.main.tab5.identity.IdentityActivity;
import com.jaltato.jaltato.main.tab5.invite.InviteActivity;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;
import com.jaltato.jaltato.main.tab5.person.PersonActivity;
import com.jaltato.jaltato.main.tab5.point.PointActivity;
import com.jaltato.jaltato.main.tab5.setting.SettingActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import org.junit.Test;

/** The 我的 tab from the app's start, logged in as user 1. */
public class MineFragmentTest extends LoggedInTest {

    /**
     * Root view of the MineFragment, set by openMineTab. It is null until then, so text and open
     * fail if called earlier.
     */
    private View mine;

    private void openMineTab() {
        openAtTab(4);
        mine = fragment(main.getSupportFragmentManager(), MineFragment.class).getView();
        // A non-empty nickname is the sign that the user's data has reached the view. The
        // assertions after it read the other figures without their own waits, so they rely on
        // those figures being filled by then.
        waitFor(() -> text(R.id.tv_nickname).length() > 0);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private Intent open(int id) {
        mine.findViewById(id).performClick();
        // Idling runs any work the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the oldest unread start from the main activity's shadow. If the click started
        // nothing, this returns null and the callers' getComponent fails.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheUsersFiguresAndEachEntryOpensItsScreen() {
        openMineTab();

        assertEquals("张小森", text(R.id.tv_nickname));
        assertEquals("身份认证", text(R.id.tv_identity));
        assertEquals("驾驶认证失败", text(R.id.tv_drive));
        assertEquals("500.00", text(R.id.tv_user_money));
        assertEquals("¥1180.00", text(R.id.tv_grand_total_price));
        assertEquals("1200", text(R.id.tv_user_integral));
        assertEquals("2", text(R.id.tv_coupon_receive_count));
        assertEquals("1", text(R.id.tv_my_like_count));
        assertEquals("1", text(R.id.tv_my_follow_count));
        assertEquals("2", text(R.id.tv_my_fans_count));
        assertEquals("1", text(R.id.tv_my_rim_count));
        assertEquals("已邀请 1 位好友", text(R.id.tv_my_invite_count));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.v_is_fans).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.v_is_invite).getVisibility());
        // user 1: nothing waiting for payment, an order in use (tab 4) and finished ones (tab 5)
        assertEquals(View.GONE, mine.findViewById(R.id.mMessage1).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mMessage4).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mMessage5).getVisibility());
        // The expected mMessage5 count is not fixed. It is counted from the server's orders table:
        // rows with user_id 1 and status 5, the finished orders the comment above places in tab 5.
        long finished = server.table("orders").stream().filter(o -> o.get("user_id").getAsString().equals("1")
                && o.get("status").getAsString().equals("5")).count();
        assertEquals(String.valueOf(finished),
                ((TextView) mine.findViewById(R.id.mMessage5).findViewById(R.id.round_message_tv)).getText().toString());

        RecyclerView levels = mine.findViewById(R.id.rv_vip);
        // The RecyclerView is measured and laid out by hand at 1080 by 2000 so that it creates its
        // child rows. Without a layout pass, getChildAt returns null.
        levels.measure(0, 0);
        levels.layout(0, 0, 1080, 2000);
        assertEquals(3, levels.getAdapter().getItemCount());
        assertEquals("单次充值满2000元，租车9折，接送95折，充值赠10%积分",
                ((TextView) levels.getChildAt(1).findViewById(R.id.tv_describe)).getText().toString());
        // Taps recharge on the second level (child 1). It must start MyWebViewActivity with a url
        // under the server's h5 host.
        tap(levels.getChildAt(1).findViewById(R.id.tv_recharge));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith(server.h5Url() + "/h5/"));

        // Each pair is a view id and the activity its click should start. Three ids share
        // MyCircleActivity, and ll_order and mFly1 share OrderActivity, so the class alone cannot
        // tell them apart; the extras checked below do that for ll_like, ll_order and mFly4.
        Object[][] entries = {
                {R.id.ib_setting, SettingActivity.class}, {R.id.iv_head, PersonActivity.class},
                {R.id.ll_like, MyCircleActivity.class}, {R.id.ll_my_circle, MyCircleActivity.class},
                {R.id.ll_my_rim, MyCircleActivity.class}, {R.id.ll_my_follow, AttentionActivity.class},
                {R.id.ll_my_fans, FansActivity.class}, {R.id.ll_issue, AddCircleActivity.class},
                {R.id.ll_identity, IdentityActivity.class}, {R.id.ll_drive, DriveActivity.class},
                {R.id.ll_order, OrderActivity.class}, {R.id.ll_invite, InviteActivity.class},
                {R.id.ll_store, AllStoreActivity.class}, {R.id.ll_question, MyWebViewActivity.class},
                {R.id.ll_point, PointActivity.class}, {R.id.ll_service, CallCenterActivity.class},
                {R.id.ll_balance, BalanceActivity.class}, {R.id.ll_consume, ConsumeActivity.class},
                {R.id.ll_coupon, CouponActivity.class}, {R.id.mFly1, OrderActivity.class}};
        for (Object[] entry : entries) {
            // Each open call consumes exactly one started intent, so a click that started nothing
            // fails here with a null intent.
            assertEquals(((Class<?>) entry[1]).getName(), open((int) entry[0]).getComponent().getClassName());
        }
        Intent liked = open(R.id.ll_like);
        // ll_like passes type 2 and the logged-in user's id 1.
        assertEquals("2", liked.getStringExtra("type"));
        assertEquals("1", liked.getStringExtra("user_id"));
        // ll_order passes count 0 and mFly4 passes count 4, so the count follows the entry tapped
        // rather than being constant.
        assertEquals("0", open(R.id.ll_order).getStringExtra("count"));
        assertEquals("4", open(R.id.mFly4).getStringExtra("count"));
    }

    @Test
    public void eachVerificationStateHasItsTextColourAndArrow() {
        openMineTab();
        // With user 1's seeded data, the identity label is drawn in the black colour resource.
        assertEquals(ContextCompat.getColor(main, R.color.black), ((TextView) mine.findViewById(R.id.tv_identity)).getCurrentTextColor());
        // Statuses 1, 2 and 3 pair by index with a text and a colour. For example, i = 1 sets
        // status 2, waits for 驾驶已认证 and expects green and a hidden arrow.
        String[][] states = {{"1", "驾驶认证中"}, {"2", "驾驶已认证"}, {"3", "驾驶认证失败"}};
        int[] colours = {R.color.cff6600, R.color.green, R.color.red};
        for (int i = 0; i < states.length; i++) {
            String[] state = states[i];
            // Writes the status into identities row 1. The pause and resume on the next line is
            // what the test relies on to make the tab reload before the wait.
            server.setField("identities", "1", "status", state[0]);
            app.pause().resume();
            waitFor(() -> text(R.id.tv_drive).equals(state[1]));
            assertEquals(ContextCompat.getColor(main, colours[i]), ((TextView) mine.findViewById(R.id.tv_drive)).getCurrentTextColor());
            // Only status 2 hides iv_drive_right; statuses 1 and 3 keep it visible.
            assertEquals(state[0].equals("2") ? View.GONE : View.VISIBLE, mine.findViewById(R.id.iv_drive_right).getVisibility());
        }
    }
}
