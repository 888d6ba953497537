// Stand-in for PagerBottomTabStrip's BaseTabItem (me.majiajie:pager-bottom-tab-strip is not served here).
// Only the members this app uses: a tab view that shows a checked state and a message badge.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One tab of a {@link me.majiajie.pagerbottomtabstrip.PageNavigationView}. The strip calls
 * {@link #setChecked(boolean)} when the selection changes and {@link #setMessageNumber(int)} for its
 * badge; subclasses draw both.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows this tab as selected or not.
     */
    public abstract void setChecked(boolean checked);

    /**
     * Shows a badge with this number; 0 or less hides it.
     */
    public abstract void setMessageNumber(int number);
}
