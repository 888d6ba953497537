/*
 * Drives the search screen from the home page's search icon, through a keyword search, then label,
 * price and seat filters, and ends on choosing a ride. Each step checks the lists, the toasts or
 * the request parameters only after the server's answers have been taken in. Picking a ride closes
 * search and leaves the main activity showing that car on its pick-up page.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.pickUp.PickUpFragment;
import com.jaltato.jaltato.main.tab1.search.SearchActivity;
import com.jaltato.jaltato.main.tab1.search.SearchCarFragment;
import com.jaltato.jaltato.main.tab1.search.SearchPickFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Searching cars and rides by keyword. */
public class SearchTest extends Tab1Test {

    @Test
    public void findsCarsWithTheSameChipsAndRidesWhosePickGoesHome() {
        MainActivity main = startMain();
        View home = fragment(main, HomeFragment.class).getView();
        tap(home.findViewById(R.id.iv_search));
        // The search screen is built from the intent the main activity recorded when the icon was
        // tapped, so it opens with the same extras a real start would carry.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        tap(search.findViewById(R.id.tv_search));
        // A tap with the field still empty only shows this toast and runs no search.
        assertEquals("请输入内容进行搜索", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("宝马");
        tap(search.findViewById(R.id.tv_search));
        View carPage = fragment(search, SearchCarFragment.class).getView();
        RecyclerView cars = carPage.findViewById(R.id.mRecyclerView);
        RecyclerView rides = fragment(search, SearchPickFragment.class).getView().findViewById(R.id.mRecyclerView);
        // Cars and rides come from separate requests, so the test waits until both are in: four
        // car rows and one ride row.
        waitFor(() -> count(cars) == 4 && count(rides) == 1);
        assertEquals("宝马X5", text(item(cars, 0), R.id.tv_model_name));
        assertTrue(carPage.findViewById(R.id.ll_top).getVisibility() == View.VISIBLE);

        // Picking the second label sends a new car list request, and the list drops to three rows.
        tap(row((RecyclerView) carPage.findViewById(R.id.rv_label), 1, R.id.tv_text));
        waitFor(() -> count(cars) == 3);
        tap(carPage.findViewById(R.id.ll_price));
        // The price tap sends the fourth car list request. Index 3 below reads its parameters,
        // which still carry the keyword and label_id 2 from before.
        answered("car/get_car_model_list", 4);
        assertEquals("宝马X5", text(item(cars, 0), R.id.tv_model_name));
        assertEquals("宝马", server.requests("car/get_car_model_list").get(3).get("key"));
        assertEquals("2", server.requests("car/get_car_model_list").get(3).get("label_id"));

        tap(carPage.findViewById(R.id.ll_screen));
        // The filter popup dims the screen with the translucent view, and submitting the filter
        // hides it again.
        assertTrue(search.findViewById(R.id.mViewTranslucent).getVisibility() == View.VISIBLE);
        tap(row((RecyclerView) popup().getContentView().findViewById(R.id.rv_seat), 2, R.id.tv_screen));
        tap(popup().getContentView().findViewById(R.id.tv_submit));
        waitFor(() -> count(cars) == 1);
        assertEquals("宝马X7", text(item(cars, 0), R.id.tv_model_name));
        assertTrue(search.findViewById(R.id.mViewTranslucent).getVisibility() == View.GONE);

        assertEquals("宝马X5", text(item(rides, 0), R.id.tv_model_name));
        // Choosing a ride finishes search and turns the home pager to page 1, which shows that
        // car's name.
        tap(row(rides, 0, R.id.iv_change));
        assertTrue(search.isFinishing());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("宝马X5", text(fragment(main, PickUpFragment.class).getView(), R.id.tv_car_name));
    }
}
