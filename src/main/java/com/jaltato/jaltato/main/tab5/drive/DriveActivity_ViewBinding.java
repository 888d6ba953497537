/*
 * Connects DriveActivity's view fields to the views in its layout and later releases them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. Each field is assigned through findRequiredViewAsType, which finds
 * the view by id, casts it to the field's type and fails when the view is absent. unbind may be
 * called only once; after it, the activity holds no references to these views.
 */
package com.jaltato.jaltato.main.tab5.drive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class DriveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private DriveActivity target;

  public DriveActivity_ViewBinding(DriveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriveActivity_ViewBinding(DriveActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.iv_drive1 = Utils.findRequiredViewAsType(source, R.id.iv_drive1, "field 'iv_drive1'", ImageView.class);
    target.iv_drive2 = Utils.findRequiredViewAsType(source, R.id.iv_drive2, "field 'iv_drive2'", ImageView.class);
    target.iv_clean_drive1 = Utils.findRequiredViewAsType(source, R.id.iv_clean_drive1, "field 'iv_clean_drive1'", ImageView.class);
    target.iv_clean_drive2 = Utils.findRequiredViewAsType(source, R.id.iv_clean_drive2, "field 'iv_clean_drive2'", ImageView.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_body_number = Utils.findRequiredViewAsType(source, R.id.et_body_number, "field 'et_body_number'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_under_review = Utils.findRequiredViewAsType(source, R.id.tv_under_review, "field 'tv_under_review'", TextView.class);
    target.tv_status_text = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tv_status_text'", TextView.class);
  }

  @Override
  public void unbind() {
    DriveActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target reference was dropped
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view tree be freed while the activity object still exists; any
    // later use of these fields meets a null reference.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.iv_drive1 = null;
    target.iv_drive2 = null;
    target.iv_clean_drive1 = null;
    target.iv_clean_drive2 = null;
    target.et_real_name = null;
    target.et_body_number = null;
    target.tv_submit = null;
    target.tv_under_review = null;
    target.tv_status_text = null;
  }
}
