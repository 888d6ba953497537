/*
 * Connects PointActivity's annotated view fields to the views in its layout and later releases
 * them. The one-argument constructor searches from the window's decor view. The two-argument one
 * looks up each id under the given root and fails, naming the field, if a view is missing or has
 * the wrong type. unbind sets every bound field back to null and may run only once.
 */
package com.jaltato.jaltato.main.tab5.point;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.google.android.material.tabs.TabLayout;

public class PointActivity_ViewBinding implements Unbinder {
    private PointActivity target;

    @UiThread
    public PointActivity_ViewBinding(PointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointActivity_ViewBinding(PointActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    }

    @Override
    public void unbind() {
        PointActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already cleared and throws instead of nulling the
            // fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvConfirm = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tv_point = null;
    }
}
