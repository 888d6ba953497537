/*
 * Binds the pay-result screen's views to PickPayResultActivity's fields and clears them again. The
 * constructor looks up each view by id in the given root view, which is the decor view in the
 * one-argument form. unbind nulls the same fields.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.pickPayResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class PickPayResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private PickPayResultActivity target;

  public PickPayResultActivity_ViewBinding(PickPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another type, makes Utils throw with the field's name, and binding
   * stops at that field.
   */
  public PickPayResultActivity_ViewBinding(PickPayResultActivity target, View source) {
    this.target = target;

    // The lookup order here only decides which missing view is reported first; the eleven fields
    // must be non-private on the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.tv_pay_error = Utils.findRequiredViewAsType(source, R.id.tv_pay_error, "field 'tv_pay_error'", TextView.class);
    target.tv_pay_text = Utils.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'tv_pay_text'", TextView.class);
    target.tv_button1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tv_button1'", TextView.class);
    target.tv_button2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tv_button2'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_type_text = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'tv_type_text'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tv_timestamp'", TextView.class);
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
  }

  /**
   * Call at most once; nulling the fields stops the activity from holding the views.
   */
  @Override
  public void unbind() {
    PickPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.tv_pay_error = null;
    target.tv_pay_text = null;
    target.tv_button1 = null;
    target.tv_button2 = null;
    target.iv_result = null;
    target.tv_type_text = null;
    target.tv_order_no = null;
    target.tv_timestamp = null;
    target.tv_pay_amount = null;
  }
}
