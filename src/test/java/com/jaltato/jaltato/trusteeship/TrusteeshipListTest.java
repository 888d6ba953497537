/*
 * Checks the trusteeship tab's list of user 1's records against the test server, using the screens
 * set up by TrusteeshipScreens. openTab starts the app on the tab and waits for rows. Item 0 of
 * the adapter is the header, so every count is 1 plus the shown records. Each test first fills the
 * server with records through submit, then drives the list and reads the server's request log
 * (page_no per trusteeship/get_list call) and tables to see what the app asked for and what
 * changed.
 */
package com.jaltato.jaltato.trusteeship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.main.tab3.addTrusteeship.AddTrusteeshipActivity;
import com.jaltato.jaltato.main.tab3.details.TrusteeshipDetailsActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 托管 tab's list. */
public class TrusteeshipListTest extends TrusteeshipScreens {

    @Test
    public void listShowsEachRecordAndCopiesItsNumber() {
        // User 1 starts with two records, so the adapter holds the header plus two rows.
        RecyclerView list = openTab();
        assertEquals(3, list.getAdapter().getItemCount());

        // The header carries the add button, which opens AddTrusteeshipActivity.
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        tap(header.findViewById(R.id.tv_add_trusteeship));
        assertEquals(AddTrusteeshipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the refused record: it shows the number with its label, the status in red, the
        // car's details and the refusal reason.
        View refused = row(list, 1);
        assertEquals("托管编号：TG202400000001", text(refused, R.id.tv_number_no));
        assertEquals("未通过", text(refused, R.id.tv_status));
        assertEquals(Color.parseColor("#FE2828"), ((TextView) refused.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("凯美瑞", text(refused, R.id.tv_model_name));
        assertEquals("车主姓名：张小森", text(refused, R.id.tv_realname));
        assertEquals("购置年份：2020年   车辆属地：广东省-深圳市", text(refused, R.id.tv_car_year));
        assertEquals("¥150", text(refused, R.id.tv_expected_price));
        assertEquals("未通过原因：行驶证照片与车辆信息不符", text(refused, R.id.tv_cause));

        // An approved record hides the reason line altogether (GONE, not just empty).
        View approved = row(list, 2);
        assertEquals("已通过", text(approved, R.id.tv_status));
        assertEquals(View.GONE, approved.findViewById(R.id.tv_cause).getVisibility());

        // The copy button puts only the bare number on the clipboard, without the label shown in
        // the row, and confirms with a toast.
        tap(refused.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TG202400000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullsToRefreshAndLoadsMoreUpToTheLastPage() {
        // With the two seeded records this makes 22, more than the 20 that the first page shows.
        for (int i = 0; i < 20; i++) {
            submit("车型" + i);
        }
        RecyclerView list = openTab();
        // Only 20 rows arrive on the first page, so 2 records are left for page 2.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        // The newest record comes first: the last one submitted, 车型19, is in row 1, still waiting
        // for review with the waiting hint in the reason line.
        View waiting = row(list, 1);
        assertEquals("车型19", text(waiting, R.id.tv_model_name));
        assertEquals("待审核", text(waiting, R.id.tv_status));
        assertEquals("请耐心等待本森的专业人员和您联系。", text(waiting, R.id.tv_cause));

        SmartRefreshLayout refresh = fragment().getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Loading more appends page 2's two rows: 1 + 20 + 2 = 23 items.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 22);
        assertEquals("2", server.requests("trusteeship/get_list").get(1).get("page_no"));

        // the last page (tp 2) is loaded: pulling up asks for nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second pull-up after the last page must not send a third list request.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, server.requests("trusteeship/get_list").size());

        // A refresh asks for page 1 again and replaces the list, so it drops back to 20 rows.
        refresh.autoRefresh();
        waitFor(() -> server.requests("trusteeship/get_list").size() == 3);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
        assertEquals("1", server.requests("trusteeship/get_list").get(2).get("page_no"));
    }

    @Test
    public void deletingFromTheDetailsAfterALoadMoreShowsTheOthers() {
        // With the two seeded records this makes 21: 20 on page 1 and 1 on page 2.
        for (int i = 0; i < 19; i++) {
            submit("车型" + i);
        }
        RecyclerView list = openTab();
        ((SmartRefreshLayout) fragment().getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 21);
        // Row 1 is the newest, 车型18; tapping it opens the details screen with the record's id in
        // the intent.
        tap(row(list, 1).findViewById(R.id.ll_layout));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TrusteeshipDetailsActivity.class.getName(), open.getComponent().getClassName());
        String id = open.getStringExtra("id");
        // The record's number is read from the server so the details screen can be known to have
        // loaded it.
        String number = record("trusteeships", id).get("number_no").getAsString();

        // The details screen is built from the captured intent, as the app would start it.
        TrusteeshipDetailsActivity details = Robolectric.buildActivity(TrusteeshipDetailsActivity.class, open).setup().get();
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_number_no).endsWith(number));
        // The right-hand title icon opens a popup whose delete item asks for confirmation in a
        // HintDialog.
        tap(details.findViewById(R.id.mIvRight));
        tap(popup().getContentView().findViewById(R.id.tv_delete));
        HintDialog confirm = (HintDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除此条托管信息吗?", text(confirm.getWindow().getDecorView(), R.id.tv_hint));
        tap(confirm.findViewById(R.id.tv_confirm));

        // After the delete the details screen closes and the list reloads from page 1: 21 − 1 = 20
        // rows, the last request is for page 1, and 车型17 is now the newest.
        waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 20);
        assertEquals("1", last("trusteeship/get_list").get("page_no"));
        assertEquals("车型17", text(row(list, 1), R.id.tv_model_name));
        assertTrue(server.table("trusteeships").stream().noneMatch(t -> t.get("id").getAsString().equals(id)));
    }

    @Test
    public void aLaterPageEmptiedOnTheServerKeepsTheRowsShown() {
        // As above, 21 records: a full page 1 and one record on page 2.
        for (int i = 0; i < 19; i++) {
            submit("车型" + i);
        }
        RecyclerView list = openTab();
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        // one record goes on the server, so page 2 comes back empty
        Api.getApiService().trusteeship_trusteeship_delete(Api.HOST + "trusteeship/trusteeship_delete.html", "1",
                App.getAppUserId()).blockingFirst();

        SmartRefreshLayout refresh = fragment().getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // Waits for the page 2 request and for no request to be still running, then idles past the
        // load-more animation.
        waitFor(() -> server.requests("trusteeship/get_list").size() == 2 && requestsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The empty page leaves the 20 shown rows in place, and the layout is back to idle, not
        // stuck loading.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** Another trusteeship of user 1, sent as the add form sends it. */
    private static void submit(String model) {
        // blockingFirst waits for the server's answer, so the record exists before the tab is
        // opened.
        Api.getApiService().trusteeship_trusteeship_action(Api.HOST + "trusteeship/trusteeship_action.html", "",
                "王五", "13900000001", "大众", model, "2021", "广东省", "广州市", "100", "",
                "p1", "p2", "p3", "p4", "d1", "d2", "ia", "ci", "co", "", "", "", "", App.getAppUserId()).blockingFirst();
    }
}
