/*
 * Places the device at a fixed coordinate so the home page shows the located city. It then opens
 * the city picker from that label and checks its letter groups, its open-store text and its four
 * hot cities. A tapped hot city closes the picker, and the home label shows the new city after the
 * main activity is paused and resumed.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Choosing the city from the home page. */
public class SelectCityTest extends Tab1Test {

    @Test
    public void listsHotAndLocatedCitiesAndThePickShowsOnHome() {
        // Set before the main activity is built, so its first location fix yields the city
        // asserted just below.
        locateDevice(22.5312, 113.9304); // 南山

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        TextView city = fragment(home.get(), HomeFragment.class).getView().findViewById(R.id.tv_city);
        assertEquals("深圳市", city.getText().toString());

        tap(city);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView letters = select.findViewById(R.id.mRecyclerView);
        // Six letter groups mean the city list has arrived. The located city and the hot list are
        // filled from the same answer.
        waitFor(() -> count(letters) == 6);
        assertEquals("深圳市", text(select, R.id.tv_location_city));
        assertEquals("已开通门店城市：深圳市、广州市、北京市、珠海市", text(select, R.id.tv_city_contents));
        RecyclerView hot = select.findViewById(R.id.rv_hot);
        assertEquals(4, count(hot));
        assertEquals("广州市", text(row(hot, 1, R.id.ll_layout), R.id.tv_city));

        tap(row(hot, 1, R.id.ll_layout));
        assertTrue(select.isFinishing());
        // The home label is refreshed only on resume, so the controller pauses and resumes the
        // activity before the check.
        home.pause().resume();
        assertEquals("广州市", city.getText().toString());
    }
}
