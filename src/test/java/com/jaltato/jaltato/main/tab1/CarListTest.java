/*
 * Exercises the car list fragment against the server's car model list: paging, the label chips,
 * the price sort, the brand picker and the filter popup. Each change sends a new
 * get_car_model_list request; shownAfter waits for the n-th answer before it reads the model
 * names, so every test counts its requests in order. lastRequest then shows the parameters that
 * change sent. page and cars are set by open or listBeforeItsAnswers and read by the helpers
 * within one test.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.carList.CarListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The car list and its label chips, price sort, brand picker and filter popup. */
public class CarListTest extends Tab1Test {

    /**
     * The fragment's root view and its car list; open or listBeforeItsAnswers sets page before any
     * helper reads it.
     */
    private View page;
    private RecyclerView cars;

    private void open() {
        page = fragment(startMain(), CarListFragment.class).getView();
        cars = page.findViewById(R.id.mRecyclerView);
        // Ready once the first page (20 cars plus the extra last row) and the 4 label chips have
        // arrived.
        waitFor(() -> count(cars) == 21 && count((RecyclerView) page.findViewById(R.id.rv_label)) == 4);
    }

    /** The list after the next request (the n-th) has been answered. */
    private List<String> shownAfter(int n) {
        // n counts every list request of the test, the opening one being 1.
        answered("car/get_car_model_list", n);
        List<String> out = new ArrayList<>();
        // The last row is not a car: 21 rows give 20 names, and a single row means nothing
        // matched.
        for (int i = 0; i < count(cars) - 1; i++) {
            out.add(text(item(cars, i), R.id.tv_model_name));
        }
        return out;
    }

    private Map<String, String> lastRequest() {
        List<Map<String, String>> asked = server.requests("car/get_car_model_list");
        return asked.get(asked.size() - 1);
    }

    @Test
    public void refreshesLoadsMoreUpToTheLastPageAndShowsNoDataWhenNothingMatches() {
        open();
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        assertEquals("奥迪A6L", text(item(cars, 0), R.id.tv_model_name));
        assertEquals("¥420/日", text(item(cars, 0), R.id.tv_min_price));
        assertEquals("2台可租", text(item(cars, 0), R.id.tv_car_count));

        refresh.autoLoadMore();
        // Page 2 adds 2 cars to the first 20.
        assertEquals(22, shownAfter(2).size());
        assertEquals("2", lastRequest().get("page_no"));
        refresh.autoLoadMore();
        // The idles let the load past the last page settle before the refresh.
        idle();
        idle();
        idle();
        refresh.autoRefresh();
        // A refresh starts again at page 1 with 20 cars.
        assertEquals(20, shownAfter(3).size());
        assertEquals("1", lastRequest().get("page_no"));

        tap(page.findViewById(R.id.ll_screen));
        PopupWindow screen = popup();
        // Filter choices that no car meets leave only the no-data row.
        tap(row((RecyclerView) screen.getContentView().findViewById(R.id.rv_ceiling), 1, R.id.tv_screen));
        tap(row((RecyclerView) screen.getContentView().findViewById(R.id.rv_seat), 2, R.id.tv_screen));
        tap(screen.getContentView().findViewById(R.id.tv_submit));
        assertEquals(0, shownAfter(4).size());
        assertTrue(shows(cars, "暂无数据"));
    }

    @Test
    public void chipsSortBrandAndFilterChangeWhatTheListShows() {
        open();
        tap(row((RecyclerView) page.findViewById(R.id.rv_label), 0, R.id.tv_text));
        // Chip 0 sends label_id 1 and narrows the list to six cars.
        assertEquals(List.of("比亚迪汉EV", "特斯拉Model 3", "比亚迪唐DM", "特斯拉Model Y", "比亚迪海豚", "特斯拉Model S"), shownAfter(2));
        assertEquals("1", lastRequest().get("label_id"));

        tap(page.findViewById(R.id.ll_price));
        assertEquals("比亚迪海豚", shownAfter(3).get(0));
        // A second tap on the price sort reverses the order and sends sort_type 2.
        tap(page.findViewById(R.id.ll_price));
        assertEquals("特斯拉Model S", shownAfter(4).get(0));
        assertEquals("2", lastRequest().get("sort_type"));

        tap(page.findViewById(R.id.ll_brand));
        RecyclerView groups = popup().getContentView().findViewById(R.id.rv_sort);
        // Group 4 of the brand picker holds its own list of brands; its first row picks the brand
        // of the three models shown, and the bar shows that brand's name.
        RecyclerView letterT = (RecyclerView) row(groups, 4, R.id.rv_sub);
        tap(row(letterT, 0, R.id.ll_layout));
        assertEquals(List.of("特斯拉Model S", "特斯拉Model Y", "特斯拉Model 3"), shownAfter(5));
        assertEquals("特斯拉", text(page, R.id.tv_brand_name));

        tap(page.findViewById(R.id.ll_brand));
        assertEquals("特斯拉", text(popup().getContentView(), R.id.tv_brand));
        // Clearing the brand keeps the chip's label, so the six labelled cars return and the bar
        // shows its default text.
        tap(popup().getContentView().findViewById(R.id.iv_clean));
        assertEquals(6, shownAfter(6).size());
        assertEquals("品牌", text(page, R.id.tv_brand_name));

        tap(page.findViewById(R.id.ll_screen));
        View screen = popup().getContentView();
        tap(row((RecyclerView) screen.findViewById(R.id.rv_price), 1, R.id.tv_screen));
        tap(row((RecyclerView) screen.findViewById(R.id.rv_seat), 1, R.id.tv_screen));
        tap(row((RecyclerView) screen.findViewById(R.id.rv_category), 1, R.id.tv_screen));
        tap(row((RecyclerView) screen.findViewById(R.id.rv_label), 3, R.id.tv_screen));
        // Price row 1 sends 300 to 600, and the sort chosen earlier (2) is still sent with the
        // filters.
        tap(screen.findViewById(R.id.tv_submit));
        assertEquals(List.of("奥迪Q5L", "特斯拉Model Y"), shownAfter(7));
        Map<String, String> asked = lastRequest();
        assertEquals(List.of("300", "600", "2", "2", "4", "2"), List.of(asked.get("min_price"), asked.get("max_price"),
                asked.get("seat_id"), asked.get("category_id"), asked.get("label_id"), asked.get("sort_type")));

        tap(page.findViewById(R.id.ll_screen));
        tap(popup().getContentView().findViewById(R.id.tv_reset));
        assertEquals(20, shownAfter(8).size());
        asked = lastRequest();
        // The four values join to an empty string only if each is sent as empty, since an absent
        // one would add "null".
        assertEquals("", asked.get("label_id") + asked.get("min_price") + asked.get("seat_id") + asked.get("category_id"));

        tap(page.findViewById(R.id.ll_brand));
        // The hot-brand list sits in group 0; its row 1 picks a brand with four models.
        RecyclerView hot = (RecyclerView) row((RecyclerView) popup().getContentView().findViewById(R.id.rv_sort), 0, R.id.rv_hot);
        tap(row(hot, 1, R.id.ll_layout));
        assertEquals(List.of("宝马X7", "宝马Z4", "宝马X5", "宝马3系"), shownAfter(9));
    }

    /** The list in a bare screen, the main looper not yet having run its category and brand answers. */
    private View listBeforeItsAnswers() {
        // Added with commitNow to a plain activity, the view exists at once while the category and
        // brand answers still wait on the main looper.
        CarListFragment list = new CarListFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list.getView();
    }

    @Test
    public void filterAndBrandTappedBeforeTheirListsArriveOpenOnceTheyHave() {
        page = listBeforeItsAnswers();
        // Clicked before the lists arrive; waitFor then lets the labels and any request still
        // under way finish, and the next tap opens the popup with all 4 labels.
        page.findViewById(R.id.ll_screen).performClick();
        waitFor(() -> count((RecyclerView) page.findViewById(R.id.rv_label)) == 4 && requestsUnderWay() == 0);
        tap(page.findViewById(R.id.ll_screen));
        assertEquals(4, count((RecyclerView) popup().getContentView().findViewById(R.id.rv_label)));

        // A second screen: butterknife lets one tap through until the main looper runs.
        page = listBeforeItsAnswers();
        page.findViewById(R.id.ll_brand).performClick();
        waitFor(() -> requestsUnderWay() == 0);
        tap(page.findViewById(R.id.ll_brand));
        assertTrue(count((RecyclerView) popup().getContentView().findViewById(R.id.rv_sort)) > 1);
    }
}
