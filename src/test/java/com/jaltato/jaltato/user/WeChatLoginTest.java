/*
 * Checks WeChat login. WXEntryActivity is handed WeChat's sign-in answer (an auth code the test
 * server knows) and pointed at the test server. A unionid already bound to a user logs in at once.
 * An unbound one is sent to BindingActivity to add a phone, which registers the account. A code
 * the server does not know fails before any login request. The login screen comes from
 * AccountTest's tab guard, and results are read from App's session, the toasts and the server's
 * requests and users table.
 */
package com.jaltato.jaltato.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.main.user.binding.BindingActivity;
import com.jaltato.jaltato.main.user.invite.InviteCodeActivity;
import com.jaltato.jaltato.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** WeChat login (WXEntryActivity and WeChat's sign-in stand-in) and binding a phone to an unbound account. */
public class WeChatLoginTest extends AccountTest {

    /** What WeChat hands back to WXEntryActivity after the user agrees to sign in. */
    private void weChatAnswers(String code) {
        // WXEntryActivity exchanges the code at this host, here the test server.
        WXEntryActivity.WX_API_HOST = server.h5Url() + "/";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // Calling onResp directly plays the part of WeChat answering a successful sign-in.
        entry.onResp(resp);
    }

    @Test
    public void aBoundAccountLogsIn() {
        LoginActivity login = openLoginFromTab();
        // The WeChat button also needs the agreement ticked; with it ticked, the device has no
        // WeChat app, so the answer is handed in through weChatAnswers instead.
        tap(login, R.id.tv_wechat);
        assertEquals("请先阅读勾选用户协议", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.iv_select);
        tap(login, R.id.tv_wechat);
        assertEquals("您的手机未安装微信app", ShadowToast.getTextOfLatestToast());

        // union_li_0002 is bound to user 2, so wx_login carries that unionid and logs user 2 in.
        weChatAnswers(server.wxAuthCode("union_li_0002"));
        waitFor(login::isFinishing);

        assertEquals("union_li_0002", server.requests("login/wx_login").get(0).get("unionid"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", App.getAppUserId());
    }

    @Test
    public void anUnboundAccountBindsAPhoneAndIsRegistered() {
        LoginActivity login = openLoginFromTab();
        // union_new_0009 has no user, so the app asks for a phone and opens BindingActivity
        // without logging in.
        weChatAnswers(server.wxAuthCode("union_new_0009"));
        waitFor(() -> ShadowToast.showedToast("请先绑定手机号"));
        Intent bind = started(login, BindingActivity.class);
        assertFalse(App.is_login());

        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, bind).setup().get();
        // The binding screen shows the WeChat nickname, which is stored on the new user with the
        // unionid.
        assertEquals("微信新朋友", text(binding, R.id.tv_nickname));
        type(binding, R.id.et_phone, "13900000088");
        tap(binding, R.id.tv_send_code);
        waitFor(() -> !text(binding, R.id.et_code).isEmpty());
        tap(binding, R.id.tv_submit);
        waitFor(binding::isFinishing);

        // A finished binding closes the login screen as well and goes on to the invite code
        // screen.
        assertTrue(login.isFinishing());
        started(binding, InviteCodeActivity.class);
        JsonObject user = server.table("users").stream()
                .filter(u -> u.get("phone").getAsString().equals("13900000088")).findFirst().get();
        assertEquals("union_new_0009", user.get("unionid").getAsString());
        assertEquals("微信新朋友", user.get("nickname").getAsString());
        assertEquals(user.get("id").getAsString(), App.getAppUserId());
    }

    @Test
    public void bindingNeedsThePhoneAndTheRightCode() {
        openLoginFromTab();
        weChatAnswers(server.wxAuthCode("union_new_0009"));
        waitFor(() -> ShadowToast.showedToast("请先绑定手机号"));
        // The binding screen is built from the intent the app started.
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, nextStarted(main)).setup().get();

        // Send code and submit both need the phone, and submit needs a code; these refusals send
        // no wx_register request.
        tap(binding, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.et_phone, "13900000088");
        tap(binding, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("login/wx_register").isEmpty());

        // A wrong code is refused by the server with its message; the screen stays and no one is
        // logged in.
        type(binding, R.id.et_code, "000000");
        tap(binding, R.id.tv_submit);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(binding.isFinishing());
        assertFalse(App.is_login());
    }

    @Test
    public void aCodeWeChatDoesNotKnowFailsTheLogin() {
        LoginActivity login = openLoginFromTab();
        // The server does not know this code, so the exchange fails and no wx_login request is
        // made.
        weChatAnswers("wxcode_unknown");
        waitFor(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("login/wx_login").isEmpty());
        assertFalse(login.isFinishing());
    }
}
