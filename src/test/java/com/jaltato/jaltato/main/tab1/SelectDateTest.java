/*
 * Tests the rental date screen for car 102 in both of its modes. Type 1 goes on to
 * SubmitOrderActivity and finishes, and type 2 returns the chosen times as an activity result.
 * Each test logs in user 1 and waits for the screen's first settlement request. It then picks days
 * relative to today with tapDay and checks the times list, the day count, the rent and the start
 * and end times passed on.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking the rental dates and times. */
public class SelectDateTest extends Tab1Test {

    /** The date screen as car details (type "1") or the order screen (type "2") opens it. */
    private static SelectDateActivity open(String type) {
        logIn("1");
        SelectDateActivity date = Robolectric.buildActivity(SelectDateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class).putExtra("id", "102").putExtra("type", type))
                .setup().get();
        // The screen asks for its settlement once on opening. Waiting for it here makes the later
        // counts in the tests start from 1.
        answered("order/get_settlement_info", 1);
        return date;
    }

    /** Taps the calendar day some days after today (the first day marked, as today or as the start). */
    private static void tapDay(SelectDateActivity date, int days) {
        RecyclerView calendar = date.findViewById(R.id.calendar_list_recycler);
        // Scans from the top for the first row whose tip reads 今天 or 开始. Rows with no tip view, or
        // one that is not a TextView, are skipped, since row returns null there.
        int today = 0;
        while (!(row(calendar, today, R.id.calendar_list_day_tip) instanceof TextView)
                || !((TextView) row(calendar, today, R.id.calendar_list_day_tip)).getText().toString().matches("今天|开始")) {
            today++;
        }
        // Counts only later rows with day text, so blank filler cells are not counted: with days
        // 3, the third dated row after today is tapped. The calendar must hold that many later
        // days.
        int seen = 0;
        for (int i = today + 1; ; i++) {
            View day = row(calendar, i, R.id.calendar_list_day_tv);
            if (day != null && ((TextView) day).getText().length() > 0 && ++seen == days) {
                tap(item(calendar, i));
                return;
            }
        }
    }

    @Test
    public void picksDatesAndTimesShowsDaysAndRentAndOpensTheOrder() {
        SelectDateActivity date = open("1");
        // The first tap sets the start day and the second the end day, so days 1 and 3 give the
        // two-day span checked below.
        tapDay(date, 1);
        tapDay(date, 3);
        answered("order/get_settlement_info", 2);
        // The second recorded time list request belongs to the new start day, so its start_time is
        // tomorrow's date.
        assertEquals(LocalDate.now().plusDays(1).toString(), server.requests("car/get_time_list").get(1).get("start_time"));
        RecyclerView starts = date.findViewById(R.id.rv_start_time);
        RecyclerView ends = date.findViewById(R.id.rv_end_time);
        assertEquals(25, count(starts));
        assertEquals("08:00", text(item(starts, 0), R.id.tv_time));
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM月dd日")), text(date, R.id.tv_start_month));
        assertEquals("2天", text(date, R.id.tv_days));
        // ¥840.00 for two days is 420 a day. The three-day check below gives ¥1260.00 at the same
        // rate.
        assertEquals("¥840.00", text(date, R.id.tv_total_price));

        // Row 4 of the end times is 10:00, the start time being 08:00. From day 1 at 08:00 to day
        // 3 at 10:00 is two days and two hours, which counts as 3天.
        tap(row(ends, 4, R.id.tv_time));
        answered("order/get_settlement_info", 3);
        assertEquals("3天", text(date, R.id.tv_days));
        assertEquals("¥1260.00", text(date, R.id.tv_total_price));

        tap(date.findViewById(R.id.tv_submit));
        Intent order = shadowOf(date).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("102", order.getStringExtra("id"));
        // The start keeps the first listed time, 08:00, and the end keeps the 10:00 chosen above.
        assertEquals(day(1, "08:00"), order.getStringExtra("start_time"));
        assertEquals(day(3, "10:00"), order.getStringExtra("end_time"));
        assertTrue(date.isFinishing());
    }

    @Test
    public void needsBothDatesAndReturnsThemToTheOrder() {
        SelectDateActivity date = open("2");
        tapDay(date, 2);
        // Only the start day is set, so submitting shows the choose-a-date toast and nothing is
        // returned.
        tap(date.findViewById(R.id.tv_submit));
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());

        tapDay(date, 3);
        answered("order/get_settlement_info", 2);
        tap(date.findViewById(R.id.tv_submit));
        // Type 2 hands back the times with result code 1026. SubmitOrderTest feeds the same code
        // back when it fakes this screen.
        assertEquals(1026, shadowOf(date).getResultCode());
        assertEquals(day(2, "08:00"), shadowOf(date).getResultIntent().getStringExtra("start_time"));
        assertEquals(day(3, "08:00"), shadowOf(date).getResultIntent().getStringExtra("end_time"));
        assertTrue(date.isFinishing());
    }
}
