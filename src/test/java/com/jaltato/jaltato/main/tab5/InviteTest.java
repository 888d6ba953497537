/*
 * Covers the invitation screens for a logged-in user. The first test waits for two invited users
 * and reads the totals and the first row's fields. It then checks that a tap on the poster starts
 * QrCodeActivity. The second grants storage permissions and waits for the invite data, then saves
 * the poster and checks the MediaStore insert. Last, it checks the toast each share button gives
 * when the app cannot share.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.invite.InviteActivity;
import com.jaltato.jaltato.main.tab5.invite.qrCode.QrCodeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** My invitations (from the mine tab's 邀请好友) and the invite QR screen (from its poster). */
public class InviteTest extends LoggedInTest {

    @Test
    public void listsTheInvitedUsersWithTotalsAndThePosterOpensTheQrScreen() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView list = invite.findViewById(R.id.mRecyclerView);
        // Two rows come from the server. The list is then laid out so row views exist for the text
        // lookups that follow.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("1位", text(invite, R.id.tv_invite_count));
        assertEquals("¥50", text(invite, R.id.tv_all_coupon_price));
        assertEquals("200分", text(invite, R.id.tv_all_integral));
        // The activity's lookup finds the first view with a row id, which is in the first laid-out
        // row.
        assertEquals("王车友", text(invite, R.id.tv_nickname));
        assertTrue(text(invite, R.id.tv_create_time).startsWith("注册时间："));
        assertEquals("+200积分 +50元券", text(invite, R.id.tv_coupon_integral));
        assertEquals("已注册", text(invite, R.id.tv_type_text));

        invite.findViewById(R.id.iv_invite_pic_url).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savesThePosterToTheGalleryAndTellsWeChatIsMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Waits until the invite data has been answered and nothing is in flight, so the title and
        // poster source are set.
        waitFor(() -> !server.requests("user/get_invite_data").isEmpty() && requestsUnderWay() == 0);
        assertEquals("我的邀请码", text(qr, R.id.mTvTitle));

        // the poster arrives through Glide after the tap: the save waits for it
        ShadowContentResolver gallery = shadowOf(qr.getContentResolver());
        tap(qr, R.id.tv_save);
        // Each round runs the looper half a second ahead, giving the image time to load, until the
        // success toast shows.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "成功保存到本地相册".equals(ShadowToast.getTextOfLatestToast());
        });
        List<ShadowContentResolver.InsertStatement> saved = gallery.getInsertStatements();
        // The first insert must target external images and carry a .png display name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        ContentValues values = saved.get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));

        // Sharing to moments answers at once with the unsupported-version toast.
        tap(qr, R.id.tv_wx_circle);
        assertEquals("手机上微信版本不支持分享功能", ShadowToast.getTextOfLatestToast());
        // Cleared so that the friend share's toast, which arrives later and is waited for, is not
        // mistaken for the one just checked.
        ShadowToast.reset();
        tap(qr, R.id.tv_wx_friend);
        waitFor(() -> "手机上微信版本不支持分享功能".equals(ShadowToast.getTextOfLatestToast()));
    }
}
