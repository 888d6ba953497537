/*
 * Fills the eight view fields of AddCircleActivity from its layout by resource id and nulls them
 * again on unbind. The activity is kept in target between the two calls, and unbind works only
 * once.
 */
package com.jaltato.jaltato.main.tab2.addCircle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class AddCircleActivity_ViewBinding implements Unbinder {
  private AddCircleActivity target;

  public AddCircleActivity_ViewBinding(AddCircleActivity target) {
    // Searches from the window's decor view, so the content layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddCircleActivity_ViewBinding(AddCircleActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws with the field's
    // name, so the layout must keep all eight ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_contents = Utils.findRequiredViewAsType(source, R.id.et_contents, "field 'et_contents'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rly_video = Utils.findRequiredViewAsType(source, R.id.rly_video, "field 'rly_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail on the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.et_title = null;
    target.et_contents = null;
    target.mRecyclerView = null;
    target.rly_video = null;
    target.iv_video = null;
    target.iv_del = null;
  }
}
