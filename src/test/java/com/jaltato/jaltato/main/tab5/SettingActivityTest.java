/*
 * Exercises the settings screen with the app already started: cache size and clearing, the version
 * check, the three agreement pages, logging out and deleting the account. openSettings calls
 * startApp and then builds SettingActivity on its own through setup. confirm taps an entry, reads
 * the HintDialog's question, presses its confirm button and returns the question so its wording
 * can be asserted. The deletion test then signs in again with the same phone to check that a new
 * user id is issued.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.setting.SettingActivity;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;
import com.jaltato.jaltato.utils.PreferencesManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (from the mine tab's 设置), with the app started behind them. */
public class SettingActivityTest extends LoggedInTest {

    private SettingActivity openSettings() {
        startApp();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Confirms the HintDialog the tap opened and returns its question. */
    private static String confirm(SettingActivity setting, int id) {
        tap(setting, id);
        // Takes the most recent dialog, so it relies on the tap having shown the HintDialog last.
        Dialog hint = ShadowDialog.getLatestDialog();
        String question = ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString();
        hint.findViewById(R.id.tv_confirm).performClick();
        return question;
    }

    @Test
    public void clearsTheCacheChecksTheVersionAndOpensTheAgreements() throws Exception {
        // Writes 20 × 1024 = 20480 bytes into the app's cache dir so the size label has a known
        // value: 20KB before clearing and 0KB after.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[20 * 1024]);
        }
        SettingActivity setting = openSettings();
        assertEquals("20KB", text(setting, R.id.tv_cache));
        assertEquals("V1.2.0", text(setting, R.id.tv_version));
        tap(setting, R.id.ll_cache);
        assertEquals("0KB", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());

        // At first the server's version is current, so the check ends in a toast. The wait polls
        // because the answer does not come back within the tap.
        tap(setting, R.id.ll_check);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the server version to 13 with a note makes the next check show an update prompt
        // whose message is that note.
        server.setVersion("13", "新增接送机服务");
        tap(setting, R.id.ll_check);
        // the request's progress dialog is an AlertDialog too: wait for the update prompt
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "更新提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增接送机服务", shadowOf(update).getMessage().toString());

        // Page ids pair by index with the about, privacy policy and user agreement links. Each
        // must start an h5 category_info url ending in its id.
        String[] pages = {"2142", "2001", "2000"};
        int[] ids = {R.id.tv_about, R.id.tv_privacy_policy, R.id.tv_user_agreement};
        for (int i = 0; i < ids.length; i++) {
            tap(setting, ids[i]);
            assertEquals(server.h5Url() + "/h5/index/category_info?id=" + pages[i],
                    shadowOf(setting).getNextStartedActivity().getStringExtra("url"));
        }
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLoginScreen() {
        SettingActivity setting = openSettings();
        assertEquals("确认退出登录?", confirm(setting, R.id.tv_exit));
        // Logging out empties the stored user id and the login flag, finishes settings and opens
        // LoginActivity. It sends no user/delete_user request.
        assertEquals("", PreferencesManager.getInstance().getUserId());
        assertFalse(App.is_login());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("user/delete_user").isEmpty());
    }

    @Test
    public void aDeletedAccountsPhoneRegistersAnew() {
        SettingActivity setting = openSettings();
        assertEquals("注销后将无法登录\n确认注销吗？", confirm(setting, R.id.tv_logout));
        // Deletion finishes the screen only after the server has answered, so the test waits
        // rather than checking at once.
        waitFor(setting::isFinishing);
        assertEquals("账户注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(App.is_login());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent settings started, then the deleted account's
        // phone signs in again.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        tap(login, R.id.tv_send_code);
        // The code field filling to six characters is taken as the sign that the send-code request
        // came back.
        waitFor(() -> text(login, R.id.et_code).length() == 6);
        tap(login, R.id.iv_select);
        tap(login, R.id.tv_submit);
        waitFor(login::isFinishing);
        // Signing in leads to InviteCodeActivity with a user id other than 1, so the deleted
        // account is not reused.
        assertEquals(InviteCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.is_login());
        assertNotEquals("1", App.getAppUserId());
    }
}
