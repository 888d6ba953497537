/*
 * Looks up the fragment's recycler view and refresh layout by id in the inflated view and stores
 * them in its fields. unbind nulls those fields again. Calling unbind a second time throws
 * IllegalStateException, because the target reference has already been cleared.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchPickFragment_ViewBinding implements Unbinder {
  private SearchPickFragment target;

  public SearchPickFragment_ViewBinding(SearchPickFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchPickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
