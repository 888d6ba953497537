package com.jaltato.jaltato.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.user.LoginActivity;

import java.time.Duration;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.robolectric.Robolectric;

/** What the account tests share: a logged-out start, the login screen from a tab's guard, taps and typing. */
public abstract class AccountTest extends StandInTest {

    protected MainActivity main;

    /** Starts the app and taps the 我的 tab: its guard opens the login screen. */
    protected LoginActivity openLoginFromTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(4);
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    protected void tab(int index) {
        ViewGroup strip = (ViewGroup) ((PageNavigationView) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** The next activity started, passing over the system's permission requests. */
    protected static Intent nextStarted(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Taps a view outside DoubleUtils' 500 ms window. */
    protected static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
