/*
 * Reaches the store list the way a user does: logs in, taps the fifth tab of the bottom strip,
 * then the store row of the mine fragment, and builds the store screen from the intent that tap
 * started. It waits for five stores, then checks the title, the header text and the first store's
 * name and address.
 */
package com.jaltato.jaltato.main.tab1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.main.tab1.allStore.AllStoreActivity;
import com.jaltato.jaltato.main.tab5.MineFragment;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** All stores, from the mine tab. */
public class AllStoreTest extends Tab1Test {

    @Test
    public void listsTheStoresOfEveryCity() {
        logIn("1");
        MainActivity main = startMain();
        // The strip's first child holds the tab views; index 4 is the tab that shows MineFragment.
        ViewGroup strip = (ViewGroup) ((PageNavigationView) main.findViewById(R.id.mPageNavigationView)).getChildAt(0);
        tap(strip.getChildAt(4));
        tap(fragment(main, MineFragment.class).getView().findViewById(R.id.ll_store));
        // The started intent is only recorded, so the store screen is built from it by hand.
        AllStoreActivity stores = Robolectric.buildActivity(AllStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv_store);
        waitFor(() -> count(list) == 5);
        assertEquals("全国门店", text(stores, R.id.mTvTitle));
        assertEquals("本森租车门店覆盖以下城市，营业时间 08:00-20:00", text(stores, R.id.tv_shop_text));
        assertEquals("本森租车深圳南山店", text(item(list, 0), R.id.tv_shop_name));
        assertEquals("深圳市南山区科技园南区18号", text(item(list, 0), R.id.tv_address));
    }
}
