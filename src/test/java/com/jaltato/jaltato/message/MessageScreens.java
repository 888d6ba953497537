package com.jaltato.jaltato.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab4.ChatListFragment;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * What the message tests share: the app started on the 消息 tab, its rows and badges. A tall screen
 * keeps list rows laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class MessageScreens extends StandInTest {

    /** Starts the app and chooses the 消息 tab; answers the message centre's page. */
    protected View openTab() {
        openAtTab(3);
        return fragment(main.getSupportFragmentManager(), ChatListFragment.class).getView();
    }

    /** The number on the 消息 tab's badge, or "" when it is hidden. */
    protected String tabBadge() {
        View badge = bottomTabs(main).getChildAt(3).findViewById(R.id.special_tab_messages);
        return badge.getVisibility() == View.VISIBLE ? text(badge, R.id.round_message_tv) : "";
    }

    /** The number on a message centre row's badge, or "" when it is hidden. */
    protected static String badge(View page, int id) {
        View badge = page.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? text(badge, R.id.round_message_tv) : "";
    }

    /** Opens a screen the way the app started it. */
    protected static <T extends Activity> T open(Class<T> screen, Intent started) {
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
