/*
 * Checks the call centre screen for a logged-in user, with storage permissions granted first so
 * the picture save can write. The phone line and the staff and store lists come from the server.
 * The phone row starts a dial intent and the chat row toasts that the app is missing. The first
 * staff card copies its id to the clipboard. A long press on the second card's code offers a save,
 * which is retried until it succeeds.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.callCenter.CallCenterActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call centre (from the mine tab's 客服中心). */
public class CallCenterTest extends LoggedInTest {

    @Test
    public void dialsTellsWeChatIsMissingCopiesAStaffIdAndSavesItsQrCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CallCenterActivity centre = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        // The phone text appears only once the server's answer has been taken in, so waiting for
        // it comes before the lists are read.
        waitFor(() -> text(centre, R.id.tv_customer_phone).length() > 0);
        assertEquals("全国客服：400-800-1234", text(centre, R.id.tv_customer_phone));
        RecyclerView staff = centre.findViewById(R.id.rv_wechat);
        RecyclerView shops = centre.findViewById(R.id.rv_store);
        assertEquals(2, staff.getAdapter().getItemCount());
        assertEquals(5, shops.getAdapter().getItemCount());

        // The dial goes through ACTION_DIAL with a tel: URI built from the number shown, so no
        // call permission is needed.
        tap(centre, R.id.ll_customer_phone);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());
        tap(centre, R.id.ll_wechat_service);
        assertEquals("您的手机未安装微信app", ShadowToast.getTextOfLatestToast());

        // measure(0, 0) passes unspecified specs, and together with the layout this makes the list
        // create row views that getChildAt can reach.
        staff.measure(0, 0);
        staff.layout(0, 0, 1080, 1000);
        // A tap on a staff row opens a dialog card, and ShadowDialog hands back the latest one.
        staff.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("客服小本", ((TextView) card.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("客服微信号：benchen_kf01", ((TextView) card.findViewById(R.id.tv_customer_code)).getText().toString());
        card.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("benchen_kf01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        // a long press on the QR code offers to save it; the picture is fetched meanwhile, so a
        // save before it is there fails and is tried again
        waitFor(() -> {
            // The toast is cleared each round so a failed save's toast can be told from none. A
            // null toast means the save was taken and ends the wait.
            ShadowToast.reset();
            staff.getChildAt(1).findViewById(R.id.ll_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_code).performLongClick();
            assertEquals(View.VISIBLE, centre.findViewById(R.id.mViewTranslucent).getVisibility());
            PopupWindow popup = popup();
            popup.getContentView().findViewById(R.id.tv_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        // The success toast comes later, so the looper is run three seconds ahead before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("成功保存到本地相册", ShadowToast.getTextOfLatestToast());
        // The dimming view goes away again once the save popup is dismissed.
        assertEquals(View.GONE, centre.findViewById(R.id.mViewTranslucent).getVisibility());
    }
}
