/*
 * Covers the profile screen and its nickname editor as user 1, mostly by checking what the server
 * stored after each change. Avatar, nickname and area each send one more user/update_data request,
 * so the awaited counts 1, 2 and 3 depend on the steps staying in this order. The editor is built
 * by hand from the intent the profile started for a result, and its result is fed back with
 * receiveResult, because Robolectric does not carry out that round trip on its own. The WeChat
 * test switches to user 2 partway through with logIn.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.person.EdittextActivity;
import com.jaltato.jaltato.main.tab5.person.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen (from the mine tab's avatar) and the nickname editor. */
public class PersonActivityTest extends LoggedInTest {

    /**
     * Assumes row 0 of the server's users table is user 1.
     */
    private static JsonObject user1() {
        return server.table("users").get(0);
    }

    private static PersonActivity openProfile() {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // The phone number is the wait condition. Once it is filled, the profile data has arrived
        // and the other fields can be read straight away.
        waitFor(() -> text(person, R.id.tv_phone).length() > 0);
        return person;
    }

    @Test
    public void changesAvatarNicknameAndAreaEachSaveKeepingTheRest() throws Exception {
        PersonActivity person = openProfile();
        assertEquals("张小森", text(person, R.id.tv_nickname));
        assertEquals("13800000001", text(person, R.id.tv_phone));
        assertEquals("广东省 深圳市 南山区", text(person, R.id.tv_area));
        assertEquals("获取微信号", text(person, R.id.tv_wechat));
        // Snapshot of user 1 before any edit. It lets the avatar step prove that only
        // head_portrait changed.
        JsonObject before = user1();

        pickPicture(person, R.id.ll_head);
        waitFor(() -> server.requests("user/update_data").size() == 1);
        JsonObject u = user1();
        // The new avatar must point into the server's files path. The old value is then put back
        // and the whole row compared, which proves no other field was touched.
        assertTrue(u.get("head_portrait").getAsString().startsWith(server.h5Url() + "/files/"));
        u.add("head_portrait", before.get("head_portrait"));
        assertEquals(before, u);

        tap(person, R.id.ll_nickname);
        ShadowActivity.IntentForResult edit = shadowOf(person).getNextStartedActivityForResult();
        EdittextActivity editor = Robolectric.buildActivity(EdittextActivity.class, edit.intent).setup().get();
        assertEquals("修改昵称", text(editor, R.id.mTvTitle));
        assertEquals("张小森", text(editor, R.id.mEditText));
        ((TextView) editor.findViewById(R.id.mEditText)).setText("森林");
        tap(editor, R.id.tv_submit);
        assertTrue(editor.isFinishing());
        // Hands the editor's result code and intent to the profile as if the editor had returned.
        // It uses the same intent the profile sent with its request.
        shadowOf(person).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> server.requests("user/update_data").size() == 2);
        assertEquals("森林", text(person, R.id.tv_nickname));
        assertEquals("森林", user1().get("nickname").getAsString());
        // area still holds its seeded value, showing that the nickname save kept the other fields.
        assertEquals("南山区", user1().get("area").getAsString());

        tap(person, R.id.ll_area);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView provinces = picker.findViewById(R.id.city_picker_province);
        // Clicks the province at position 1. Confirming without picking a city or district then
        // yields 上海市 上海市 黄浦区 below.
        provinces.performItemClick(null, 1, 1);
        picker.findViewById(R.id.city_picker_confirm).performClick();
        waitFor(() -> server.requests("user/update_data").size() == 3);
        assertEquals("上海市 上海市 黄浦区", text(person, R.id.tv_area));
        u = user1();
        assertEquals("上海市", u.get("province").getAsString());
        assertEquals("黄浦区", u.get("area").getAsString());
        // The nickname set in the earlier step survives the area save.
        assertEquals("森林", u.get("nickname").getAsString());
    }

    @Test
    public void theNicknameEditorRefusesEmptyText() {
        PersonActivity person = openProfile();
        tap(person, R.id.ll_nickname);
        EdittextActivity editor = Robolectric.buildActivity(EdittextActivity.class,
                shadowOf(person).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) editor.findViewById(R.id.mEditText)).setText("");
        tap(editor, R.id.tv_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty submit shows a toast, leaves the editor open and sets no result.
        assertTrue(!editor.isFinishing());
        assertNull(shadowOf(editor).getResultIntent());
    }

    @Test
    public void weChatBindingSaysWeChatIsMissingOrShowsTheBoundAccount() {
        PersonActivity person = openProfile();
        tap(person, R.id.ll_wechat);
        // User 1 has no WeChat bound and no WeChat app is installed here, so the tap ends at the
        // missing-app toast.
        assertEquals("您的手机未安装微信app", ShadowToast.getTextOfLatestToast());

        // User 2 is seeded as bound. The row reads 已绑定, the tap only shows a toast, and no
        // user/wx_band request is sent.
        logIn("2");
        PersonActivity bound = openProfile();
        assertEquals("已绑定", text(bound, R.id.tv_wechat));
        tap(bound, R.id.ll_wechat);
        assertEquals("您已绑定微信", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user/wx_band").isEmpty());
    }
}
