/*
 * Checks the car details screen reached two ways: from the first row of the car list, and straight
 * from an intent carrying a car id. The first test walks the whole screen: title, price levels,
 * banner and sibling cars; switching to a sibling reloads the details; the banner's video and
 * pictures; the embedded page and its bridge calls for services and sharing; the service dialog;
 * and booking, which asks for a login first. The second checks that a car with no pictures leaves
 * the banner empty but still lists its siblings.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.carList.CarListFragment;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.jaltato.jaltato.main.tab5.dialog.ServiceDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.web.MJavascriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The car details page. */
public class CarDetailsTest extends Tab1Test {

    @Test
    public void showsTheCarItsSiblingsPricesServicesShareAndBooksOnceLoggedIn() {
        MainActivity main = startMain();
        RecyclerView cars = fragment(main, CarListFragment.class).getView().findViewById(R.id.mRecyclerView);
        // 21 rows are the first page of 20 cars plus the list's extra last row.
        waitFor(() -> count(cars) == 21);
        tap(row(cars, 0, R.id.ll_layout));
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(details, R.id.tv_title_title).length() > 0);
        assertEquals("奥迪A6L 2022款 40TFSI 粤B·A6002", text(details, R.id.tv_title_title));
        assertEquals("¥420", text(details, R.id.tv_title_price));
        RecyclerView levels = details.findViewById(R.id.rv_title_price);
        assertEquals(2, count(levels));
        RecyclerView banner = details.findViewById(R.id.rv_banner);
        RecyclerView others = details.findViewById(R.id.rv_pic);
        assertEquals(1, count(banner));
        assertTrue(shown(details, R.id.ll_pic));
        assertEquals(2, count(others));

        // Tapping a sibling's cover loads that car: the second get_car_data request carries id
        // 101, and the banner grows from 1 item to 3.
        tap(row(others, 0, R.id.iv_cover));
        waitFor(() -> text(details, R.id.tv_title_title).endsWith("A6001"));
        idle();
        assertEquals("101", server.requests("car/get_car_data").get(1).get("id"));
        assertEquals(3, count(banner));
        // Banner item 0 plays the video; item 1 opens the picture preview.
        tap(row(banner, 0, R.id.iv_play));
        Intent video = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_url").endsWith("/files/car_101.mp4"));
        tap(row(banner, 1, R.id.iv_cover));
        assertEquals("com.luck.picture.lib.PictureExternalPreviewActivity",
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        WebView page = details.findViewById(R.id.mWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/h5/car/info?id=101"));
        MJavascriptInterface bridge = (MJavascriptInterface) shadowOf(page).getJavascriptInterface("android");
        // The bridge is called straight from the test thread here, and idle then lets the main
        // looper show the services popup.
        bridge.AppCarServiceList();
        idle();
        RecyclerView services = popup().getContentView().findViewById(R.id.rv_service);
        assertEquals(3, count(services));
        assertEquals("整洁车辆", text(item(services, 0), R.id.tv_category_name));
        // The services popup is closed before the share popup is opened.
        popup().dismiss();
        // Empty share arguments still give a copy link: it ends with the page's own address for
        // car 101.
        bridge.AppCarShare("", "", "", "");
        idle();
        PopupWindow share = popup();
        tap(share.getContentView().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/car/info?id=101"));
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        tap(details.findViewById(R.id.tv_service));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceDialog);

        // Before login the booking button only toasts and opens the login screen; after logIn the
        // same tap opens the date picker for car 101 with type 1.
        tap(details.findViewById(R.id.tv_submit));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        logIn("1");
        tap(details.findViewById(R.id.tv_submit));
        Intent book = shadowOf(details).getNextStartedActivity();
        assertEquals(SelectDateActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("101", book.getStringExtra("id"));
        assertEquals("1", book.getStringExtra("type"));
    }

    @Test
    public void aCarWithNoPicturesNorVideoStillShowsItsDetails() {
        // An empty pics field for car 102 leaves the banner with nothing to show, while the
        // sibling list still has its 2 cars.
        server.setField("cars", "102", "pics", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("id", "102");
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(details, R.id.tv_title_title).length() > 0);
        assertEquals("奥迪A6L 2022款 40TFSI 粤B·A6002", text(details, R.id.tv_title_title));
        assertEquals(0, count((RecyclerView) details.findViewById(R.id.rv_banner)));
        assertEquals(2, count((RecyclerView) details.findViewById(R.id.rv_pic)));
    }
}
