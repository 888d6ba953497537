/*
 * Assigns each view field of the activity by looking up its id under a root view, checked against
 * the expected type, and sets the fields back to null on unbind. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.jaltato.jaltato.main.tab4.commentMessage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentMessageActivity_ViewBinding implements Unbinder {
  private CommentMessageActivity target;

  /**
   * Uses the window decor view, so it can only be called after the activity's content view is set.
   */
  public CommentMessageActivity_ViewBinding(CommentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentMessageActivity_ViewBinding(CommentMessageActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view is not of the given class,
    // so a layout missing any of these ids fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
    target.mLayBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLayBottom'", LinearLayout.class);
    target.mEtContents = Utils.findRequiredViewAsType(source, R.id.et_contents, "field 'mEtContents'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  /**
   * Clears the target first, so a second call throws instead of running twice. All eight fields
   * are then set to null, and the activity must not touch them afterwards.
   */
  @Override
  public void unbind() {
    CommentMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mViewTranslucent = null;
    target.mLayBottom = null;
    target.mEtContents = null;
    target.tv_submit = null;
  }
}
