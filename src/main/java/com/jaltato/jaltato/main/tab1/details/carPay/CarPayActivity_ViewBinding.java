/*
 * Wires the views of the car pay screen into the fields of CarPayActivity and releases them again.
 * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws if the id is
 * missing from the layout or the view has another type, and names the field in the message. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. unbind clears all the fields and may be called only once.
 */
package com.jaltato.jaltato.main.tab1.details.carPay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class CarPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null so that a second call can be
   * detected.
   */
  private CarPayActivity target;

  public CarPayActivity_ViewBinding(CarPayActivity target) {
    // Searches the decor view, so the whole activity layout is covered; the content view must
    // already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in this order, so if one lookup throws, the fields above it stay set and
   * the ones below it stay null.
   */
  public CarPayActivity_ViewBinding(CarPayActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the view is absent or of
    // the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_user_time = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
    target.iv_details = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'iv_details'", ImageView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.tv_more_all_price = Utils.findRequiredViewAsType(source, R.id.tv_more_all_price, "field 'tv_more_all_price'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_integral_price = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tv_integral_price'", TextView.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", RecyclerView.class);
    target.rv_more2 = Utils.findRequiredViewAsType(source, R.id.rv_more2, "field 'rv_more2'", RecyclerView.class);
    target.ll_more_earnest = Utils.findRequiredViewAsType(source, R.id.ll_more_earnest, "field 'll_more_earnest'", LinearLayout.class);
    target.tv_earnest_price = Utils.findRequiredViewAsType(source, R.id.tv_earnest_price, "field 'tv_earnest_price'", TextView.class);
    target.tv_earnest_all_price = Utils.findRequiredViewAsType(source, R.id.tv_earnest_all_price, "field 'tv_earnest_all_price'", TextView.class);
    target.tv_earnest_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_earnest_coupon_price, "field 'tv_earnest_coupon_price'", TextView.class);
    target.tv_earnest_integral_price = Utils.findRequiredViewAsType(source, R.id.tv_earnest_integral_price, "field 'tv_earnest_integral_price'", TextView.class);
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    target.ll_recharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'll_recharge'", LinearLayout.class);
    target.iv_balance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'iv_balance'", ImageView.class);
    target.iv_ali = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'iv_ali'", ImageView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before the field is nulled, so the views can still be cleared
    // through it.
    CarPayActivity target = this.target;
    // A second unbind throws instead of passing silently, which shows that the bindings were
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be released while the activity object is still
    // reachable.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.iv_cover = null;
    target.tv_car_name = null;
    target.tv_user_time = null;
    target.iv_details = null;
    target.tv_total_price = null;
    target.ll_more = null;
    target.tv_more_all_price = null;
    target.tv_coupon_price = null;
    target.tv_integral_price = null;
    target.rv_more = null;
    target.rv_more2 = null;
    target.ll_more_earnest = null;
    target.tv_earnest_price = null;
    target.tv_earnest_all_price = null;
    target.tv_earnest_coupon_price = null;
    target.tv_earnest_integral_price = null;
    target.rv_vip = null;
    target.ll_recharge = null;
    target.iv_balance = null;
    target.iv_ali = null;
    target.iv_wechat = null;
    target.tv_balance = null;
  }
}
