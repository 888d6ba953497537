// Stand-in for PagerBottomTabStrip's NavigationController (me.majiajie:pager-bottom-tab-strip is not served
// here). Only the members this app uses: tab count, selection listeners, linking with a ViewPager and the
// per-tab message badge.
package me.majiajie.pagerbottomtabstrip;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Keeps which tab of a {@link PageNavigationView} is selected. Selecting a tab checks it, unchecks the
 * others, tells the listeners and turns a linked ViewPager to the same page; turning the pager selects
 * the matching tab.
 */
public class NavigationController {

    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = new ArrayList<>(items);
        if (!this.items.isEmpty()) {
            selected = 0;
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).setChecked(i == 0);
            }
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Links the strip with a pager: a tab tap shows the page of the same index, and a page change
     * selects the tab of the same index.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) {
                    select(position);
                }
            }
        });
        if (pager.getAdapter() != null && pager.getCurrentItem() != selected) {
            select(pager.getCurrentItem());
        }
    }

    /**
     * Shows a badge with this number on the tab at index (0 or less hides it).
     */
    public void setMessageNumber(int index, int number) {
        items.get(index).setMessageNumber(number);
    }

    void onTabClicked(int index) {
        if (index == selected) {
            for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onRepeat(index);
            }
        } else {
            select(index);
        }
    }

    private void select(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSelected(index, old);
        }
    }
}
