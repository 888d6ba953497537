package com.jaltato.jaltato.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Car circle tests: user 1 (13800000001) logged in, kept as the app keeps it after login, and
 * taps spaced past the app's double-click guard.
 */
public abstract class CircleTestBase extends StandInTest {

    @Before
    public void logIn() throws Exception {
        PreferencesManager.getInstance().setAppUserId("1");
        // DoubleUtils keeps its last tap in a static across tests, while the clock starts again.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    @After
    public void logOut() {
        PreferencesManager.getInstance().setAppUserId("");
    }

    /** A user's tap, a second after the last one; then a second passes. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap that opens PictureSelector: its own 800 ms double-click guard runs on wall-clock time. */
    protected static void tapPicker(View v) throws InterruptedException {
        Thread.sleep(850);
        tap(v);
    }

    /** The app started and tab 车圈 chosen; returns the feed. */
    protected static CarCircleFragment openCircleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup strip = (ViewGroup) ((PageNavigationView) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        tap(strip.getChildAt(1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarCircleFragment) {
                return (CarCircleFragment) f;
            }
        }
        throw new AssertionError("no car circle fragment");
    }

    /** The activity started for a result with this request code (what PictureSelector.forResult opened). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity a, int requestCode) {
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == requestCode) {
                found = r;
            }
        }
        return found;
    }

    /** The item view of a list row, after laying the list out. */
    protected static View row(RecyclerView list, int adapterPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(adapterPosition);
        if (h == null) {
            throw new AssertionError("row " + adapterPosition + " not laid out");
        }
        return h.itemView;
    }

    /** The last form the stand-in got on a route. */
    protected static Map<String, String> last(String route) {
        List<Map<String, String>> r = server.requests(route);
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
