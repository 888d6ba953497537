package com.jaltato.jaltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.main.user.LoginActivity;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends StandInTest {

    @Test
    public void startsWithFiveTabsAndTheCarListAndGuardsTheOtherTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup strip = (ViewGroup) ((PageNavigationView) activity.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        assertEquals(5, strip.getChildCount());

        RecyclerView cars = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() > 0);

        strip.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!App.is_login());
    }
}
