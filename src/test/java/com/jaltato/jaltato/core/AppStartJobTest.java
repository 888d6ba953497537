/*
 * Covers what MainActivity does once started. The located position and the customer phone are
 * stored in PreferencesManager. Tabs 1 to 4 send a logged-out user to login. The
 * overlay-permission HintDialog leads to the system settings and, once overlays are allowed, to a
 * floating window. Each test builds MainActivity, either directly or through startApp, and reads
 * effects through Robolectric shadows: started activities, toasts, shown dialogs and
 * window-manager views.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

/** The app's start — tabs and their login guard, location, customer phone, overlay prompt. */
public class AppStartJobTest extends StandInTest {

    /**
     * Scans every shown dialog rather than taking the latest, since a start can show more than
     * one; returns null when no HintDialog is shown.
     */
    private static HintDialog overlayPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HintDialog) {
                return (HintDialog) d;
            }
        }
        return null;
    }

    @Test
    public void startLocatesStoresThePhoneAndAsksForOverlays() {
        Application app = RuntimeEnvironment.getApplication();
        // The device location is set before the activity is built so the start's location lookup
        // sees these coordinates.
        locateDevice(22.5431, 114.0579);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lasts until both values are non-empty, since either one may arrive last.
        waitFor(() -> !PreferencesManager.getInstance().getCustomer_phone().isEmpty()
                && !PreferencesManager.getInstance().getLocationAddress().isEmpty());

        PreferencesManager prefs = PreferencesManager.getInstance();
        assertEquals("400-800-1234", prefs.getCustomer_phone());
        // Only the province, city and district prefix is checked; passing the address as the
        // message shows it on failure.
        assertTrue(prefs.getLocationAddress(), prefs.getLocationAddress().startsWith("广东省深圳市福田区"));
        // The coordinates are stored as strings in the same form they were given, and App.lat
        // holds the latitude as well.
        assertEquals("22.5431", prefs.getLocationLat());
        assertEquals("114.0579", prefs.getLocationLng());
        assertEquals("22.5431", App.lat);
        assertEquals("深圳市", prefs.getCity());

        HintDialog overlay = overlayPrompt();
        assertEquals("当前App未被授予悬浮窗权限\n去开启", ((TextView) overlay.findViewById(R.id.tv_hint)).getText().toString());

        // Tapping the city opens SelectCityActivity, which shows the stored city as the located
        // one.
        activity.findViewById(R.id.tv_city).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, next).setup().get();
        assertEquals("深圳市", ((TextView) cities.findViewById(R.id.tv_location_city)).getText().toString());
    }

    @Test
    public void tabsOneToFourAskForLoginUntilLoggedIn() {
        MainActivity activity = startApp();
        ViewPager pager = activity.findViewById(R.id.mNoTouchViewPager);
        // Index 0 is the home tab, which needs no login, so only 1 to 4 are tried.
        for (int i = 1; i <= 4; i++) {
            bottomTabs(activity).getChildAt(i).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // The pager stays on item 0, so a logged-out tap never switches tabs.
            assertEquals(0, pager.getCurrentItem());
        }

        logIn("1");
        // A fresh MainActivity is started after logIn so that the login state is read anew.
        MainActivity logged = startApp();
        ViewPager loggedPager = logged.findViewById(R.id.mNoTouchViewPager);
        // Empties the started-activity queue so that each assertNull below sees only what a tab
        // click started.
        while (shadowOf(logged).getNextStartedActivity() != null) {
            // the location permission request of the start
        }
        for (int i = 1; i <= 4; i++) {
            bottomTabs(logged).getChildAt(i).performClick();
            assertNull(shadowOf(logged).getNextStartedActivity());
            // Once logged in, tab i switches the pager to item i.
            assertEquals(i, loggedPager.getCurrentItem());
        }
    }

    @Test
    public void overlayPromptOpensTheSettingsAndTheWindowShowsOnceAllowed() {
        // Clearing dialogs lets overlayPrompt find only this start's HintDialog.
        ShadowDialog.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        overlayPrompt().findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Skips other queued starts until the overlay-permission settings Intent turns up.
        while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("package:com.jaltato.jaltato", settings.getDataString());

        // A result while overlays are still denied only toasts.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("当前App未被授予悬浮窗权限", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        // The same cancelled result is sent again, but now that overlays are allowed, the window
        // is added rather than the toast shown.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        boolean floating = false;
        // Any view with the application-overlay type sets floating; |= keeps it true once found.
        for (View view : windows.getViews()) {
            floating |= ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        assertTrue(floating);
        // Exactly one HintDialog shown over the whole test means the second result did not prompt
        // again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintDialog).count());
    }
}
