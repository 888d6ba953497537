/*
 * Connects PickUpFragment's annotated fields to views found by id in the inflated layout and
 * routes clicks on the price area to onViewClicked. unbind undoes both once the view is gone.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.WrapContentHeightViewPager;
import com.google.android.material.tabs.TabLayout;

public class PickUpFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PickUpFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View llPriceView;

    public PickUpFragment_ViewBinding(final PickUpFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type, so a layout change fails at bind time.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'tabLayout'", TabLayout.class);
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
        target.tv_loadable_text = Utils.findRequiredViewAsType(source, R.id.tv_loadable_text, "field 'tv_loadable_text'", TextView.class);
        target.tv_predict_price = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tv_predict_price'", TextView.class);
        target.tv_line_price = Utils.findRequiredViewAsType(source, R.id.tv_line_price, "field 'tv_line_price'", TextView.class);
        target.tv_pic_index = Utils.findRequiredViewAsType(source, R.id.tv_pic_index, "field 'tv_pic_index'", TextView.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        target.rv_pic_small = Utils.findRequiredViewAsType(source, R.id.rv_pic_small, "field 'rv_pic_small'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
        llPriceView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one; onViewClicked adds its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PickUpFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops references to the old view tree, so any later use of them in
        // the fragment throws a NullPointerException.
        target.viewPager = null;
        target.tabLayout = null;
        target.rv_label = null;
        target.tv_car_name = null;
        target.tv_loadable_text = null;
        target.tv_predict_price = null;
        target.tv_line_price = null;
        target.tv_pic_index = null;
        target.rv_pic = null;
        target.rv_pic_small = null;

        llPriceView.setOnClickListener(null);
        llPriceView = null;
    }
}
