package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.entity.UserEntity;
import com.jaltato.jaltato.main.tab1.HomeFragment;
import com.jaltato.jaltato.main.tab1.pickUp.AppointmentFragment;
import com.jaltato.jaltato.main.tab1.pickUp.PickUpFragment;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.utils.PreferencesManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the ride tests share: a fresh install with location allowed and the device in Shenzhen
 * (南山区, by 腾讯滨海大厦), the app started on 首页 › 接送, and the user's taps (the clock moves on
 * between taps, as DoubleUtils wants), the time picker, the map screen and the popups.
 */
abstract class RideStandIn extends StandInTest {
    static final double HERE_LAT = 22.5226;
    static final double HERE_LNG = 113.9355;

    /** Robolectric's clock starts again for each test, DoubleUtils' last accepted tap does not. */
    private static int testsRun;

    MainActivity main;
    HomeFragment home;
    PickUpFragment pickUp;

    @Before
    public void freshInstallInShenzhen() {
        // Preferences and DoubleUtils' last tap outlive a test in this sandbox; each test's taps
        // come hours after the earlier tests' taps.
        PreferencesManager.getInstance().setAppUserId("");
        PreferencesManager.getInstance().setCity("");
        ShadowSystemClock.advanceBy(Duration.ofHours(++testsRun));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveDevice(HERE_LAT, HERE_LNG);
    }

    static void moveDevice(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);
    }

    /** The last form the stand-in got on a route (waits for a first one). */
    static Map<String, String> last(String route) {
        waitFor(() -> server.requests(route).size() > 0);
        List<Map<String, String>> forms = server.requests(route);
        return forms.get(forms.size() - 1);
    }

    /** The ride order a form hands to the pay screen. */
    static PickPayEntity order(Intent toPay) {
        return (PickPayEntity) toPay.getBundleExtra("bundle").getSerializable("entity");
    }

    /** Logs a seeded user in as the app does after login. */
    static void logIn(String userId) {
        App.saveAsPerson(new Gson().fromJson("{\"app_user_id\":\"" + userId + "\"}", UserEntity.class));
    }

    /** Starts the app and chooses the top tab 接送; waits for the first quote. */
    void openRides() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        ((TabLayout) home.getView().findViewById(R.id.mTabLayout)).getTabAt(1).select();
        pickUp = fragment(home.getChildFragmentManager(), PickUpFragment.class);
        waitFor(() -> pic().getAdapter().getItemCount() > 0);
        idle();
    }

    /** Chooses one of 预约用车 / 代叫 / 接/送机 / 包车 and returns its form. */
    <F extends Fragment> F rideTab(int position, Class<F> type) {
        ((TabLayout) pickUp.getView().findViewById(R.id.mTabLayout)).getTabAt(position).select();
        idle();
        return fragment(pickUp.getChildFragmentManager(), type);
    }

    static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    RecyclerView pic() {
        return pickUp.getView().findViewById(R.id.rv_pic);
    }

    String strip(int id) {
        return text(pickUp.getView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A user's tap: some time after the last one, then whatever it posted runs. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Taps a view inside the row at position of a list. */
    static void tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, row);
        tap(row.itemView.getId() == id ? row.itemView : row.itemView.findViewById(id));
    }

    /**
     * Turns the time picker's wheels, as a user does, to the day after tomorrow at 10:00 (a day-time
     * ride, inside the bookable range), confirms it, and returns the time shown (tv_time, the tapped
     * view or inside the tapped row).
     */
    static String pickTime(View field) {
        tap(field);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 0);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, NumberPicker.class, wheels);
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(when.get(fields[i]));
            ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
        }
        tap(withText(picker, "确定"));
        return text(field.getParent() instanceof View ? (View) field.getParent() : field, R.id.tv_time);
    }

    static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window the app showed last (its content holds the given id). */
    View popup(int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null) {
                return views.get(i);
            }
        }
        throw new AssertionError("no popup with that view");
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    /** The activity the tap started, checked by class. */
    Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 预约用车 from here to 深圳北站 at the picked time; waits for the quote. */
    View readyToBook() {
        View form = rideTab(0, AppointmentFragment.class).getView();
        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        pointOnMap(main, form.findViewById(R.id.tv_end_point), "深圳北站");
        pickTime(form.findViewById(R.id.tv_time));
        waitFor(() -> strip(R.id.tv_predict_price).contains("¥"));
        return form;
    }

    /** The map screen's place panel (tv_name, tv_address, tv_submit); the tips' rows have the same ids. */
    static View place(Activity map) {
        return (View) map.findViewById(R.id.tv_submit).getParent();
    }

    /**
     * Opens the map screen a tap started and sets the point there: the device location, or the
     * first tip for a search.
     */
    void pointOnMap(Activity from, View field, String search) {
        tap(field);
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, started(from, GaoDeMapActivity.class)).setup().get();
        waitFor(() -> text(place(map), R.id.tv_address).length() > 0);
        if (search != null) {
            type(map.getWindow().getDecorView(), R.id.et_search, search);
            RecyclerView tips = map.findViewById(R.id.mRecyclerView);
            waitFor(() -> tips.getAdapter().getItemCount() > 0);
            tapRow(tips, 0, R.id.ll_layout);
        }
        tap(place(map), R.id.tv_submit);
    }
}
