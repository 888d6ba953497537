package com.jaltato.jaltato.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.main.tab3.TrusteeshipFragment;
import com.jaltato.jaltato.main.tab3.addTrusteeship.PdfActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the trusteeship tests share: user 1 logged in, the app started on the 托管 tab, taps that
 * respect the app's double-tap guard, and pictures and PDF files handed back as the pickers would.
 * A tall screen keeps the header and the first rows of the list laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class TrusteeshipScreens extends StandInTest {

    protected MainActivity main;

    @Before
    public void logIn() throws Exception {
        App.saveAsPerson(new Gson().fromJson("{\"app_user_id\":\"1\"}", UserEntity.class));
        // the double-tap guards keep their last tap in statics, which outlive a test (Robolectric's
        // clock starts again at each test)
        setStatic(DoubleUtils.class, "lastClickTime", -500L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void logOut() {
        // PreferencesManager is a static singleton: its preferences outlive the test
        PreferencesManager.getInstance().setAppUserId("");
    }

    /** Starts the app, chooses the 托管 tab and waits for the list; the header is item 0. */
    protected RecyclerView openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup strip = (ViewGroup) ((PageNavigationView) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        strip.getChildAt(2).performClick();
        RecyclerView list = fragment().getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    protected TrusteeshipFragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrusteeshipFragment) {
                return (TrusteeshipFragment) f;
            }
        }
        throw new AssertionError("no trusteeship tab");
    }

    /** A row's view (position 0 is the first row under the header), laid out. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap a second after the last one (the app ignores taps within 500 ms). */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap that opens one of PictureSelector's screens (gallery or preview). */
    protected static void tapIntoPictureSelector(View v) throws Exception {
        // PictureSelector ignores an opening within 800 ms of the last one (by the wall clock)
        setStatic(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        tap(v);
    }

    /**
     * Taps a picture tile, checks that PictureSelector's gallery was opened for a result, and hands
     * the files back as PictureSelector does: cropped ones with their cut path, all compressed.
     */
    protected static void pickPictures(Activity screen, View tile, boolean cropped, File... files) throws Exception {
        tapIntoPictureSelector(tile);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setCut(cropped);
            m.setCutPath(cropped ? f.getPath() : null);
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Taps a PDF list's add tile, ticks the named files in PdfActivity, confirms and hands its result back. */
    protected static void pickPdfs(Activity screen, View addTile, String... names) {
        tap(addTile);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PdfActivity.class.getName(), request.intent.getComponent().getClassName());
        PdfActivity picker = Robolectric.buildActivity(PdfActivity.class, request.intent).setup().get();
        RecyclerView files = picker.findViewById(R.id.mRecyclerView);
        waitFor(() -> files.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            for (int i = 0; i < files.getChildCount(); i++) {
                if (text(files.getChildAt(i), R.id.tv_name).equals(name)) {
                    files.getChildAt(i).performClick();
                }
            }
        }
        picker.findViewById(R.id.mTvConfirm).performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A small real PNG in the app's cache, as a picked photo. */
    protected static File png(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A one-page PDF file on the phone's storage (under Download/), where PdfActivity looks. */
    protected static File pdf(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    private static void setStatic(Class<?> owner, String field, long value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(null, value);
    }
}
