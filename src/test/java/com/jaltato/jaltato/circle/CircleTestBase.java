package com.jaltato.jaltato.circle;

import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;

import org.junit.Before;

/** Car circle tests: user 1 (13800000001) logged in; the feed on the 车圈 tab. */
public abstract class CircleTestBase extends StandInTest {

    @Before
    public void logInUser1() {
        logIn("1");
    }

    /** The app started and tab 车圈 chosen; returns the feed. */
    protected CarCircleFragment openCircleTab() {
        return fragment(openAtTab(1).getSupportFragmentManager(), CarCircleFragment.class);
    }
}
