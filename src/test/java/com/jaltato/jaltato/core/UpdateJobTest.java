/*
 * Follows the update path from start. The server reports version 13 and the update dialog's
 * positive button starts UpdateService. The service downloads the archive, reports progress in
 * notification 0 and saves jaltato.apk under the app's external files directory. It then starts an
 * install only when the archive's signer matches the app's. update runs that whole path and
 * returns the stopped service, so each install test only checks the started activity afterwards.
 * Other tests cover a restart with a null Intent, and versions 12 and 11, which lead on to the
 * advert with no update dialog.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.HomeActivityDialog;
import com.jaltato.jaltato.service.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The version check at start, and UpdateService's download and install. */
public class UpdateJobTest extends StandInTest {

    /**
     * Given to the installed app in update. An archive carrying this signer is installed, and any
     * other is not.
     */
    private static final Signature APP_SIGNER = new Signature("3082010a0282010100c1");

    /**
     * ProgressDialog extends AlertDialog, so it is skipped to find the update prompt; returns null
     * when none is shown.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Starts the app with the stand-in answering a newer version, taps 更新 and runs the started service. */
    private UpdateService update(Signature archiveSigner, byte[] apk) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // External storage is reported mounted before the download writes under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.putFile("jaltato-update.apk", apk);
        // The release notes given here must come back as the dialog's message.
        server.setVersion("13", "1. 新增接送机服务");
        MainActivity activity = startApp();
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 新增接送机服务", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the click's work run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the location permission request of the start
        }

        // What Android's package manager knows: this app's signer, and the signer of the archive
        // that will be downloaded (Robolectric can't parse an APK file).
        PackageManager pm = app.getPackageManager();
        // Replaces the installed app's signatures, and setPackageArchiveInfo registers what an
        // archive lookup at the saved file's path returns, so the signer check compares these two.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{APP_SIGNER};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{archiveSigner};
        File apkFile = new File(app.getExternalFilesDir(null), "jaltato.apk");
        shadowOf(pm).setPackageArchiveInfo(apkFile.getPath(), archive);

        // startCommand passes flags 0 and startId 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Polls notification 0 every 20 milliseconds for up to 10 seconds; only the finished
        // notification carries big text.
        long deadline = System.currentTimeMillis() + 10_000;
        Notification done = null;
        while (done == null && System.currentTimeMillis() < deadline) {
            Notification n = shadowOf(nm).getNotification(0);
            if (n != null && n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT) != null) {
                done = n;
            }
            Thread.sleep(20);
        }
        // The finished notification shows 100 percent both in its text and its progress value.
        assertEquals("下载100%", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载完成,点击安装", done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The saved file must equal the served bytes exactly, and notification 0 must be gone once
        // the service has stopped.
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertNull(shadowOf(nm).getNotification(0));
        return service;
    }

    @Test
    public void newerVersionDownloadsAndInstallsThePackageSignedLikeTheApp() throws Exception {
        // A fixed seed of 7 fills the same 40,000 bytes on every run.
        byte[] apk = new byte[40_000];
        new Random(7).nextBytes(apk);
        update(APP_SIGNER, apk);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the saved file through the FileProvider authority, and the
        // read grant lets the installer open it.
        assertEquals("content://com.jaltato.jaltato.FileProvider/apk/jaltato.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void packageSignedByAnotherIsNotInstalled() throws Exception {
        // The download and notification steps in update still pass; only the install is withheld
        // for the other signer.
        update(new Signature("3082010a0282010100ff"), new byte[]{1, 2, 3});
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serviceRestartedByTheSystemWithoutAnIntentStopsItself() {
        // The service is created but no command is sent, so onStartCommand can be called directly
        // with a null Intent.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void equalOrOlderVersionGoesOnToTheAdvert() {
        // Each version gets a fresh start and a cleared dialog list, so updateDialog sees only
        // that start's dialogs.
        for (String version : new String[]{"12", "11"}) {
            ShadowDialog.reset();
            server.setVersion(version, "旧版本");
            // The advert request count is taken before the start, so a larger count afterwards
            // shows this start reached the advert.
            int adverts = server.requests("car/get_index_advert_data").size();
            startApp();
            waitFor(() -> server.requests("car/get_index_advert_data").size() > adverts);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeActivityDialog);
            assertNull(updateDialog());
        }
    }
}
