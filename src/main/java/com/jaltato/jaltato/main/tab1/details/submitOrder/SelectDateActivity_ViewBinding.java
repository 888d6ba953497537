/*
 * Binds the date selection screen's toolbar, title, calendar, two time lists and summary text
 * views to fields of SelectDateActivity, and clears them on unbind. Lookups run against a root
 * view, by default the activity's decor view. unbind works once and then throws.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.calendarList.CalendarList;

public class SelectDateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null after unbind, which marks the bindings as cleared.
     */
    private SelectDateActivity target;

    @UiThread
    public SelectDateActivity_ViewBinding(SelectDateActivity target) {
        // The decor view holds the whole window layout, so every bound id is searched there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDateActivity_ViewBinding(SelectDateActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name if the id is missing from the
        // layout or the view is not of the requested class, such as CalendarList for calendarList.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.calendarList = Utils.findRequiredViewAsType(source, R.id.calendarList, "field 'calendarList'", CalendarList.class);
        target.rv_start_time = Utils.findRequiredViewAsType(source, R.id.rv_start_time, "field 'rv_start_time'", RecyclerView.class);
        target.rv_end_time = Utils.findRequiredViewAsType(source, R.id.rv_end_time, "field 'rv_end_time'", RecyclerView.class);
        target.tv_start_month = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'tv_start_month'", TextView.class);
        target.tv_start_hour = Utils.findRequiredViewAsType(source, R.id.tv_start_hour, "field 'tv_start_hour'", TextView.class);
        target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
        target.tv_end_month = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'tv_end_month'", TextView.class);
        target.tv_end_hour = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'tv_end_hour'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is dropped first, so a repeated unbind throws instead of clearing
        // the fields again.
        SelectDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the activity drop its view references after unbind.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.calendarList = null;
        target.rv_start_time = null;
        target.rv_end_time = null;
        target.tv_start_month = null;
        target.tv_start_hour = null;
        target.tv_days = null;
        target.tv_end_month = null;
        target.tv_end_hour = null;
        target.tv_total_price = null;
    }
}
