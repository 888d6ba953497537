/*
 * Tests the car circle feed and its search screen. The feed shows the four seed posts newest first
 * in a two-column staggered grid. A like from a card toggles and returns to the card that sent it
 * even when another card is tapped meanwhile. A reload after a load-more shows each post once, and
 * search filters by title and refuses blank input. Each test reads request fields recorded by the
 * server to check what the screens sent.
 */
package com.jaltato.jaltato.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.entity.CarCircleEntity;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.main.tab2.SearchCircleActivity;
import com.jaltato.jaltato.main.tab2.adapter.CarCircleAdapter;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The feed, liking from a card, searching posts by title. */
public class FeedTest extends CircleTestBase {

    @Test
    public void feedShowsTwoColumnCardsAndALikeTogglesBack() {
        CarCircleFragment feed = openCircleTab();
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The staggered grid lays the cards out in two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // newest first: post 4 by 李驾到, nobody likes it yet
        assertEquals("广州塔夜景", text(row(list, 0), R.id.tv_title));
        assertEquals("李驾到", text(row(list, 0), R.id.tv_nickname));
        assertEquals("0", text(row(list, 0), R.id.tv_count));

        // A like goes from 0 to 1 and back to 0, and each tap sends its own discover/discover_like
        // request.
        tap(row(list, 0).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(list, 0), R.id.tv_count).equals("1"));
        tap(row(list, 0).findViewById(R.id.ll_zan));
        waitFor(() -> text(row(list, 0), R.id.tv_count).equals("0"));
        // The second request, the unlike, also names post 4, the card's own post.
        assertEquals("4", server.requests("discover/discover_like").get(1).get("discover_id"));
    }

    @Test
    public void aLikeAnswerGoesToTheLikedCardAfterAnotherCardIsTapped() {
        CarCircleFragment feed = openCircleTab();
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Records the second card's count now, so the check below can show the like answer left it
        // unchanged.
        String other = text(row(list, 1), R.id.tv_count);
        View like = row(list, 0).findViewById(R.id.ll_zan);
        View card = row(list, 1).findViewById(R.id.ll_layout);

        // the second card is tapped before the like's answer is let in
        idle();
        // The two clicks run back to back, so the second card is tapped while the like request is
        // still open.
        like.performClick();
        card.performClick();
        // Waits for exactly one like request and nothing under way, meaning the like's answer has
        // been handled.
        waitFor(() -> server.requests("discover/discover_like").size() == 1 && requestsUnderWay() == 0);
        assertEquals("1", text(row(list, 0), R.id.tv_count));
        assertEquals(other, text(row(list, 1), R.id.tv_count));
    }

    @Test
    public void comingBackAfterALoadMoreShowsEachPostOnce() {
        // Nineteen posts plus the four seed posts make 23, so the first page fills with 20 and
        // load-more brings the last 3.
        for (int i = 0; i < 19; i++) {
            // Posts are created through the API service directly, and blockingFirst makes each one
            // exist before the feed opens.
            Api.getApiService().discover_discover_action(Api.HOST + "discover/discover_action.html", "", "帖子" + i,
                    "", "", "", "", App.getAppUserId()).blockingFirst();
        }
        CarCircleFragment feed = openCircleTab();
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 23);

        tap(row(list, 0).findViewById(R.id.ll_layout));
        started(main, CarCircleDetailsActivity.class);
        int sent = server.requests("discover/get_list").size();
        // Pausing and resuming app is expected to send exactly one new get_list request.
        app.pause().resume();
        waitFor(() -> server.requests("discover/get_list").size() == sent + 1 && requestsUnderWay() == 0);
        // The reload asks for page 1, not the page reached by load-more.
        assertEquals("1", last("discover/get_list").get("page_no"));
        List<CarCircleEntity> shown = ((CarCircleAdapter) list.getAdapter()).getData();
        assertEquals(20, shown.size());
        // Twenty rows with twenty distinct ids means the first page replaced the 23 rows instead
        // of being added to them.
        assertEquals(20, shown.stream().map(CarCircleEntity::getId).distinct().count());
    }

    @Test
    public void searchFindsPostsByTitle() {
        SearchCircleActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        // The search screen starts by listing all four posts before any query is typed.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        ((EditText) search.findViewById(R.id.et_search)).setText("广州");
        tap(search.findViewById(R.id.tv_search));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("广州塔夜景", text(row(list, 0), R.id.tv_title));
        // The query goes to discover/get_list as its title field, and only post 4 has that word in
        // its title.
        assertEquals("广州", last("discover/get_list").get("title"));
    }

    @Test
    public void emptySearchIsRefused() {
        SearchCircleActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The request count taken here proves that the blank search below sends nothing.
        int sent = server.requests("discover/get_list").size();

        ((EditText) search.findViewById(R.id.et_search)).setText("   ");
        tap(search.findViewById(R.id.tv_search));
        assertTrue(ShadowToast.showedToast("请输入内容进行搜索"));
        assertEquals(sent, server.requests("discover/get_list").size());
    }

    /**
     * Taps the feed's search icon, checks that the recorded intent targets SearchCircleActivity,
     * and builds the screen from that intent.
     */
    private SearchCircleActivity openSearch() {
        CarCircleFragment feed = openCircleTab();
        tap(feed.getView().findViewById(R.id.iv_search));
        Intent next = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(SearchCircleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchCircleActivity.class, next).setup().get();
    }

}
