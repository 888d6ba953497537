/*
 * Tests the post details screen against the server's seed data. It covers the header, the like,
 * collect and follow toggles, the share popup, writing comments and replies, the reply screen,
 * picture preview and video play, the owner-only menu, and refusal of blank input. Activities are
 * built from the intents that taps record, or opened straight by post id. loaded and send wait
 * until the server has answered, so the assertions read settled screens. Sent requests are checked
 * field by field through last and server.requests.
 */
package com.jaltato.jaltato.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.details.reply.ReplyActivity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A post's details (seed post 1 by 李驾到, whom user 1 follows; post 3 is user 1's video post). */
public class DetailsTest extends CircleTestBase {

    @Test
    public void detailsShowThePostAndLikeCollectFollowAndShareWork() {
        CarCircleFragment feed = openCircleTab();
        RecyclerView cards = feed.getView().findViewById(R.id.mRecyclerView);
        // The feed holds the four seed posts.
        waitFor(() -> cards.getAdapter().getItemCount() == 4);
        // With the feed newest first, rows 0 to 3 hold posts 4, 3, 2 and 1, so row 3 is post 1.
        // The header checks below confirm it.
        tap(row(cards, 3).findViewById(R.id.ll_layout));
        // The card tap only records an intent under Robolectric, so the details screen is built
        // from that intent and reads exactly the extras the feed put in it.
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, next).setup().get();
        RecyclerView comments = loaded(d);

        View header = row(comments, 0);
        assertEquals("周末自驾去大鹏", text(header, R.id.tv_title));
        assertEquals("1/2", text(header, R.id.tv_banner_num));
        // Three is one comment plus its two replies. The comment sits in row 1, whose link counts
        // the two replies.
        assertEquals("3条评论", text(header, R.id.tv_head_comment_num));
        assertEquals("李驾到", text(d.findViewById(R.id.mToolbar), R.id.tv_nickname));
        assertEquals("查看2条回复", text(row(comments, 1), R.id.tv_more));

        // Counts change only after the server answers, hence the waits. The like goes from 0 to 1
        // and the collect from 1 to 2.
        tap(d.findViewById(R.id.ll_zan));
        waitFor(() -> text(d.findViewById(R.id.ll_zan), R.id.tv_zan).equals("1"));
        tap(d.findViewById(R.id.ll_collect));
        waitFor(() -> text(d.findViewById(R.id.ll_collect), R.id.tv_collect).equals("2"));

        // User 1 starts out following the author. The first tap unfollows and the second follows
        // again, and each tap sends discover/user_follow.
        assertEquals("已关注", text(d.findViewById(R.id.mToolbar), R.id.tv_attention));
        tap(d.findViewById(R.id.tv_attention));
        waitFor(() -> text(d.findViewById(R.id.mToolbar), R.id.tv_attention).equals("关注"));
        tap(d.findViewById(R.id.tv_attention));
        waitFor(() -> text(d.findViewById(R.id.mToolbar), R.id.tv_attention).equals("已关注"));
        // The follow is addressed to the author, user 2, not to the viewer.
        assertEquals("2", last("discover/user_follow").get("to_user_id"));

        // The share popup's copy entry puts the post's h5 link, which ends with its id, on the
        // clipboard.
        tap(header.findViewById(R.id.iv_share));
        PopupWindow share = popup();
        tap(share.getContentView().findViewById(R.id.tv_copy));
        assertTrue(ShadowToast.showedToast("已复制到剪切板"));
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/discover/info?id=1"));
        // The friend share option ends in a toast here instead of a share.
        tap(share.getContentView().findViewById(R.id.tv_friend));
        assertTrue(ShadowToast.showedToast("手机上微信版本不支持分享功能"));
    }

    @Test
    public void commentAReplyAndLikeAComment() {
        CarCircleDetailsActivity d = open("1");
        RecyclerView comments = loaded(d);

        // tv_edit opens the input for a top-level comment.
        tap(d.findViewById(R.id.tv_edit));
        send(d, "风景真好");
        Map<String, String> comment = last("discover/comment_action");
        // A top-level comment sends an empty comment_id together with the post id as discover_id.
        assertEquals("", comment.get("comment_id"));
        assertEquals("1", comment.get("discover_id"));
        // The count goes from 3 to 4. The new comment takes row 1 directly under the header, which
        // pushes the earlier comment down to row 2.
        waitFor(() -> text(row(comments, 0), R.id.tv_head_comment_num).equals("4条评论"));
        assertEquals("风景真好", text(row(comments, 1), R.id.tv_contents));

        // reply to 张小森's comment (the second one now)
        tap(row(comments, 2).findViewById(R.id.tv_reply));
        // Choosing reply puts the comment author's name into the input's hint, so the next send is
        // aimed at that comment.
        assertEquals("回复张小森", ((EditText) d.findViewById(R.id.et_contents)).getHint().toString());
        send(d, "好呀");
        Map<String, String> reply = last("discover/comment_action");
        // Replying to comment 1 itself sends comment_id and reply_id both as 1, with to_user_id
        // set to the comment's author, user 1.
        assertEquals("1", reply.get("comment_id"));
        assertEquals("1", reply.get("reply_id"));
        assertEquals("1", reply.get("to_user_id"));
        // The comment's reply count goes from 2 to 3.
        waitFor(() -> text(row(comments, 2), R.id.tv_more).equals("查看3条回复"));

        // A comment's like toggles from 1 to 2 and back to 1; the first tap likes it and the
        // second unlikes it.
        tap(row(comments, 2).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(comments, 2), R.id.tv_zan).equals("2"));
        tap(row(comments, 2).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(comments, 2), R.id.tv_zan).equals("1"));
    }

    @Test
    public void followAfterAReplyStillFollowsTheAuthor() {
        CarCircleDetailsActivity d = open("1");
        RecyclerView comments = loaded(d);
        // Row 1 is comment 1, so a reply is sent to user 1 before the follow taps.
        tap(row(comments, 1).findViewById(R.id.tv_reply));
        send(d, "好呀");

        tap(d.findViewById(R.id.tv_attention));
        waitFor(() -> text(d.findViewById(R.id.mToolbar), R.id.tv_attention).equals("关注"));
        // Even after a reply, the follow still goes to the post author, user 2, and not to the
        // last reply target.
        assertEquals("2", last("discover/user_follow").get("to_user_id"));

        // A tap on the comment count in between must not change whom the follow goes to.
        tap(d.findViewById(R.id.tv_comment_num));
        tap(d.findViewById(R.id.tv_attention));
        waitFor(() -> text(d.findViewById(R.id.mToolbar), R.id.tv_attention).equals("已关注"));
        assertEquals("2", last("discover/user_follow").get("to_user_id"));
    }

    @Test
    public void allRepliesAnswerTheCommentOrAReply() {
        CarCircleDetailsActivity d = open("1");
        RecyclerView comments = loaded(d);
        // The more link starts ReplyActivity, which is built from the recorded intent.
        tap(row(comments, 1).findViewById(R.id.tv_more));
        Intent more = shadowOf(d).getNextStartedActivity();
        ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class, more).setup().get();
        RecyclerView replies = r.findViewById(R.id.mRecyclerView);
        // There are three rows: the comment in row 0 followed by its two replies, while the title
        // counts only the replies.
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("共 2 条回复", text(r.findViewById(R.id.mToolbar), R.id.mTvTitle));
        assertEquals("大鹏的海真的很蓝！", text(row(replies, 0), R.id.tv_contents));
        // A reply that answers a reply shows its addressee after the prefix in front of the words.
        assertEquals("回复@李驾到 带上我", text(row(replies, 2), R.id.tv_contents));

        // answer 王车友's reply
        tap(row(replies, 2).findViewById(R.id.tv_reply));
        send(r, "好的");
        Map<String, String> toReply = last("discover/comment_action");
        // Answering reply 3 sends to_user_id 3 and reply_id 3, and keeps comment_id 1 for the
        // thread.
        assertEquals("3", toReply.get("to_user_id"));
        assertEquals("1", toReply.get("comment_id"));
        assertEquals("3", toReply.get("reply_id"));
        // The list grows from 3 to 4 rows, and the new row is addressed to the reply's author.
        waitFor(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("回复@王车友 好的", text(row(replies, 3), R.id.tv_contents));

        // after a send the target is the comment again
        send(r, "再来");
        Map<String, String> toComment = last("discover/comment_action");
        // With no reply chosen, to_user_id is empty and reply_id falls back to the comment's id 1;
        // the list grows from 4 to 5 rows.
        assertEquals("", toComment.get("to_user_id"));
        assertEquals("1", toComment.get("reply_id"));
        waitFor(() -> replies.getAdapter().getItemCount() == 5);

        // The comment's like goes from 1 to 2 and reply 2's like from 0 to 1. The last like
        // request carries comment_id 2, so a reply is liked under its own id.
        tap(row(replies, 0).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(replies, 0), R.id.tv_zan).equals("2"));
        tap(row(replies, 1).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(replies, 1), R.id.tv_zan).equals("1"));
        assertEquals("2", last("discover/discover_comment_like").get("comment_id"));
    }

    @Test
    public void aPictureOpensThePreviewAndTheVideoPlays() {
        CarCircleDetailsActivity d = open("1");
        RecyclerView comments = loaded(d);
        ViewGroup banner = row(comments, 0).findViewById(R.id.mBanner);
        // The banner keeps its pages in a RecyclerView two levels down, and child 0 of that view
        // is the first picture's page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        tapIntoPictureSelector(pages.getChildAt(0));
        Intent preview = shadowOf(d).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PictureExternalPreviewActivity pictures = Robolectric.buildActivity(PictureExternalPreviewActivity.class, preview).setup().get();
        // The preview opens on the first of the post's two pictures, matching the header's 1/2
        // counter.
        assertEquals("1/2", text(pictures.getWindow().getDecorView(), com.luck.picture.lib.R.id.picture_title));

        // Post 3 is a video post, so its header shows the play icon.
        CarCircleDetailsActivity v = open("3");
        View header = row(loaded(v), 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_play).getVisibility());
        tap(header.findViewById(R.id.iv_play));
        Intent play = shadowOf(v).getNextStartedActivity();
        // The player is handed post 3's video file URL and is built from that intent; it shows its
        // cover view.
        assertTrue(play.getStringExtra("video_url").endsWith("/files/post_3.mp4"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_cover).getVisibility());
    }

    @Test
    public void theOwnPostMenuShowsOnlyOnOwnPosts() {
        CarCircleDetailsActivity mine = open("3");
        loaded(mine);
        // Post 3 belongs to user 1, so the more menu shows and the follow button is hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_attention).getVisibility());

        CarCircleDetailsActivity other = open("2");
        loaded(other);
        assertEquals(View.GONE, other.findViewById(R.id.iv_more).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_attention).getVisibility());
        // Post 2 belongs to someone user 1 does not follow, so the button shows the not-followed
        // label, the one the first test's toggle turns to after unfollowing.
        assertEquals("关注", text(other.findViewById(R.id.mToolbar), R.id.tv_attention));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        CarCircleDetailsActivity d = open("1");
        loaded(d);
        tap(d.findViewById(R.id.tv_edit));
        ((EditText) d.findViewById(R.id.et_contents)).setText("  ");
        tap(d.findViewById(R.id.tv_send));
        assertTrue(ShadowToast.showedToast("请输入您的评论"));

        // ReplyActivity is built with hand-made extras for comment 1 of post 1, without going
        // through the details screen.
        ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class,
                new Intent().putExtra("id", "1").putExtra("discover_ids", "1").putExtra("title", "共 2 条回复")).setup().get();
        ((EditText) r.findViewById(R.id.et_contents)).setText("");
        tap(r.findViewById(R.id.tv_send));
        assertTrue(ShadowToast.showedToast("内容不能为空"));
        // Neither refused send reached the server.
        assertTrue(server.requests("discover/comment_action").isEmpty());
    }

    private static CarCircleDetailsActivity open(String id) {
        // Opens the details screen straight from a post id, skipping the feed.
        return Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    /**
     * The comment list, once the post and its comments have arrived: the header's count (which
     * reads "0条评论" until then) shows the post's comments, replies included.
     */
    private static RecyclerView loaded(CarCircleDetailsActivity d) {
        RecyclerView comments = d.findViewById(R.id.mRecyclerView);
        String id = d.getIntent().getStringExtra("id");
        // The expected count is every comment row the server stores for this post, replies
        // included, so post 1 gives 3.
        long count = server.table("comments").stream().filter(c -> c.get("discover_id").getAsString().equals(id)).count();
        // For a post with no comments, "0条评论" would match at once. The nickname and comment-list
        // request checks keep the wait from ending before the post has loaded.
        waitFor(() -> !text(d.findViewById(R.id.mToolbar), R.id.tv_nickname).isEmpty()
                && server.requests("discover/get_comment_list").size() > 0
                && text(row(comments, 0), R.id.tv_head_comment_num).equals(count + "条评论"));
        return comments;
    }

    /** Types a comment and sends it; waits for the stand-in to answer. */
    private static void send(android.app.Activity a, String words) {
        // The request count is taken before sending, so the wait below needs exactly one new
        // discover/comment_action request.
        int before = server.requests("discover/comment_action").size();
        ((EditText) a.findViewById(R.id.et_contents)).setText(words);
        tap(a.findViewById(R.id.tv_send));
        // A cleared input, together with the extra request, marks that the screen has handled the
        // server's answer.
        waitFor(() -> server.requests("discover/comment_action").size() == before + 1
                && ((EditText) a.findViewById(R.id.et_contents)).getText().length() == 0);
    }
}
