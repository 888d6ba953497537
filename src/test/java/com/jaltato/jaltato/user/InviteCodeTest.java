/*
 * Checks the invite code screen for user 1, who has no inviter yet: a valid code binds the user to
 * the code's owner on the server, while a blank or unknown code is refused without closing the
 * screen, and skipping closes it.
 */
package com.jaltato.jaltato.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The invite code screen a new account is sent to. */
public class InviteCodeTest extends StandInTest {

    private InviteCodeActivity invite;

    /** User 1 (no inviter yet) has just logged in; the login opens the invite code screen. */
    @Before
    public void openAsUser1() {
        logIn("1");
        // The screen is started directly after the login, the way the app opens it.
        invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
    }

    @Test
    public void anotherUsersCodeIsBound() {
        assertEquals("填写邀请码", text(invite, R.id.mTvTitle));
        // JT1002 belongs to user 2, so the bind request for user 1 sets invited_by to 2 and the
        // screen closes.
        type(invite, R.id.et_code, "JT1002");
        tap(invite, R.id.tv_submit);
        waitFor(invite::isFinishing);

        assertEquals("1", server.requests("user/invite_user_bind").get(0).get("app_user_id"));
        assertEquals("2", server.table("users").get(0).get("invited_by").getAsString());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndSkipLeaves() {
        // A code of only spaces is refused on the device, before any bind request is sent.
        type(invite, R.id.et_code, "  ");
        tap(invite, R.id.tv_submit);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user/invite_user_bind").isEmpty());

        // An unknown code reaches the server, which refuses it; the screen stays open and
        // invited_by stays empty.
        type(invite, R.id.et_code, "JT9999");
        tap(invite, R.id.tv_submit);
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invite.isFinishing());
        assertEquals("", server.table("users").get(0).get("invited_by").getAsString());

        tap(invite, R.id.tv_skip);
        assertTrue(invite.isFinishing());
    }
}
