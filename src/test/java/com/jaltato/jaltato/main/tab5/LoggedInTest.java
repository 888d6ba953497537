package com.jaltato.jaltato.main.tab5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine tab's tests run as seeded user 1 (13800000001), kept as the app keeps a login; the
 * preference outlives the test's application, so it is cleared afterwards. Robolectric's clock
 * starts again with each test while the app's DoubleUtils keeps the last tap of the test before,
 * so that is forgotten too.
 */
public abstract class LoggedInTest extends StandInTest {

    @Before
    public void logIn() throws ReflectiveOperationException {
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -500);
        PreferencesManager.getInstance().setAppUserId("1");
    }

    @After
    public void logOut() {
        PreferencesManager.getInstance().setAppUserId("");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view after DoubleUtils' 500 ms window, then runs what the tap posted. */
    protected static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view that opens PictureSelector, hands back one cropped PNG as the picker does
     * (PictureSelector.putIntentResult) and waits until the app's upload (with its "正在上传..."
     * dialog) is over.
     */
    protected static void pickPicture(Activity activity, int id) throws IOException, InterruptedException {
        int uploads = server.requests("files/upload").size();
        // PictureSelector's forResult ignores a second call within 800 ms of the real clock
        Thread.sleep(800);
        tap(activity, id);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop" + uploads + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCut(true);
        media.setCutPath(png.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> server.requests("files/upload").size() == uploads + 1 && !uploading.isShowing());
    }
}
