package com.jaltato.jaltato.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab3.TrusteeshipFragment;
import com.jaltato.jaltato.main.tab3.addTrusteeship.PdfActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the trusteeship tests share: user 1 logged in, the app started on the 托管 tab, and pictures
 * and PDF files handed back as the pickers would. A tall screen keeps the header and the first rows
 * of the list laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class TrusteeshipScreens extends StandInTest {

    @Before
    public void logInUser1() {
        logIn("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app, chooses the 托管 tab and waits for the list; the header is item 0. */
    protected RecyclerView openTab() {
        openAtTab(2);
        RecyclerView list = fragment().getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    protected TrusteeshipFragment fragment() {
        return fragment(main.getSupportFragmentManager(), TrusteeshipFragment.class);
    }

    /**
     * Taps a picture tile, checks that PictureSelector's gallery was opened for a result, and hands
     * the files back as PictureSelector does: cropped ones with their cut path, all compressed.
     */
    protected static void pickPictures(Activity screen, View tile, boolean cropped, File... files) throws Exception {
        tapIntoPictureSelector(tile);
        LocalMedia[] picked = new LocalMedia[files.length];
        for (int i = 0; i < files.length; i++) {
            LocalMedia m = new LocalMedia();
            m.setPath(files[i].getPath());
            m.setRealPath(files[i].getPath());
            m.setCut(cropped);
            m.setCutPath(cropped ? files[i].getPath() : null);
            m.setCompressed(true);
            m.setCompressPath(files[i].getPath());
            picked[i] = m;
        }
        ShadowActivity.IntentForResult request = pictureSelectorAnswers(screen, picked);
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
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
}
