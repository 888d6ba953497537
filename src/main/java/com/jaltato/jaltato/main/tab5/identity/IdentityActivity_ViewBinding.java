/*
 * Connects IdentityActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * looks up each id under the given root, casts it to the field's type and fails with the quoted
 * field name when a view is missing or of the wrong type. unbind may be called only once.
 */
package com.jaltato.jaltato.main.tab5.identity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  /**
   * Uses the whole window as the search root, so it must run after the activity's content view is
   * set.
   */
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    target.iv_identity1 = Utils.findRequiredViewAsType(source, R.id.iv_identity1, "field 'iv_identity1'", ImageView.class);
    target.iv_identity2 = Utils.findRequiredViewAsType(source, R.id.iv_identity2, "field 'iv_identity2'", ImageView.class);
    target.iv_clean_identity1 = Utils.findRequiredViewAsType(source, R.id.iv_clean_identity1, "field 'iv_clean_identity1'", ImageView.class);
    target.iv_clean_identity2 = Utils.findRequiredViewAsType(source, R.id.iv_clean_identity2, "field 'iv_clean_identity2'", ImageView.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_body_number = Utils.findRequiredViewAsType(source, R.id.et_body_number, "field 'et_body_number'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_under_review = Utils.findRequiredViewAsType(source, R.id.tv_under_review, "field 'tv_under_review'", TextView.class);
    target.tv_status_text = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tv_status_text'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail; the fields below are then nulled so
    // the activity no longer holds its views.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.iv_identity1 = null;
    target.iv_identity2 = null;
    target.iv_clean_identity1 = null;
    target.iv_clean_identity2 = null;
    target.et_real_name = null;
    target.et_body_number = null;
    target.tv_submit = null;
    target.tv_under_review = null;
    target.tv_status_text = null;
  }
}
