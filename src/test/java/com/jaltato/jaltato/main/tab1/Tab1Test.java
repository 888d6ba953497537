package com.jaltato.jaltato.main.tab1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.utils.PreferencesManager;

import java.time.LocalDate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The car rental tests' common steps: start the app or a screen, log in, tap, read lists. */
public abstract class Tab1Test extends StandInTest {

    protected MainActivity startMain() {
        startApp();
        idle();
        return main;
    }

    /** As MainActivity keeps the device's location fix. */
    protected static void storeLocation() {
        PreferencesManager.getInstance().setLocationAddress("广东省深圳市南山区科技园");
        PreferencesManager.getInstance().setLocationLat("22.5312");
        PreferencesManager.getInstance().setLocationLng("113.9304");
    }

    /** "yyyy-MM-dd HH:mm" some days from today. */
    protected static String day(int days, String time) {
        return LocalDate.now().plusDays(days) + " " + time;
    }

    /** What the date screen sends the order screen. */
    protected static Intent orderIntent(String carId, String start, String end) {
        return new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("id", carId).putExtra("start_time", start).putExtra("end_time", end);
    }

    /** The order screen as the date screen opens it, its settlement loaded. */
    protected static SubmitOrderActivity submitOrder(String carId, String start, String end) {
        int asked = server.requests("order/get_settlement_info").size();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, orderIntent(carId, start, end)).setup().get();
        answered("order/get_settlement_info", asked + 1);
        return submit;
    }

    /** Waits until the stand-in has had n requests of a route and the app has taken the answers. */
    protected static void answered(String route, int n) {
        waitFor(() -> server.requests(route).size() >= n && requestsUnderWay() == 0);
        idle();
    }

    protected static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether a text shows anywhere under a view (e.g. a list's empty view). */
    protected static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** A list row, the list laid out first. */
    protected static View item(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A child view of a list row (or the row itself when it has that id). */
    protected static View row(RecyclerView list, int position, int id) {
        View item = item(list, position);
        return item.getId() == id ? item : item.findViewById(id);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first fragment of a class, looking through child fragments too. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
