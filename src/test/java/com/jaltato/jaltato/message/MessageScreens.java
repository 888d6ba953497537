package com.jaltato.jaltato.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.jaltato.jaltato.main.tab4.ChatListFragment;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;

import java.time.Duration;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * What the message tests share: a logged-in user, the app started on the 消息 tab, its rows and
 * badges, and taps that respect the app's double-tap guard. A tall screen keeps list rows laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class MessageScreens extends StandInTest {

    protected ActivityController<MainActivity> app;
    protected MainActivity main;

    @Before
    public void resetTapGuard() throws Exception {
        // the double-tap guard keeps its last tap in a static, which outlives a test (Robolectric's
        // clock starts again at each test)
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500L);
    }

    @After
    public void logOut() {
        // PreferencesManager is a static singleton: its preferences outlive the test
        PreferencesManager.getInstance().setAppUserId("");
    }

    protected static void logIn(String userId) {
        App.saveAsPerson(new Gson().fromJson("{\"app_user_id\":\"" + userId + "\"}", UserEntity.class));
    }

    /** Starts the app and chooses the 消息 tab; answers the message centre's page. */
    protected View openTab() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        tabStrip().getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no message tab");
    }

    protected ViewGroup tabStrip() {
        return (ViewGroup) ((PageNavigationView) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
    }

    /** The number on the 消息 tab's badge, or "" when it is hidden. */
    protected String tabBadge() {
        View badge = tabStrip().getChildAt(3).findViewById(R.id.special_tab_messages);
        return badge.getVisibility() == View.VISIBLE ? text(badge, R.id.round_message_tv) : "";
    }

    /** The number on a message centre row's badge, or "" when it is hidden. */
    protected static String badge(View page, int id) {
        View badge = page.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? text(badge, R.id.round_message_tv) : "";
    }

    /** Opens a screen the way the app started it. */
    protected static <T extends Activity> T open(Class<T> screen, Intent started) {
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** A list row's view (position counts the list's items, headers included), laid out. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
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
}
