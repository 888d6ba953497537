/*
 * Opens a web page in MyWebViewActivity, presses its contact button through WebScreenJobTest's
 * helpers, and checks the ServiceDialog that appears. Its phone row shows and dials the customer
 * phone stored at start, and its WeChat row shows a toast here.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab5.dialog.ServiceDialog;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.web.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer-service dialog, here opened by a web page from its JS thread. */
public class ServiceDialogJobTest extends StandInTest {

    @Test
    public void serviceDialogDialsTheStoredPhoneOrSaysWeChatIsMissing() throws Throwable {
        startApp();
        // Waiting for the stored phone means the dialog can read a non-empty number.
        waitFor(() -> !PreferencesManager.getInstance().getCustomer_phone().isEmpty());
        MyWebViewActivity web = WebScreenJobTest.open(server.h5Url() + "/h5/activity/info?id=1");
        // Drains the started activities so that the dial Intent is read without earlier starts in
        // the way.
        while (shadowOf(web).getNextStartedActivity() != null) {
            // what the start opened
        }

        WebScreenJobTest.tapPageButton(web, "联系客服");
        ServiceDialog dialog = (ServiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("400-800-1234", ((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString());
        dialog.findViewById(R.id.ll_phone).performClick();
        // Tapping the phone row closes the dialog, and the dial Intent is queued on the
        // application.
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // A second press opens a new dialog, reached as the latest shown.
        WebScreenJobTest.tapPageButton(web, "联系客服");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        assertEquals("您的手机未安装微信app", ShadowToast.getTextOfLatestToast());
    }
}
