/*
 * Binds CarListFragment's views with ButterKnife. The constructor looks up six views in source and
 * stores them on the fragment's fields, then attaches click listeners to the screen, brand and
 * price containers, all routed to one onViewClicked. unbind reverses this by clearing the fields
 * and listeners, and it may run only once per binding.
 */
package com.jaltato.jaltato.main.tab1.carList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarListFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; it is set to null on unbind, which marks the
     * binding as cleared.
     */
    private CarListFragment target;

    /**
     * Kept only so unbind can detach the click listeners attached in the constructor.
     */
    private View view7f0801d3;
    private View view7f0801a0;
    private View view7f0801cf;

    public CarListFragment_ViewBinding(final CarListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // class, so the layout must contain each of these ids with these types.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        View view;
        // The three containers share one handler, so onViewClicked must tell them apart by the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.ll_screen, "method 'onViewClicked'");
        view7f0801d3 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_brand, "method 'onViewClicked'");
        view7f0801a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
        view7f0801cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CarListFragment target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tv_brand_name = null;
        target.tv_price = null;
        target.iv_price = null;
        target.rv_label = null;

        // Removing the listeners drops their hold on the fragment, which each anonymous listener
        // captures as target.
        view7f0801d3.setOnClickListener(null);
        view7f0801d3 = null;
        view7f0801a0.setOnClickListener(null);
        view7f0801a0 = null;
        view7f0801cf.setOnClickListener(null);
        view7f0801cf = null;
    }
}
