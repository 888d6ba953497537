/*
 * Drives the airport tab (index 2 of the ride tabs) through Robolectric. Each test logs in, opens
 * the rides screen, then taps form fields and builds each screen a tap starts from the intent it
 * sent, so the places picked there come back into the form. The tests check the form text, the
 * parameters of the last quote request and the order handed to PickSubmitActivity. searchPoint
 * bundles the tap, the keyword typed into the picker and the choice of the first row, and needs
 * the rides screen to be open first.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.main.tab1.pickUp.AirportFragment;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectAirportActivity;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Airport pick-up and drop-off (接/送机), points from SelectAirportActivity. */
public class AirportRideTest extends RideStandIn {

    @Test
    public void booksAnAirportRideFromTheCitysAirportToASearchedPlace() {
        logIn("1");
        openRides();
        View form = rideTab(2, AirportFragment.class).getView();

        tap(form, R.id.tv_start_point);
        SelectAirportActivity airports = Robolectric.buildActivity(SelectAirportActivity.class,
                started(main, SelectAirportActivity.class)).setup().get();
        assertEquals("深圳市", text(airports.getWindow().getDecorView(), R.id.tv_city));
        RecyclerView tips = airports.findViewById(R.id.mRecyclerView);
        // The tip list fills in asynchronously; with no keyword typed it is expected to hold
        // exactly one airport for the shown city, so row 0 is that airport.
        waitFor(() -> tips.getAdapter().getItemCount() == 1);
        tapRow(tips, 0, R.id.ll_layout);
        assertEquals("深圳宝安国际机场", text(form, R.id.tv_start_point));

        searchPoint(form, R.id.tv_end_point, "深圳北站");
        assertEquals("深圳北站", text(form, R.id.tv_end_point));

        pickTime(form.findViewById(R.id.tv_time));
        waitFor(() -> strip(R.id.tv_predict_price).startsWith("预估价：¥"));
        // In these tests type 4 marks an airport quote (2 for booking, 3 for someone else, 5 for
        // charter), and the quote carries the chosen airport's start latitude as a string.
        assertEquals("4", last("car/get_pick_up_list").get("type"));
        assertEquals("22.639258", last("car/get_pick_up_list").get("start_point_lat"));
        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("4", order.getCategory_type());
        assertEquals("深圳宝安国际机场", order.getStart_point());
        assertEquals("深圳北站", order.getEnd_point());
    }

    @Test
    public void aStartPickedAfterASwapIsSwappedBackWithTheShownRoute() {
        logIn("1");
        openRides();
        View form = rideTab(2, AirportFragment.class).getView();
        searchPoint(form, R.id.tv_start_point, "机场");
        searchPoint(form, R.id.tv_end_point, "深圳北站");
        pickTime(form.findViewById(R.id.tv_time));
        // After this first swap the airport sits in the end field, so the next start search
        // replaces the former end and leaves the airport alone.
        tap(form, R.id.iv_exchange);
        searchPoint(form, R.id.tv_start_point, "世界之窗");
        assertEquals("深圳宝安国际机场", text(form, R.id.tv_end_point));

        // Swapping back must pair the airport with the place picked while swapped, and the order
        // then carries that pair.
        tap(form, R.id.iv_exchange);
        assertEquals("深圳宝安国际机场", text(form, R.id.tv_start_point));
        assertEquals("世界之窗", text(form, R.id.tv_end_point));
        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("深圳宝安国际机场", order.getStart_point());
        assertEquals("世界之窗", order.getEnd_point());
    }

    @Test
    public void choosingAnotherCityListsItsAirports() {
        logIn("1");
        openRides();
        View form = rideTab(2, AirportFragment.class).getView();
        tap(form, R.id.tv_start_point);
        ActivityController<SelectAirportActivity> airports = Robolectric.buildActivity(SelectAirportActivity.class,
                started(main, SelectAirportActivity.class)).setup();
        tap(airports.get().findViewById(R.id.tv_city));
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class,
                started(airports.get(), SelectCityActivity.class)).setup().get();
        RecyclerView hot = cities.findViewById(R.id.rv_hot);
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // Row 1 of the hot-city list is expected to be 广州市.
        tapRow(hot, 1, R.id.ll_layout);
        // Pausing and resuming the airport screen runs its resume step after the city screen
        // closes, and idle() lets pending work finish, so the label and tip list reflect the new
        // city before the checks.
        airports.pause().resume();
        idle();

        assertEquals("广州市", text(airports.get().getWindow().getDecorView(), R.id.tv_city));
        RecyclerView tips = airports.get().findViewById(R.id.mRecyclerView);
        tapRow(tips, 0, R.id.ll_layout);
        assertEquals("广州白云国际机场", text(form, R.id.tv_start_point));
        // The shop check is repeated for the new city, as the last get_is_shop request shows.
        assertEquals("广州市", last("car/get_is_shop").get("city"));
    }

    /** Taps a point field and picks the first place found for the keyword. */
    void searchPoint(View form, int field, String keyword) {
        tap(form, field);
        SelectAirportActivity places = Robolectric.buildActivity(SelectAirportActivity.class,
                started(main, SelectAirportActivity.class)).setup().get();
        // The keyword goes through the search box, and row 0 of the result list is tapped without
        // waiting, so the results must already be there when type returns.
        type(places.getWindow().getDecorView(), R.id.et_search, keyword);
        tapRow(places.findViewById(R.id.mRecyclerView), 0, R.id.ll_layout);
    }
}
