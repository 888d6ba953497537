// Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener (me.majiajie:pager-bottom-tab-strip is not
// served here). Only the members this app uses.
package me.majiajie.pagerbottomtabstrip.listener;

/**
 * Told when a tab of the bottom strip becomes selected, or when the selected tab is tapped again.
 */
public interface OnTabItemSelectedListener {

    /**
     * @param index the newly selected tab
     * @param old   the tab that was selected before
     */
    void onSelected(int index, int old);

    /**
     * The already selected tab was tapped again.
     */
    void onRepeat(int index);
}
