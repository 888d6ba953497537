/*
 * Drives the circle profile screens through Robolectric. Each test builds an activity from an
 * Intent, waits with waitFor until the server's replies have filled the views, taps, and then
 * checks both the screen text and what the server recorded, read through last or its tables. The
 * first test reaches user 2's profile from a post's author row. The second sets user 1's own
 * background through the picture selector. The third goes from user 1's profile into the followed
 * and fans lists. The helpers text, tap, row, popup, png and the picture-selector ones are
 * inherited from CircleTestBase.
 */
package com.jaltato.jaltato.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab2.attention.AttentionActivity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.fans.FansActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Circle profiles (李驾到, user 2, from a post's author; user 1's own), followed users and fans. */
public class ProfileTest extends CircleTestBase {

    /**
     * The expected counts are the ones the server's data holds for user 2: two posts, one liked
     * post, one follower.
     */
    @Test
    public void anAuthorsProfileShowsPostsLikesCountsAndFollows() {
        CarCircleDetailsActivity d = Robolectric.buildActivity(CarCircleDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // A non-empty toolbar nickname shows the post details have loaded, so the author row is
        // tapped only after it carries its user.
        waitFor(() -> !text(d.findViewById(R.id.mToolbar), R.id.tv_nickname).isEmpty());
        tap(d.findViewById(R.id.ll_person));
        // getNextStartedActivity removes the queued Intent. That same Intent builds the profile,
        // so the profile gets exactly the user_id extra the details screen passed.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("user_id"));
        MyCircleActivity p = Robolectric.buildActivity(MyCircleActivity.class, next).setup().get();
        View screen = p.getWindow().getDecorView();
        RecyclerView posts = p.findViewById(R.id.mRecyclerView);
        // Two post rows mean the profile reply has arrived, so the header texts read below are
        // already filled.
        waitFor(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("李驾到", text(screen, R.id.tv_nickname));
        // The tab labels carry counts in parentheses. 车圈(2) agrees with the two rows just loaded,
        // and 喜欢(1) with the one row the second tab loads.
        assertEquals("车圈(2)", text(screen, R.id.tv_tab1));
        assertEquals("喜欢(1)", text(screen, R.id.tv_tab2));
        assertEquals("1", text(screen, R.id.tv_gain_follow_count));
        // On someone else's profile the change-background button is hidden; the own-profile test
        // below finds it shown and taps it.
        assertEquals(View.GONE, p.findViewById(R.id.tv_change_bg).getVisibility());

        // The second tab reuses the same RecyclerView for liked posts, so its count drops from 2
        // to 1.
        tap(p.findViewById(R.id.ll_tab2));
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("埃尔法商务接待体验", text(row(posts, 0), R.id.tv_title));

        tap(p.findViewById(R.id.ll_like_count));
        // getLatestDialog returns the most recently shown dialog, here the counts dialog the tap
        // just opened.
        Dialog counts = ShadowDialog.getLatestDialog();
        assertEquals("2", text(counts.getWindow().getDecorView(), R.id.tv_circle_count));
        assertEquals("2", text(counts.getWindow().getDecorView(), R.id.tv_like_count));
        assertEquals("1", text(counts.getWindow().getDecorView(), R.id.tv_collect_count));
        tap(counts.findViewById(R.id.tv_confirm));

        // The author starts out followed. The first tap unfollows and the second follows again,
        // and each wait lasts until the reply flips the label.
        assertEquals("已关注", text(screen, R.id.tv_attention));
        tap(p.findViewById(R.id.tv_attention));
        waitFor(() -> text(screen, R.id.tv_attention).equals("关注"));
        tap(p.findViewById(R.id.tv_attention));
        waitFor(() -> text(screen, R.id.tv_attention).equals("已关注"));
        // last gives the body of the latest request to that path, which after the second tap is
        // the follow naming user 2.
        assertEquals("2", last("discover/user_follow").get("to_user_id"));

        // another's followers and fans are not listed
        tap(p.findViewById(R.id.ll_attention));
        // null means the tap queued no activity at all.
        assertEquals(null, shadowOf(p).getNextStartedActivity());
    }

    /**
     * Uses a 50 by 50 PNG as a cropped pick and checks that its uploaded URL reaches both the
     * update request and the stored user row.
     */
    @Test
    public void ownProfileChangesItsBackground() throws Exception {
        MyCircleActivity me = Robolectric.buildActivity(MyCircleActivity.class, new Intent().putExtra("user_id", "1")).setup().get();
        waitFor(() -> text(me.getWindow().getDecorView(), R.id.tv_nickname).equals("张小森"));
        // The follow button is hidden on one's own profile.
        assertEquals(View.GONE, me.findViewById(R.id.tv_attention).getVisibility());

        tap(me.findViewById(R.id.tv_change_bg));
        // popup returns the popup the background tap opened, and its select-photo entry leads into
        // the picture selector.
        tapIntoPictureSelector(popup().getContentView().findViewById(R.id.tv_select_photo));
        File f = png("bg.png", 50, 50);
        // The selector's answer is described as cropped: path, real path and cut path all name the
        // same file, and setCut is true.
        LocalMedia cropped = new LocalMedia();
        cropped.setPath(f.getPath());
        cropped.setRealPath(f.getPath());
        cropped.setCut(true);
        cropped.setCutPath(f.getPath());
        cropped.setMimeType("image/png");
        // pictureSelectorAnswers hands the result back to the profile; its requestCode must be 188
        // for the answer to count as this background pick.
        assertEquals(188, pictureSelectorAnswers(me, cropped).requestCode);
        // Exactly one update_data request shows the upload finished and was saved once.
        waitFor(() -> server.requests("user/update_data").size() == 1);

        String url = last("user/update_data").get("discover_pic_url");
        assertTrue(url, url.matches("http://\\S+/files/\\S+\\.png"));
        // The first users row must now hold the same URL that the request sent.
        assertEquals(url, server.table("users").get(0).get("discover_pic_url").getAsString());
    }

    /**
     * Row 1 of the followed list is user 2 and gets unfollowed. Row 1 of the fans list shows the
     * follow-back label 回粉 and gets followed back.
     */
    @Test
    public void followedUsersCanBeUnfollowedAndFansFollowedBack() {
        MyCircleActivity me = Robolectric.buildActivity(MyCircleActivity.class, new Intent().putExtra("user_id", "1")).setup().get();
        // A follow count of 2 shows the profile has loaded, and it matches the two rows expected
        // in the followed list.
        waitFor(() -> text(me.getWindow().getDecorView(), R.id.tv_gain_follow_count).equals("2"));

        tap(me.findViewById(R.id.ll_attention));
        // Unlike on another user's profile, here the ll_attention tap does queue an activity, and
        // its Intent builds the list screen.
        AttentionActivity following = Robolectric.buildActivity(AttentionActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView users = following.findViewById(R.id.mRecyclerView);
        waitFor(() -> users.getAdapter().getItemCount() == 2);
        assertEquals("我的关注", text(following.findViewById(R.id.mToolbar), R.id.mTvTitle));
        assertEquals("李驾到", text(row(users, 1), R.id.tv_nickname));
        assertEquals("已关注", text(row(users, 1), R.id.tv_attention));
        tap(row(users, 1).findViewById(R.id.tv_attention));
        // The label changes only when the unfollow reply arrives, so the wait covers the request
        // as well.
        waitFor(() -> text(row(users, 1), R.id.tv_attention).equals("关注"));

        tap(me.findViewById(R.id.ll_fans));
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        RecyclerView rows = fans.findViewById(R.id.mRecyclerView);
        // The fans list must hold three rows before row 1 is read.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("我的粉丝", text(fans.findViewById(R.id.mToolbar), R.id.mTvTitle));
        assertEquals("王车友", text(row(rows, 1), R.id.tv_nickname));
        assertEquals("回粉", text(row(rows, 1), R.id.tv_attention));
        tap(row(rows, 1).findViewById(R.id.tv_attention));
        // After following back, the label becomes 已关注, the same as in the followed list.
        waitFor(() -> text(row(rows, 1), R.id.tv_attention).equals("已关注"));
        // The follow-back request names user 3, the fan in row 1.
        assertEquals("3", last("discover/user_follow").get("to_user_id"));
    }
}
