/*
 * Checks SMS-code login as reached from the 我的 tab's login guard (AccountTest.openLoginFromTab).
 * The tests type into the login screen, send a code, tick the agreement and submit. They then
 * check the session in App, the screen the app goes on to, the toasts, and the send_sms and login
 * requests the test server recorded. A phone the server does not know is registered and sent on to
 * the invite code screen, while a known one simply logs in.
 */
package com.jaltato.jaltato.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login with an SMS code, from a tab's login guard. */
public class SmsLoginTest extends AccountTest {

    @Test
    public void aNewPhoneIsRegisteredLoggedInAndSentToTheInviteCode() {
        LoginActivity login = openLoginFromTab();
        // This phone belongs to no user yet, so the login registers it.
        type(login, R.id.et_phone, "13900000099");
        tap(login, R.id.tv_send_code);
        // The code field fills in by itself once the code is sent; it must match the code the
        // server sent to that phone.
        waitFor(() -> !text(login, R.id.et_code).isEmpty());
        assertEquals(server.smsCode("13900000099"), text(login, R.id.et_code));
        // Sending starts a 60 second countdown on the button, which cannot be tapped meanwhile.
        assertEquals("60 s", text(login, R.id.tv_send_code));
        assertFalse(login.findViewById(R.id.tv_send_code).isClickable());

        tap(login, R.id.iv_select);
        tap(login, R.id.tv_submit);
        waitFor(login::isFinishing);

        // The new user's id is looked up by phone in the server's users table.
        String id = server.table("users").stream()
                .filter(u -> u.get("phone").getAsString().equals("13900000099"))
                .findFirst().get().get("id").getAsString();
        assertTrue(App.is_login());
        assertEquals(id, App.getAppUserId());
        started(login, InviteCodeActivity.class);

        // Now logged in, tapping the 我的 tab passes its guard and starts no login screen.
        bottomTabs(main).getChildAt(4).performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void aKnownPhoneIsGreetedAndTheCountdownEnds() {
        LoginActivity login = openLoginFromTab();
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_send_code);
        waitFor(() -> !text(login, R.id.et_code).isEmpty());
        // Idling 61 seconds runs the countdown out, so the button offers to resend and can be
        // tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("再次发送", text(login, R.id.tv_send_code));
        assertTrue(login.findViewById(R.id.tv_send_code).isClickable());

        tap(login, R.id.iv_select);
        tap(login, R.id.tv_submit);
        waitFor(login::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", App.getAppUserId());
        // A known user is not sent to the invite code screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void thePhoneTheCodeAndTheAgreementAreRequired() {
        LoginActivity login = openLoginFromTab();
        // Without a phone, sending a code is refused on the device.
        tap(login, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Submit checks the agreement first, then the phone, then the code.
        tap(login, R.id.tv_submit);
        assertEquals("请先阅读勾选用户协议", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.iv_select);
        tap(login, R.id.tv_submit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Tapping the tick a second time clears it, so the agreement is refused again.
        tap(login, R.id.iv_select);
        type(login, R.id.et_code, "123456");
        tap(login, R.id.tv_submit);
        assertEquals("请先阅读勾选用户协议", ShadowToast.getTextOfLatestToast());

        // All these refusals happen on the device: no SMS or login request was sent.
        assertTrue(server.requests("sms/send_sms").isEmpty());
        assertTrue(server.requests("login/login").isEmpty());
    }

    @Test
    public void aWrongOrStaleCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = openLoginFromTab();
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.tv_send_code);
        waitFor(() -> !text(login, R.id.et_code).isEmpty());
        String sent = text(login, R.id.et_code);
        tap(login, R.id.iv_select);

        // Picks a code that surely differs from the one sent.
        type(login, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        tap(login, R.id.tv_submit);
        waitFor(() -> server.requests("login/login").size() == 1);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_code, sent);
        // With the right code typed back in, moving the server clock on 301 seconds makes it
        // stale, and it is refused with the same message.
        server.advanceClock(301);
        // The toast text repeats, so a new toast is detected by the count rising.
        int toasts = ShadowToast.shownToastCount();
        tap(login, R.id.tv_submit);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        assertFalse(App.is_login());
    }
}
