package com.jaltato.jaltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.main.tab1.HomeActivityDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.stub.ApiStubServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the API stand-in: one stand-in server for the test JVM's
 * sandbox, reseeded for each test, and Api.HOST / HOST_H5 pointed at it before the first request.
 * Also what the tests of every area share: logging in, starting the app at a tab, a user's taps and
 * typing, reading screens and lists, the activities started, and PictureSelector's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static ApiStubServer server;

    /** The app, once startApp() or openAtTab() has started it. */
    protected ActivityController<MainActivity> app;
    protected MainActivity main;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = new ApiStubServer();
            server.start();
            Api.HOST = server.baseUrl();
            Api.HOST_H5 = server.h5Url();
        } else {
            server.reset();
        }
        // Bugly's crash handler (the app starts it) ends the whole JVM when a background thread
        // throws and no handler stood before it: such a throw is printed, as the JVM does, instead.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }

    /**
     * The app's requests still under way: each runs as a task on Rx's io scheduler, which hands its
     * answer to the main thread before it ends. Each test counts its own (an earlier test's
     * request may end during this one).
     */
    private static AtomicInteger requestsUnderWay = new AtomicInteger();

    @Before
    public void countTheAppsRequests() {
        requestsUnderWay = new AtomicInteger();
        RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return io.createWorker();
            }

            @Override
            public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
                AtomicInteger underWay = requestsUnderWay;
                AtomicBoolean over = new AtomicBoolean();
                Runnable end = () -> {
                    if (over.compareAndSet(false, true)) {
                        underWay.decrementAndGet();
                    }
                };
                underWay.incrementAndGet();
                Disposable task = io.scheduleDirect(() -> {
                    try {
                        run.run();
                    } finally {
                        end.run();
                    }
                }, delay, unit);
                return Disposables.fromAction(() -> {
                    task.dispose();
                    end.run();
                });
            }
        });
    }

    protected static int requestsUnderWay() {
        return requestsUnderWay.get();
    }

    /** An answer that arrived after its test would land in the next test's main looper: each test waits for its own. */
    @After
    public void answersArrive() {
        waitFor(() -> {
            if (requestsUnderWay() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return requestsUnderWay() == 0;
        });
    }

    /**
     * The app's tap guard (DoubleUtils) keeps its last accepted tap in a static, which outlives the
     * test while Robolectric's clock starts again at 100 ms for each test. It lets a tap through
     * when that last tap lies ahead of the clock, but not when it lies up to 500 ms behind: a test
     * that taps in the same rhythm as the test before would lose its first tap. So the guard takes
     * a tap as the test starts; the test's own taps come after its window (tap()).
     */
    @Before
    public void tapGuardStartsWithTheTest() {
        DoubleUtils.isFastDoubleClick();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Location is granted to the app and the device's GPS gives this fix. */
    protected static void locateDevice(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Logs a seeded user in as the app's login keeps it: the user id in the preferences. */
    protected static void logIn(String userId) {
        PreferencesManager.getInstance().setAppUserId(userId);
    }

    /**
     * Starts the app from its launcher activity and lets its start end as a user sees it: the
     * version check's answer shows the update prompt, or goes on to the advert, which pops up (the
     * stand-in always has one to offer). Dialogs that a test opens then come after these.
     */
    protected MainActivity startApp() {
        int shown = ShadowDialog.getShownDialogs().size();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().skip(shown).anyMatch(d -> d instanceof HomeActivityDialog
                || d instanceof AlertDialog && "更新提示".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));
        return main;
    }

    /** Starts the app and taps a bottom tab (0 首页, 1 车圈, 2 托管, 3 消息, 4 我的). */
    protected MainActivity openAtTab(int tab) {
        startApp();
        bottomTabs(main).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The bottom tab strip's buttons. */
    protected static ViewGroup bottomTabs(MainActivity activity) {
        return (ViewGroup) ((PageNavigationView) activity.findViewById(R.id.mPageNavigationView)).getChildAt(0);
    }

    protected static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets 600 ms pass (longer than the app's DoubleUtils double-click window of 500 ms), running what falls due. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A user's tap: it comes after DoubleUtils' window, then what it posted runs. */
    protected static void tap(View view) {
        idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The item view at an adapter position of a list (headers count), the list laid out first. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The first text view under root that shows this text, or null. */
    protected static TextView withText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The views of a type under root (root included), in layout order. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The popup window the app showed last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next activity started, passing over the system's permission requests (they name no component). */
    protected static Intent nextStarted(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The next activity started, checked by class. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * PictureSelector ignores an opening of its screens (gallery, preview) within 800 ms of its last
     * one, by the wall clock, in a static of its own (com.luck.picture.lib.tools.DoubleUtils) that
     * outlives the test: this forgets that last opening.
     */
    protected static void forgetPictureSelectorsLastOpening() {
        try {
            Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap that opens one of PictureSelector's screens. */
    protected static void tapIntoPictureSelector(View view) {
        forgetPictureSelectorsLastOpening();
        tap(view);
    }

    /**
     * Hands files back as PictureSelector does (RESULT_OK, PictureSelector.putIntentResult) to the
     * screen that opened it for a result; returns the request it answers.
     */
    protected static ShadowActivity.IntentForResult pictureSelectorAnswers(Activity screen, LocalMedia... picked) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(screen).getNextStartedActivityForResult();
            assertNotNull("nothing started for a result", request);
        } while (request.intent.getComponent() == null);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        return request;
    }

    /** A PNG picture in the app's cache, as a picked photo. */
    protected static File png(String name, int width, int height) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The last form the stand-in got on a route (waits for a first one). */
    protected static Map<String, String> last(String route) {
        waitFor(() -> !server.requests(route).isEmpty());
        List<Map<String, String>> forms = server.requests(route);
        return forms.get(forms.size() - 1);
    }

    /** The stand-in's stored row of a table with this id, or null. */
    protected static JsonObject record(String table, String id) {
        for (JsonObject row : server.table(table)) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }
}
