package com.jaltato.jaltato.main.tab5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jaltato.jaltato.StandInTest;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's tests run as seeded user 1 (13800000001), kept as the app keeps a login. */
public abstract class LoggedInTest extends StandInTest {

    @Before
    public void logInUser1() {
        logIn("1");
    }

    /**
     * Taps a view that opens PictureSelector, hands back one cropped PNG as the picker does and
     * waits until the app's upload (with its "正在上传..." dialog) is over.
     */
    protected static void pickPicture(Activity activity, int id) throws IOException {
        int uploads = server.requests("files/upload").size();
        tapIntoPictureSelector(activity.findViewById(id));
        File png = png("crop" + uploads + ".png", 16, 10);
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(png.getPath());
        pictureSelectorAnswers(activity, media);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> server.requests("files/upload").size() == uploads + 1 && !uploading.isShowing());
    }
}
