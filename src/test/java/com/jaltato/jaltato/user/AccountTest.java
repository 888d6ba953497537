package com.jaltato.jaltato.user;

import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.user.LoginActivity;

import org.robolectric.Robolectric;

/** What the login tests share: the login screen, opened by a tab's guard on a logged-out start. */
public abstract class AccountTest extends StandInTest {

    /** Starts the app and taps the 我的 tab: its guard opens the login screen. */
    protected LoginActivity openLoginFromTab() {
        openAtTab(4);
        return Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();
    }
}
