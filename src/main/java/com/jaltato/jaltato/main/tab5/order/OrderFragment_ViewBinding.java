/*
 * Finds the fragment's two status tabs, recycler view and refresh layout under a given root, and
 * stores them in the OrderFragment fields. Clicks on both tabs are routed to onViewClicked. The
 * tab views are also kept here so that unbind can detach their click listeners after nulling the
 * fragment fields.
 */
package com.jaltato.jaltato.main.tab5.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View tvStatus1View;
  private View tvStatus2View;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_status1, "field 'tv_status1' and method 'onViewClicked'");
    target.tv_status1 = Utils.castView(view, R.id.tv_status1, "field 'tv_status1'", TextView.class);
    tvStatus1View = view;
    // ButterKnife's debouncing listener drops clicks that arrive too soon after a previous one,
    // ahead of the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status2, "field 'tv_status2' and method 'onViewClicked'");
    target.tv_status2 = Utils.castView(view, R.id.tv_status2, "field 'tv_status2'", TextView.class);
    tvStatus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status1 = null;
    target.tv_status2 = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Uses the views kept here, since the fragment fields were just cleared.
    tvStatus1View.setOnClickListener(null);
    tvStatus1View = null;
    tvStatus2View.setOnClickListener(null);
    tvStatus2View = null;
  }
}
