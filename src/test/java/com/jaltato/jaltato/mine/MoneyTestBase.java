package com.jaltato.jaltato.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab5.MineFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The 我的 tab of the started app, logged in as a seeded user, and taps as a user makes them. */
abstract class MoneyTestBase extends StandInTest {
    View mine;

    /** Logs in as a seeded user, starts the app and opens the 我的 tab once it shows the user's balance. */
    void openMineTab(String userId, String money) {
        logIn(userId);
        startApp();
        tap(bottomTabs(main).getChildAt(4));
        mine = fragment(main.getSupportFragmentManager(), MineFragment.class).getView();
        TextView shown = mine.findViewById(R.id.tv_user_money);
        waitFor(() -> shown.getText().toString().equals(money));
    }

    /** Taps an entry of the 我的 tab and starts the screen it opens. */
    <T extends Activity> T openFromMine(int id, Class<T> screen) {
        tap(mine.findViewById(id));
        return start(main, screen);
    }

    /** Starts the screen the activity asked for last. */
    static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The list on a page of the screen's ViewPager. */
    static RecyclerView pageList(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.mRecyclerView);
    }

    /** The row at a position of a list, scrolled into view (the next frames lay it out). */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the back arrow of the screen's toolbar. */
    static void back(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.mToolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                tap(bar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** Every text shown under a view, in layout order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
