/*
 * Binds the pick-up submit screen's views to PickSubmitActivity's fields and releases them again.
 * A constructor looks up each view by id in a root view and stores it in the matching field of the
 * activity. unbind nulls those same fields so the activity no longer holds the views. The
 * one-argument constructor uses the window's decor view as the root, so it only finds views once
 * the activity's content view is set.
 */
package com.jaltato.jaltato.main.tab1.pickUp.pickSubmit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class PickSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PickSubmitActivity target;

  public PickSubmitActivity_ViewBinding(PickSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is absent from source, or the view is of another type,
   * Butter Knife's Utils throws with the quoted field name in its message, and binding stops at
   * that field.
   */
  public PickSubmitActivity_ViewBinding(PickSubmitActivity target, View source) {
    this.target = target;

    // Each target field must be non-private on PickSubmitActivity, since it is assigned directly
    // from this class in the same package.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.iv_details = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'iv_details'", ImageView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_basics_price = Utils.findRequiredViewAsType(source, R.id.tv_basics_price, "field 'tv_basics_price'", TextView.class);
    target.tv_duration_price = Utils.findRequiredViewAsType(source, R.id.tv_duration_price, "field 'tv_duration_price'", TextView.class);
    target.tv_distance_price = Utils.findRequiredViewAsType(source, R.id.tv_distance_price, "field 'tv_distance_price'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_integral_price = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tv_integral_price'", TextView.class);
    target.tv_crossing_price = Utils.findRequiredViewAsType(source, R.id.tv_crossing_price, "field 'tv_crossing_price'", TextView.class);
    target.tv_sooner_price = Utils.findRequiredViewAsType(source, R.id.tv_sooner_price, "field 'tv_sooner_price'", TextView.class);
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    target.iv_ali = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'iv_ali'", ImageView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  /**
   * Call once, when the views are no longer needed; it nulls exactly the set of fields the
   * constructor filled.
   */
  @Override
  public void unbind() {
    PickSubmitActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, then nulls each view field on the activity.
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.iv_details = null;
    target.ll_more = null;
    target.iv_cover = null;
    target.tv_car_name = null;
    target.tv_start_time = null;
    target.tv_total_price = null;
    target.tv_basics_price = null;
    target.tv_duration_price = null;
    target.tv_distance_price = null;
    target.tv_coupon_price = null;
    target.tv_integral_price = null;
    target.tv_crossing_price = null;
    target.tv_sooner_price = null;
    target.rv_vip = null;
    target.ll_recharge = null;
    target.iv_balance = null;
    target.iv_ali = null;
    target.iv_wechat = null;
    target.tv_balance = null;
  }
}
