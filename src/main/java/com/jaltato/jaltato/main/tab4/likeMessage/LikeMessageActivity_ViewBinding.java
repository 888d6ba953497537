/*
 * Binds LikeMessageActivity's toolbar, title, list and refresh layout fields to the views with
 * those ids, and clears them on unbind. The one-argument constructor searches under the window's
 * decor view, and the two-argument one searches under any given root. Each lookup must find a view
 * of the stated type; otherwise Utils.findRequiredViewAsType throws, naming the field in its
 * message.
 */
package com.jaltato.jaltato.main.tab4.likeMessage;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LikeMessageActivity_ViewBinding implements Unbinder {
  private LikeMessageActivity target;

  public LikeMessageActivity_ViewBinding(LikeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LikeMessageActivity_ViewBinding(LikeMessageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeMessageActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
