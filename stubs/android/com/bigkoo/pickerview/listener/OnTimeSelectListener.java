// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview is not served here). Only
// the members this app uses.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the time confirmed in a {@link com.bigkoo.pickerview.view.TimePickerView}.
 */
public interface OnTimeSelectListener {
    /**
     * @param date the picked time
     * @param v    the view the picker was shown for, or null
     */
    void onTimeSelect(Date date, View v);
}
