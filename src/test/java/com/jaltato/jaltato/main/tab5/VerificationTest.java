/*
 * Checks the identity and driving-licence verification forms: field checks before sending, photo
 * uploads through pickPicture, and the read-only states after sending or approval. submit clears
 * earlier toasts, taps tv_submit and returns the latest toast text, so each check reads only the
 * message from its own tap. User 1's driving licence is seeded as refused. logIn("2") switches to
 * a user whose identity is already approved.
 */
package com.jaltato.jaltato.main.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab5.drive.DriveActivity;
import com.jaltato.jaltato.main.tab5.identity.IdentityActivity;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Identity and driving-licence verification (from the mine tab's two cards). */
public class VerificationTest extends LoggedInTest {

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String submit(android.app.Activity a) {
        // Resetting first keeps a toast from an earlier step from being mistaken for this tap's
        // answer.
        ShadowToast.reset();
        tap(a, R.id.tv_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void identityFormChecksEachFieldThenWaitsForReview() throws IOException {
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        waitFor(() -> visibility(identity, R.id.tv_submit) == View.VISIBLE);
        assertEquals("身份验证", text(identity, R.id.mTvTitle));
        assertEquals(View.GONE, visibility(identity, R.id.mTvConfirm));

        // The checks fail one at a time in this order: name, ID number, front photo, back photo.
        // Each step fixes one field and expects the next message.
        assertEquals("请输您的真实姓名", submit(identity));
        ((TextView) identity.findViewById(R.id.et_real_name)).setText("张小森");
        ((TextView) identity.findViewById(R.id.et_body_number)).setText("44030119900101123");
        // A 17-character number is refused. The 18-character one ending in X, with spaces around
        // it, passes, and body_number below shows it was sent trimmed.
        assertEquals("请输入正确的二代身份证号码", submit(identity));
        ((TextView) identity.findViewById(R.id.et_body_number)).setText(" 44030119900101123X ");
        assertEquals("请上传身份证人像面", submit(identity));
        pickPicture(identity, R.id.iv_identity1);
        assertEquals("请上传身份证国徽面", submit(identity));
        pickPicture(identity, R.id.iv_identity2);
        // Picking both photos uploads them but does not send the form.
        assertTrue(server.requests("user/user_identity_action").isEmpty());

        submit(identity);
        // After a successful send, the title changes to the details view.
        waitFor(() -> text(identity, R.id.mTvTitle).equals("身份认证详情"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.requests("user/user_identity_action").get(0);
        assertEquals("44030119900101123X", sent.get("body_number"));
        // position_the holds the first upload and position_just the second, matching the order
        // iv_identity1 and iv_identity2 were picked.
        assertTrue(sent.get("position_the").contains("/files/up1_"));
        assertTrue(sent.get("position_just").contains("/files/up2_"));
        assertEquals(View.VISIBLE, visibility(identity, R.id.tv_under_review));
        assertEquals(View.GONE, visibility(identity, R.id.tv_submit));
        assertEquals(View.GONE, visibility(identity, R.id.mTvConfirm));
        // Under review, the name field is disabled along with the hidden buttons.
        assertFalse(identity.findViewById(R.id.et_real_name).isEnabled());
    }

    @Test
    public void aRefusedDrivingLicenceShowsTheReasonAndIsSentAgainWithANewPage() throws IOException {
        DriveActivity drive = Robolectric.buildActivity(DriveActivity.class).setup().get();
        // User 1's refused licence opens in details mode, with the reason shown and no submit
        // button.
        waitFor(() -> text(drive, R.id.mTvTitle).equals("驾驶认证详情"));
        assertEquals("未通过原因：驾驶证照片不清晰，请重新上传", text(drive, R.id.tv_status_text));
        assertEquals(View.GONE, visibility(drive, R.id.tv_submit));

        tap(drive, R.id.mTvConfirm);
        assertEquals("编辑驾驶认证", text(drive, R.id.mTvTitle));
        assertEquals("保存", text(drive, R.id.tv_submit));
        assertTrue(drive.findViewById(R.id.et_body_number).isEnabled());
        // Clearing the front page makes submit stop at it until a new page is picked.
        tap(drive, R.id.iv_clean_drive1);
        assertEquals("请上传驾驶证正页", submit(drive));
        pickPicture(drive, R.id.iv_drive1);
        submit(drive);
        waitFor(() -> visibility(drive, R.id.tv_under_review) == View.VISIBLE);

        Map<String, String> sent = server.requests("user/user_drive_action").get(0);
        // The resend carries the existing record id 1. Only the front page was uploaded again, so
        // position_the still holds the stored back image path.
        assertEquals("1", sent.get("id"));
        assertTrue(sent.get("position_just").contains("/files/up1_"));
        assertTrue(sent.get("position_the").endsWith("/img/drive_back_1.png"));
    }

    @Test
    public void anApprovedIdentityIsReadOnly() {
        logIn("2");
        // User 2's approved identity shows the name with every action and status view hidden.
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        waitFor(() -> text(identity, R.id.mTvTitle).equals("身份认证详情"));
        assertEquals("李驾到", text(identity, R.id.et_real_name));
        for (int id : new int[]{R.id.mTvConfirm, R.id.tv_submit, R.id.tv_under_review, R.id.tv_status_text}) {
            assertEquals(View.GONE, visibility(identity, id));
        }
    }
}
