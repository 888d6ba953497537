/*
 * Checks the advert dialog shown on start and what a tap on its picture leads to, with the
 * server's adverts table choosing which advert answers. advert starts the app and returns the
 * shown dialog. tap clicks the picture and returns the activity it started, or null when only a
 * toast came. claims counts coupon_receives rows to see the claim on the server side. Setting an
 * advert's disabled field moves the next start on to another advert.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.HomeActivityDialog;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The advert popup at start and where a tap on it leads. */
public class AdvertJobTest extends StandInTest {

    /** Starts the app and waits for the advert popup. */
    private HomeActivityDialog advert() {
        // Clearing dialogs first means getLatestDialog can only return one shown by this start.
        ShadowDialog.reset();
        MainActivity activity = startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeActivityDialog);
        // Draining the queued starts leaves the queue empty, so a later read sees only what the
        // advert tap started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the location permission request of the start
        }
        return (HomeActivityDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent tap(HomeActivityDialog dialog) {
        // Resetting toasts makes a non-null toast text belong to this tap.
        ShadowToast.reset();
        dialog.findViewById(R.id.mIvPic).performClick();
        // The wait ends on either outcome. peek leaves the Intent queued so the next line can take
        // it; when only a toast came, that line returns null.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Counts coupon_receives rows matching both ids; n stays 0 when there is none.
     */
    private int claims(String userId, String couponId) {
        int n = 0;
        for (JsonObject r : server.table("coupon_receives")) {
            if (r.get("user_id").getAsString().equals(userId) && r.get("coupon_id").getAsString().equals(couponId)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void couponAdvertClaimsTheCouponOnceAndOpensTheCouponList() {
        logIn("1");
        HomeActivityDialog first = advert();
        // Two starts give two dialogs for the same coupon advert, so a second claim can be
        // attempted after the first succeeds.
        HomeActivityDialog second = advert();

        Intent next = tap(first);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, claims("1", "5"));

        tap(second);
        // The expected toast keeps the literal quote marks, and the count staying at 1 shows the
        // repeat claim added no row.
        assertEquals("\"您已领取过该优惠券\"", ShadowToast.getTextOfLatestToast());
        assertEquals(1, claims("1", "5"));
    }

    @Test
    public void carAndWebAdvertsOpenCarDetailsAndThePage() {
        // With advert 1 disabled, the next start gets a car advert, whose Intent carries
        // car_model_id 0 and id 101.
        server.setField("adverts", "1", "disabled", "1");
        Intent car = tap(advert());
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("0", car.getStringExtra("car_model_id"));
        assertEquals("101", car.getStringExtra("id"));

        // Disabling advert 2 as well leaves a web advert, whose page URL is built from the
        // server's h5Url.
        server.setField("adverts", "2", "disabled", "1");
        Intent web = tap(advert());
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.h5Url() + "/h5/index/category_info?id=2107", web.getStringExtra("url"));
    }
}
