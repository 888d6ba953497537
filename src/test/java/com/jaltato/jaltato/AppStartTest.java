package com.jaltato.jaltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.main.user.LoginActivity;

import org.junit.Test;

public class AppStartTest extends StandInTest {

    @Test
    public void startsWithFiveTabsAndTheCarListAndGuardsTheOtherTabs() {
        MainActivity activity = startApp();

        ViewGroup strip = bottomTabs(activity);
        assertEquals(5, strip.getChildCount());

        RecyclerView cars = activity.findViewById(R.id.mRecyclerView);
        // The list's answer arrives on another thread, so the main looper runs until the adapter
        // has rows.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() > 0);

        strip.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!App.is_login());
    }
}
