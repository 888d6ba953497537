package com.jaltato.jaltato.pickup;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.main.tab1.HomeFragment;
import com.jaltato.jaltato.main.tab1.pickUp.AppointmentFragment;
import com.jaltato.jaltato.main.tab1.pickUp.PickUpFragment;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What the ride tests share: location allowed and the device in Shenzhen (南山区, by 腾讯滨海大厦),
 * the app started on 首页 › 接送, the time picker, the map screen and the popups.
 */
abstract class RideStandIn extends StandInTest {
    static final double HERE_LAT = 22.5226;
    static final double HERE_LNG = 113.9355;

    HomeFragment home;
    PickUpFragment pickUp;

    @Before
    public void locatedInShenzhen() {
        locateDevice(HERE_LAT, HERE_LNG);
    }

    /** The ride order a form hands to the pay screen. */
    static PickPayEntity order(Intent toPay) {
        return (PickPayEntity) toPay.getBundleExtra("bundle").getSerializable("entity");
    }

    /** Starts the app and chooses the top tab 接送; waits for the first quote. */
    void openRides() {
        startApp();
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

    RecyclerView pic() {
        return pickUp.getView().findViewById(R.id.rv_pic);
    }

    String strip(int id) {
        return text(pickUp.getView(), id);
    }

    static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** Taps a view inside the row at position of a list. */
    static void tapRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        tap(row.getId() == id ? row : row.findViewById(id));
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
        List<NumberPicker> wheels = all(picker, NumberPicker.class);
        for (int i = 0; i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(when.get(fields[i]));
            ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, old, wheel.getValue());
        }
        tap(withText(picker, "确定"));
        return text(field.getParent() instanceof View ? (View) field.getParent() : field, R.id.tv_time);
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
