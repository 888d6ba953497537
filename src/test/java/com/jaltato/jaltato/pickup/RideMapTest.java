/*
 * Covers GaoDeMapActivity as opened from the booking form's point fields and from a rental order.
 * The screen centres on the device location, updates its place name as the map is dragged,
 * searches tips within the shown city and changes city through SelectCityActivity. Its submit
 * writes the shown place back to the screen that opened it and finishes, or refuses when no place
 * is known. openMap waits until the address line has text, which marks the first lookup done, and
 * drag sends a full down-move-up gesture so the map moves as it would under a finger.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.main.tab1.pickUp.AppointmentFragment;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The map screen (GaoDeMapActivity). */
public class RideMapTest extends RideStandIn {

    @Test
    public void centresOnTheDeviceThenReopensAtTheChosenPoint() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        ActivityController<GaoDeMapActivity> controller = openMap(form, R.id.tv_start_point);
        GaoDeMapActivity map = controller.get();
        View screen = place(map);
        assertEquals("设为起点", text(screen, R.id.tv_submit));
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(screen, R.id.tv_name));
        assertEquals("广东省深圳市南山区粤海街道", text(screen, R.id.tv_address));
        // Dragging 300 px left shows a different place; dragging back by 300 px returns to the
        // first one, which the submit then writes.
        drag(map.findViewById(R.id.map_view), -300);
        assertEquals("广东省深圳市罗湖区桂园街道", text(screen, R.id.tv_name));
        drag(map.findViewById(R.id.map_view), 300);
        tap(screen, R.id.tv_submit);
        // After submit the screen finishes, and once it is destroyed the static
        // GaoDeMapActivity.mapActivity is expected to be null.
        assertTrue(map.isFinishing());
        controller.pause().stop().destroy();
        assertNull(GaoDeMapActivity.mapActivity);
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(form, R.id.tv_start_point));

        // The device is moved before reopening, yet the map opens on the point already in the
        // field and not on the new device position.
        locateDevice(23.1064, 113.3245);
        View again = place(openMap(form, R.id.tv_start_point).get());
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(again, R.id.tv_name));
    }

    @Test
    public void typingSearchesTipsInTheCityAndATipMovesTheMap() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        GaoDeMapActivity map = openMap(form, R.id.tv_end_point).get();
        View screen = place(map);
        assertEquals("设为终点", text(screen, R.id.tv_submit));
        type(map.getWindow().getDecorView(), R.id.et_search, "机场");
        RecyclerView tips = map.findViewById(R.id.mRecyclerView);
        // Typing 机场 yields one tip for the shown city; tapping it hides the tip list and moves the
        // map there.
        assertEquals(1, tips.getAdapter().getItemCount());
        tapRow(tips, 0, R.id.ll_layout);
        assertEquals(View.GONE, map.findViewById(R.id.ll_list).getVisibility());
        assertEquals("广东省深圳市宝安区福永街道深圳宝安国际机场", text(screen, R.id.tv_name));
        tap(screen, R.id.tv_submit);
        assertEquals("广东省深圳市宝安区福永街道深圳宝安国际机场", text(form, R.id.tv_end_point));
    }

    @Test
    public void withLocationDeniedATipStillSetsThePoint() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        // With location denied the map has no device point, so the tip's own name, not a full
        // address, becomes the point.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(form, R.id.tv_end_point);
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, started(main, GaoDeMapActivity.class)).setup().get();
        type(map.getWindow().getDecorView(), R.id.et_search, "机场");
        tapRow(map.findViewById(R.id.mRecyclerView), 0, R.id.ll_layout);
        assertEquals("深圳宝安国际机场", text(place(map), R.id.tv_name));
        tap(place(map), R.id.tv_submit);
        assertTrue(map.isFinishing());
        assertEquals("深圳宝安国际机场", text(form, R.id.tv_end_point));
    }

    @Test
    public void choosingACityMovesTheMapThere() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        tap(form, R.id.tv_start_point);
        ActivityController<GaoDeMapActivity> map = Robolectric.buildActivity(GaoDeMapActivity.class,
                started(main, GaoDeMapActivity.class)).setup();
        tap(map.get().findViewById(R.id.tv_city));
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class,
                started(map.get(), SelectCityActivity.class)).setup().get();
        RecyclerView hot = cities.findViewById(R.id.rv_hot);
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // Row 2 of hot cities is 北京市; pausing and resuming the map screen picks up the choice,
        // after which the centre's name starts with that city.
        tapRow(hot, 2, R.id.ll_layout);
        map.pause().resume();
        idle();

        View screen = place(map.get());
        assertEquals("北京市", text(map.get().getWindow().getDecorView(), R.id.tv_city));
        // The shown name doubles as the failure message, so a failing run prints where the map
        // landed.
        assertTrue(text(screen, R.id.tv_name), text(screen, R.id.tv_name).startsWith("北京市"));
    }

    @Test
    public void aPointWithNoKnownPlaceIsRefused() {
        openRides();
        View form = rideTab(0, AppointmentFragment.class).getView();
        // No place is known at these coordinates, so submit shows a toast and the screen stays
        // open with the field still empty.
        locateDevice(10.0, 150.0);
        tap(form, R.id.tv_start_point);
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, started(main, GaoDeMapActivity.class)).setup().get();
        idle();
        tap(map.findViewById(R.id.tv_submit));
        assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        assertEquals("", text(form, R.id.tv_start_point));
    }

    @Test
    public void rentalPickUpPointGoesBackToTheRentalOrder() {
        logIn("1");
        // The dates are 3 and 4 days ahead (3 × 86,400,000 ms = 259,200,000 ms), each at 10:00, so
        // the rental window lies after now.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 86400_000L));
        String nextDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 4 * 86400_000L));
        SubmitOrderActivity rental = Robolectric.buildActivity(SubmitOrderActivity.class, new Intent()
                .putExtra("id", "1").putExtra("start_time", day + " 10:00").putExtra("end_time", nextDay + " 10:00")).setup().get();
        tap(rental.findViewById(R.id.ll_start_address));
        GaoDeMapActivity map = Robolectric.buildActivity(GaoDeMapActivity.class, started(rental, GaoDeMapActivity.class)).setup().get();
        // Submitting without moving takes the device's place and writes it to the rental order's
        // start address, not to a ride form.
        tap(map.findViewById(R.id.tv_submit));
        assertEquals("广东省深圳市南山区粤海街道腾讯滨海大厦", text(rental.getWindow().getDecorView(), R.id.tv_start_address));
    }

    /** Drags the map sideways by dx pixels, as a finger does. */
    static void drag(View mapView, float dx) {
        // All three events share one down time t; the move comes 100 ms later and the up 200 ms
        // later, both at x = 500 + dx, so dx = -300 ends the finger at x = 200.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500 + dx, 500, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500 + dx, 500, 0));
        // idle() lets the work the gesture triggers run before the caller reads the place name.
        idle();
    }

    /** Taps a point field of the form and opens the map screen it starts. */
    ActivityController<GaoDeMapActivity> openMap(View form, int field) {
        tap(form, field);
        ActivityController<GaoDeMapActivity> map = Robolectric.buildActivity(GaoDeMapActivity.class, started(main, GaoDeMapActivity.class)).setup();
        // An empty address line means the first place lookup has not answered yet.
        waitFor(() -> text(place(map.get()), R.id.tv_address).length() > 0);
        return map;
    }
}
