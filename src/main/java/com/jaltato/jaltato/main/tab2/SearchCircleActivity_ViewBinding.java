/*
 * Binds the activity's five view fields from the layout and clears them again. The one-argument
 * constructor searches the window's decor view. Each lookup fails if a view is missing or has the
 * wrong type. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.jaltato.jaltato.main.tab2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchCircleActivity_ViewBinding implements Unbinder {
  private SearchCircleActivity target;

  public SearchCircleActivity_ViewBinding(SearchCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCircleActivity_ViewBinding(SearchCircleActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.et_search = null;
    target.iv_clean = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
