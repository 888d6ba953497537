/*
 * Checks the message centre tab as user 1: each kind's latest text and unread badge, the total on
 * the tab, the screen each row opens, and when counts are fetched again. Both tests first wait for
 * the tab badge to read 8, the sum of the per-kind badges 1 + 1 + 2 + 2 + 1 + 1, before asserting
 * anything on the page.
 */
package com.jaltato.jaltato.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab4.accountMessage.AccountMessageActivity;
import com.jaltato.jaltato.main.tab4.activityMessage.ActivityMessageActivity;
import com.jaltato.jaltato.main.tab4.commentMessage.CommentMessageActivity;
import com.jaltato.jaltato.main.tab4.fansMessage.FansMessageActivity;
import com.jaltato.jaltato.main.tab4.likeMessage.LikeMessageActivity;
import com.jaltato.jaltato.main.tab4.orderMessage.OrderMessageActivity;

import org.junit.Test;

/** The message centre. */
public class MessageCentreTest extends MessageScreens {

    @Test
    public void showsEachKindWithItsLatestTextAndUnreadCountAndSetsTheTabBadge() {
        logIn("1");
        View page = openTab();
        waitFor(() -> tabBadge().equals("8"));
        assertEquals("消息", text(page, R.id.mTvTitle));
        assertEquals("您的订单JT202400000002已取车，用车愉快", text(page, R.id.tv_message_order_text));
        assertEquals("1", badge(page, R.id.mMessageOrder));
        assertEquals("充值到账1680.00元", text(page, R.id.tv_message_user_text));
        assertEquals("1", badge(page, R.id.mMessageUser));
        assertEquals("五一自驾季", text(page, R.id.tv_message_activity_text));
        assertEquals("2", badge(page, R.id.mMessageActivity));
        assertEquals("2", badge(page, R.id.mMessageLikeCollect));
        assertEquals("1", badge(page, R.id.mMessageComment));
        assertEquals("1", badge(page, R.id.mMessageFollow));
        assertEquals("李驾到收藏了你的作品", text(page, R.id.tv_message_like_collect_text));
        assertEquals("李驾到：看起来很舒适", text(page, R.id.tv_message_comment_text));
        assertEquals("王车友关注了你", text(page, R.id.tv_message_follow_text));

        int[] rows = {R.id.ll_message_order, R.id.ll_message_user, R.id.ll_message_activity,
                R.id.ll_message_like_collect, R.id.ll_message_comment, R.id.ll_message_follow};
        Class<?>[] screens = {OrderMessageActivity.class, AccountMessageActivity.class, ActivityMessageActivity.class,
                LikeMessageActivity.class, CommentMessageActivity.class, FansMessageActivity.class};
        // Rows and screens pair by index, and each tap must start the matching activity.
        for (int i = 0; i < rows.length; i++) {
            tap(page.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void reloadsWhenResumedAndWhenItsTabIsChosen() {
        logIn("1");
        View page = openTab();
        waitFor(() -> tabBadge().equals("8"));

        // Marking message 2 read on the server changes nothing until the page reloads. After the
        // resume, the order badge clears and the total falls from 8 to 7.
        server.setField("messages", "2", "is_open", "1");
        app.pause().resume();
        waitFor(() -> badge(page, R.id.mMessageOrder).isEmpty());
        assertEquals("7", tabBadge());

        server.setField("messages", "3", "is_open", "1");
        // Switching to tab 0 and back to tab 3 also reloads. With message 3 read, the user badge
        // clears and the total becomes 6.
        bottomTabs(main).getChildAt(0).performClick();
        bottomTabs(main).getChildAt(3).performClick();
        waitFor(() -> tabBadge().equals("6"));
        assertEquals("", badge(page, R.id.mMessageUser));
    }
}
