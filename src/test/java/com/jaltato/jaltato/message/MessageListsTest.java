/*
 * Runs the six message lists as user 1, or user 3 for the empty case: rows shown, what a tap
 * opens, marking read, replying, liking, following back and paging. The like, comment and fans
 * lists carry one extra row before the messages, so their counts read 1 + n and their messages
 * start at row 1. The order and activity lists start at row 0. Requests are read back from
 * server.requests by path, so their counts show how often a list was fetched or an action sent.
 */
package com.jaltato.jaltato.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.entity.CommentMessageEntity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab4.accountMessage.AccountMessageActivity;
import com.jaltato.jaltato.main.tab4.activityMessage.ActivityMessageActivity;
import com.jaltato.jaltato.main.tab4.commentMessage.CommentMessageActivity;
import com.jaltato.jaltato.main.tab4.fansMessage.FansMessageActivity;
import com.jaltato.jaltato.main.tab4.likeMessage.LikeMessageActivity;
import com.jaltato.jaltato.main.tab4.orderMessage.OrderMessageActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The six message lists. */
public class MessageListsTest extends MessageScreens {

    @Test
    public void orderMessagesOpenTheirPageAndCanAllBeMarkedRead() {
        logIn("1");
        View centre = openTab();
        tap(centre.findViewById(R.id.ll_message_order));
        OrderMessageActivity screen = open(OrderMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Two order messages. Only the newest, row 0, is unread, as shown by its v_hint dot.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("订单消息", text(screen.getWindow().getDecorView(), R.id.mTvTitle));
        View latest = row(list, 0);
        assertEquals("您的订单JT202400000002已取车，用车愉快", text(latest, R.id.tv_contents));
        assertEquals(View.VISIBLE, latest.findViewById(R.id.v_hint).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.v_hint).getVisibility());

        // Tapping a row opens its h5 order page and hides its dot at once. The list is fetched a
        // second time only after the all-read tap, as the count of 2 below shows.
        tap(latest.findViewById(R.id.ll_layout));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.h5Url() + "/h5/order/info?id=2"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.v_hint).getVisibility());

        TextView allRead = screen.findViewById(R.id.mTvConfirm);
        assertEquals("全标已读", allRead.getText().toString());
        tap(allRead);
        waitFor(() -> server.requests("message/get_message_order_list").size() == 2);
        // Marking all read sends type 1 for order messages, then the list is fetched again.
        assertEquals("1", server.requests("message/all_read").get(0).get("type"));
        // After this, only messages of kind user may still be unread.
        assertTrue(server.table("messages").stream().allMatch(m -> m.get("is_open").getAsString().equals("1") || m.get("kind").getAsString().equals("user")));
    }

    @Test
    public void accountAndActivityMessagesShowTheirRows() {
        logIn("1");
        AccountMessageActivity account = open(AccountMessageActivity.class, new Intent());
        RecyclerView accounts = account.findViewById(R.id.mRecyclerView);
        waitFor(() -> accounts.getAdapter().getItemCount() == 1);
        assertEquals("账户消息", text(account.getWindow().getDecorView(), R.id.mTvTitle));
        // The account list has no all-read button.
        assertEquals(View.GONE, account.findViewById(R.id.mTvConfirm).getVisibility());
        assertEquals("余额变动", text(row(accounts, 0), R.id.tv_title));
        assertEquals("充值到账1680.00元", text(row(accounts, 0), R.id.tv_contents));
        assertEquals(View.VISIBLE, row(accounts, 0).findViewById(R.id.v_hint).getVisibility());

        ActivityMessageActivity activities = open(ActivityMessageActivity.class, new Intent());
        RecyclerView list = activities.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("五一自驾季", text(row(list, 0), R.id.tv_title));
        assertEquals("五一期间租车满3天立减100元", text(row(list, 0), R.id.tv_contents));
        tap(row(list, 0).findViewById(R.id.ll_layout));
        Intent page = shadowOf(activities).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.h5Url() + "/h5/activity/info?id=1"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.v_hint).getVisibility());
        tap(activities.findViewById(R.id.mTvConfirm));
        waitFor(() -> server.requests("message/get_message_activity_list").size() == 2);
        // Activity messages use all_read type 3.
        assertEquals("3", server.requests("message/all_read").get(0).get("type"));
    }

    @Test
    public void likesOpenThePostAndTheLiker() {
        logIn("1");
        LikeMessageActivity screen = open(LikeMessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Row 0 is the extra row. Rows 1 to 3 are a collect, a post like and a comment like.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3);
        assertEquals("赞和喜欢", text(screen.getWindow().getDecorView(), R.id.mTvTitle));
        View collect = row(list, 1);
        assertEquals("李驾到", text(collect, R.id.tv_nickname));
        assertTrue(text(collect, R.id.tv_type).startsWith("喜欢了您的车圈  "));
        assertTrue(text(row(list, 2), R.id.tv_type).startsWith("赞了您的车圈  "));
        View commentLike = row(list, 3);
        assertTrue(text(commentLike, R.id.tv_type).startsWith("赞了您的评论  "));
        assertEquals("大鹏的海真的很蓝！", text(commentLike, R.id.tv_comment));

        tap(collect.findViewById(R.id.ll_layout));
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarCircleDetailsActivity.class.getName(), post.getComponent().getClassName());
        // The post opens with id 3, and the liker's avatar opens their circle with user_id 2.
        assertEquals("3", post.getStringExtra("id"));
        tap(collect.findViewById(R.id.iv_head));
        Intent liker = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyCircleActivity.class.getName(), liker.getComponent().getClassName());
        assertEquals("2", liker.getStringExtra("user_id"));
    }

    @Test
    public void aCommentIsAnsweredAndLikedFromTheList() {
        logIn("1");
        CommentMessageActivity screen = open(CommentMessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 2);
        View comment = row(list, 1);
        assertEquals("看起来很舒适", text(comment, R.id.tv_contents));
        assertTrue(text(comment, R.id.tv_type).startsWith("评论了你的作品  "));
        assertEquals(View.GONE, comment.findViewById(R.id.tv_comment).getVisibility());
        assertEquals("大鹏的海真的很蓝！", text(row(list, 2), R.id.tv_comment));

        // Reply shows the bottom bar with a hint naming the commenter. An empty reply is refused
        // with a toast before anything is sent.
        tap(comment.findViewById(R.id.tv_reply));
        EditText reply = screen.findViewById(R.id.et_contents);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("回复李驾到", reply.getHint().toString());
        tap(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        reply.setText("谢谢喜欢");
        tap(screen.findViewById(R.id.tv_submit));
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        answersArrive(); // the list's reload after the reply
        // The reply goes to user 2, with comment 4 as both comment_id and reply_id, on post 3. The
        // server stores it as user 1's comment.
        Map<String, String> sent = server.requests("discover/comment_action").get(0);
        assertEquals("2", sent.get("to_user_id"));
        assertEquals("4", sent.get("comment_id"));
        assertEquals("4", sent.get("reply_id"));
        assertEquals("3", sent.get("discover_id"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(server.table("comments").stream().anyMatch(c -> c.get("contents").getAsString().equals("谢谢喜欢")
                && c.get("comment_id").getAsString().equals("4") && c.get("user_id").getAsString().equals("1")));

        // Row 1 holds adapter item 0 because of the extra first row, which is why getItem(0) is
        // read below after liking row 1.
        tap(row(list, 1).findViewById(R.id.iv_zan));
        waitFor(() -> server.requests("discover/discover_comment_like").size() == 1);
        waitFor(() -> ((CommentMessageEntity) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).getIs_like().equals("1"));
        assertEquals("4", server.requests("discover/discover_comment_like").get(0).get("comment_id"));

        tap(row(list, 1).findViewById(R.id.ll_layout));
        assertEquals("3", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aNewFanIsFollowedBack() {
        logIn("1");
        FansMessageActivity screen = open(FansMessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("新的粉丝", text(screen.getWindow().getDecorView(), R.id.mTvTitle));
        // Opening the fans list requests it with is_new 1.
        assertEquals("1", server.requests("discover/get_discover_gain_follow_list").get(0).get("is_new"));
        View fan = row(list, 1);
        assertTrue(text(fan, R.id.tv_num).startsWith("开始关注了您  "));
        assertEquals("回粉", text(fan, R.id.tv_attention));
        assertEquals("已关注", text(row(list, 2), R.id.tv_attention));

        // A fan not yet followed back shows 回粉. Tapping it sends user_follow for user 3, and the
        // button turns to 已关注.
        tap(fan.findViewById(R.id.tv_attention));
        waitFor(() -> text(row(list, 1), R.id.tv_attention).equals("已关注"));
        assertEquals("3", server.requests("discover/user_follow").get(0).get("to_user_id"));
    }

    @Test
    public void countsDropOnceEachKindIsRead() {
        logIn("1");
        View centre = openTab();
        waitFor(() -> tabBadge().equals("8"));
        // Only the account, like, comment and fans lists are opened; the order and activity lists
        // are marked read with their all-read buttons below.
        open(AccountMessageActivity.class, new Intent());
        open(LikeMessageActivity.class, new Intent());
        open(CommentMessageActivity.class, new Intent());
        open(FansMessageActivity.class, new Intent());
        // Makes sure the fans and comment lists have been fetched once before moving on.
        waitFor(() -> server.requests("discover/get_discover_gain_follow_list").size() == 1
                && server.requests("message/get_message_discover_comment_list").size() == 1);
        for (Activity screen : new Activity[]{open(OrderMessageActivity.class, new Intent()), open(ActivityMessageActivity.class, new Intent())}) {
            RecyclerView list = screen.findViewById(R.id.mRecyclerView);
            // Each all-read button is tapped only after its list has rows.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            tap(screen.findViewById(R.id.mTvConfirm));
        }
        waitFor(() -> server.requests("message/all_read").size() == 2);

        app.pause().resume();
        // After the resume, the tab badge and every per-kind badge are empty.
        waitFor(() -> tabBadge().isEmpty());
        for (int badge : new int[]{R.id.mMessageOrder, R.id.mMessageUser, R.id.mMessageActivity,
                R.id.mMessageLikeCollect, R.id.mMessageComment, R.id.mMessageFollow}) {
            assertEquals("", badge(centre, badge));
        }
        // The latest order text stays after it is read; only its count goes.
        assertEquals("您的订单JT202400000002已取车，用车愉快", text(centre, R.id.tv_message_order_text));
    }

    @Test
    public void theCommentListPagesAndRefreshes() {
        // Adds 21 comments on post 3 straight through the app's API client before logging in. With
        // the 2 seeded ones that makes 23, so the first page holds 20 and page 2 brings the last
        // 3.
        for (int i = 0; i < 21; i++) {
            Api.getApiService().discover_comment_action(Api.HOST + "discover/comment_action.html", "", "", "3",
                    "第" + i + "条", "", "2").blockingFirst();
        }
        logIn("1");
        CommentMessageActivity screen = open(CommentMessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
        // Newest first: the last comment added, 第20条, is the first message row.
        assertEquals("第20条", text(row(list, 1), R.id.tv_contents));

        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 23);
        // The second fetch asks for page_no 2.
        assertEquals("2", server.requests("message/get_message_discover_comment_list").get(1).get("page_no"));
        // Once the last page is in, a further load-more sends no request: after two seconds of
        // looper time the fetch count is still 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, server.requests("message/get_message_discover_comment_list").size());

        // Refreshing fetches again and the list shrinks back to the first page's 1 + 20.
        refresh.autoRefresh();
        waitFor(() -> server.requests("message/get_message_discover_comment_list").size() == 3);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
    }

    @Test
    public void emptyListsShowTheNoDataView() {
        // User 3 has no messages in these five lists, so each shows only the empty view.
        logIn("3");
        for (Class<? extends Activity> screen : Arrays.asList(OrderMessageActivity.class, AccountMessageActivity.class,
                LikeMessageActivity.class, CommentMessageActivity.class, FansMessageActivity.class)) {
            RecyclerView list = open(screen, new Intent()).findViewById(R.id.mRecyclerView);
            // hasEmptyView with an item count of 1 means the adapter shows its empty view in place
            // of rows.
            waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).hasEmptyView() && list.getAdapter().getItemCount() == 1);
            TextView empty = withText(row(list, 0), "暂无数据");
            // The screen's simple name labels which list failed.
            assertTrue(screen.getSimpleName(), empty != null && empty.getVisibility() == View.VISIBLE);
        }
    }
}
