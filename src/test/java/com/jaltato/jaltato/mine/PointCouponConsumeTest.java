/*
 * Checks the points, coupons and consumption screens for seeded user 1, and the two ways a coupon
 * screen is opened. From the 我的 tab, using a coupon leaves the screen open; from the order form it
 * is opened for a result, so choosing a coupon closes it and the form applies the discount. A
 * third test builds the coupon screen with a category and a price threshold to see which coupons
 * it lists. Rows are read through rowAt, so rows outside the visible area are laid out first.
 */
package com.jaltato.jaltato.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.main.tab5.consume.ConsumeActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.point.PointActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PointCouponConsumeTest extends MoneyTestBase {

    @Test
    public void pointsCouponsAndConsumptionShowTheUsersRecords() {
        openMineTab("1", "500.00");

        PointActivity points = openFromMine(R.id.ll_point, PointActivity.class);
        RecyclerView gained = pageList(points, 0);
        RecyclerView spent = pageList(points, 1);
        // Points has two pages: gained, with three records, and spent, with one.
        waitFor(() -> gained.getAdapter().getItemCount() == 3 && spent.getAdapter().getItemCount() == 1);
        // The total is found through the window, not through a page.
        assertEquals("1200", text(points.getWindow().getDecorView(), R.id.tv_point));
        assertEquals("[积分抵扣, -480]", List.of(text(rowAt(spent, 0), R.id.tv_title), text(rowAt(spent, 0), R.id.tv_balance_price)).toString());
        assertEquals("[订单奖励 JT202400000002, +520]", List.of(text(rowAt(gained, 0), R.id.tv_title), text(rowAt(gained, 0), R.id.tv_balance_price)).toString());
        // The confirm button opens the rules page in the web view screen.
        tap(points.findViewById(R.id.mTvConfirm));
        Intent rules = shadowOf(points).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url").endsWith("/h5/index/category_info?id=2101"));

        // Each screen is opened from the same 我的 tab, which stays behind the earlier ones.
        CouponActivity coupons = openFromMine(R.id.ll_coupon, CouponActivity.class);
        RecyclerView unused = pageList(coupons, 0);
        RecyclerView used = pageList(coupons, 1);
        RecyclerView expired = pageList(coupons, 2);
        // The three pages hold unused, used and expired coupons.
        waitFor(() -> unused.getAdapter().getItemCount() == 2 && used.getAdapter().getItemCount() == 1
                && expired.getAdapter().getItemCount() == 1);
        assertEquals("接送立减券", text(rowAt(unused, 0), R.id.tv_title));
        assertEquals("周末租车券", text(rowAt(used, 0), R.id.tv_title));
        assertEquals("新人租车券", text(rowAt(expired, 0), R.id.tv_title));
        // Only an unused coupon offers the use button.
        assertEquals(View.VISIBLE, rowAt(unused, 0).findViewById(R.id.tv_to_user).getVisibility());
        assertEquals(View.GONE, rowAt(used, 0).findViewById(R.id.tv_to_user).getVisibility());
        // Opened from the 我的 tab, using a coupon does not close the screen.
        tap(rowAt(unused, 0).findViewById(R.id.tv_to_user));
        assertFalse(coupons.isFinishing());

        ConsumeActivity consume = openFromMine(R.id.ll_consume, ConsumeActivity.class);
        RecyclerView records = consume.findViewById(R.id.mRecyclerView);
        TextView total = consume.findViewById(R.id.tv_price);
        // The total and the records arrive separately, so both are waited for.
        waitFor(() -> total.getText().toString().equals("¥1180.00") && records.getAdapter().getItemCount() == 3);
        assertEquals("[租车订单 JT202400000002, 520.00]", List.of(text(rowAt(records, 1), R.id.tv_title), text(rowAt(records, 1), R.id.tv_balance_price)).toString());
    }

    @Test
    public void aCouponChosenFromTheOrderFormGoesBackToIt() {
        logIn("1");
        // Locale.ROOT keeps the date digits the same whatever the device locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long now = System.currentTimeMillis();
        // 86400_000 ms is one day, so the rental runs from tomorrow 10:00 to the day after at
        // 10:00.
        Intent form = new Intent().putExtra("id", "401")
                .putExtra("start_time", day.format(new Date(now + 86400_000L)) + " 10:00")
                .putExtra("end_time", day.format(new Date(now + 2 * 86400_000L)) + " 10:00");
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class,
                form.setClass(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)).setup().get();
        TextView count = order.findViewById(R.id.tv_coupon_count);
        // The form first counts one usable coupon.
        waitFor(() -> count.getText().toString().equals("1张可用"));

        tap(order.findViewById(R.id.ll_coupon));
        ShadowActivity.IntentForResult asked = shadowOf(order).getNextStartedActivityForResult();
        // The form passes its price as the threshold the coupon screen filters by.
        assertEquals("260.0", asked.intent.getStringExtra("price_threshold"));
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, asked.intent).setup().get();
        RecyclerView unused = pageList(coupons, 0);
        // With that threshold a single unused coupon is listed.
        waitFor(() -> unused.getAdapter().getItemCount() == 1);
        assertEquals("新人租车券", text(rowAt(unused, 0), R.id.tv_title));
        tap(rowAt(unused, 0).findViewById(R.id.tv_to_user));
        // Opened for a result, choosing the coupon closes the screen with result code 301.
        assertTrue(coupons.isFinishing());
        assertEquals(301, shadowOf(coupons).getResultCode());
        // The result is delivered by hand; the form then shows the −¥30 discount and the coupon's
        // title.
        shadowOf(order).receiveResult(asked.intent, 301, shadowOf(coupons).getResultIntent());
        waitFor(() -> count.getText().toString().equals("-¥30"));
        assertEquals("新人租车券", ((TextView) order.findViewById(R.id.tv_coupon_title)).getText().toString());
    }

    @Test
    public void onlyCouponsOfTheCategoryWhoseThresholdThePriceReachesAreListed() {
        logIn("1");
        // Asks for category 1 coupons with a price of 200.0.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("category_type", "1").putExtra("price_threshold", "200.0");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, ask).setup().get();
        RecyclerView unused = pageList(coupons, 0);
        RecyclerView used = pageList(coupons, 1);
        RecyclerView expired = pageList(coupons, 2);
        // Waits for three coupon list requests and a row on every page.
        waitFor(() -> server.requests("user/get_coupon_receive_list").size() == 3
                && unused.getChildCount() > 0 && used.getChildCount() > 0 && expired.getChildCount() > 0);
        assertEquals("新人租车券", text(rowAt(unused, 0), R.id.tv_title));
        // Only one unused coupon meets both the category and the threshold.
        assertEquals(1, unused.getAdapter().getItemCount());
        // The used page shows only its empty-list placeholder row.
        assertEquals("[暂无数据]", texts(rowAt(used, 0)).toString());
        assertEquals("新人租车券", text(rowAt(expired, 0), R.id.tv_title));
    }
}
