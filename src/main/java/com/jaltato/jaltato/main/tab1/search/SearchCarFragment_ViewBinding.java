/*
 * Binds SearchCarFragment's annotated view fields from a root view and routes taps on ll_screen
 * and ll_price to onViewClicked. unbind then nulls those fields and detaches both listeners. The
 * two view fields keep the clicked views so unbind can reach them.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchCarFragment_ViewBinding implements Unbinder {
  private SearchCarFragment target;

  private View view7f0801d3;

  private View view7f0801cf;

  public SearchCarFragment_ViewBinding(final SearchCarFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, so dropping a view from
    // the layout fails at bind time, not on first use.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen, "method 'onViewClicked'");
    view7f0801d3 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, which gives
    // ll_screen some double-tap protection without DoubleUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    view7f0801cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCarFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.v_line = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.rv_label = null;
    target.tv_price = null;
    target.iv_price = null;

    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
  }
}
