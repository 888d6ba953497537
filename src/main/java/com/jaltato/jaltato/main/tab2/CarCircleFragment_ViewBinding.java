/*
 * Wires CarCircleFragment to its inflated layout. It stores the toolbar, title, recycler view and
 * refresh layout in the fragment's fields, and routes clicks on the search and add icons to
 * onViewClicked. The two clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears fields and listeners, and a second call throws because target is
 * already null.
 */
package com.jaltato.jaltato.main.tab2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarCircleFragment_ViewBinding implements Unbinder {
  private CarCircleFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View ivSearchView;
  private View ivAddCircleView;

  public CarCircleFragment_ViewBinding(final CarCircleFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which filters rapid repeat clicks
    // before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_circle, "method 'onViewClicked'");
    ivAddCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CarCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call to unbind fails the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // The anonymous listeners capture target, so detaching them means these views no longer refer
    // to the fragment.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivAddCircleView.setOnClickListener(null);
    ivAddCircleView = null;
  }
}
