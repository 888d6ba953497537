/*
 * Wires SubmitOrderActivity's view fields to the widgets of a view hierarchy, and later releases
 * them. The one-argument constructor passes the activity's window decor view to the two-argument
 * constructor. That constructor looks up every widget by resource id, checks its type and stores
 * it straight into the activity's fields. unbind() is then meant to run once: it nulls the same
 * fields so the activity stops holding the views, and a second call throws.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

/**
 * Implements Unbinder so the owner can keep this one object and release every bound view through a
 * single unbind() call.
 */
public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how unbind() tells that the
   * bindings were already cleared.
   */
  private SubmitOrderActivity target;

  /**
   * Searches the whole window's decor view, so it must run after the activity has set its content
   * view; otherwise the required lookups below find nothing and throw.
   */
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing from source, or the view there is not of the
   * requested class, the library throws IllegalStateException naming the field from the
   * description string. A layout change that drops or retypes one of these ids therefore fails
   * here, not later with a null field.
   */
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    this.target = target;

    // Fields are assigned directly on target, so each must be non-private in SubmitOrderActivity,
    // and its declared type must accept the class passed as the last argument.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_start_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_start_address'", TextView.class);
    target.tv_end_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_end_address'", TextView.class);
    target.tv_point_text = Utils.findRequiredViewAsType(source, R.id.tv_point_text, "field 'tv_point_text'", TextView.class);
    target.tv_point_use = Utils.findRequiredViewAsType(source, R.id.tv_point_use, "field 'tv_point_use'", TextView.class);
    target.tv_point_deduct = Utils.findRequiredViewAsType(source, R.id.tv_point_deduct, "field 'tv_point_deduct'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    // No class is given here, so the field gets a plain View with no cast and any widget type
    // under this id is accepted; v_earnest and v_coupon are bound the same way.
    target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
    target.iv_details = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'iv_details'", ImageView.class);
    target.v_earnest = Utils.findRequiredView(source, R.id.v_earnest, "field 'v_earnest'");
    target.ll_earnest = Utils.findRequiredViewAsType(source, R.id.ll_earnest, "field 'll_earnest'", LinearLayout.class);
    // The tv_d_ fields after ll_dialog and the tv_e_d_ fields after ll_earnest_dialog bind
    // parallel but distinct ids, so each pair of similarly named fields refers to two different
    // widgets.
    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    target.tv_d_rent_price_text = Utils.findRequiredViewAsType(source, R.id.tv_d_rent_price_text, "field 'tv_d_rent_price_text'", TextView.class);
    target.tv_d_all_price = Utils.findRequiredViewAsType(source, R.id.tv_d_all_price, "field 'tv_d_all_price'", TextView.class);
    target.tv_d_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_d_coupon_title, "field 'tv_d_coupon_title'", TextView.class);
    target.tv_d_coupon_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_d_coupon_discount_price, "field 'tv_d_coupon_discount_price'", TextView.class);
    target.tv_d_user_integral = Utils.findRequiredViewAsType(source, R.id.tv_d_user_integral, "field 'tv_d_user_integral'", TextView.class);
    target.tv_d_integral_price = Utils.findRequiredViewAsType(source, R.id.tv_d_integral_price, "field 'tv_d_integral_price'", TextView.class);
    target.ll_earnest_dialog = Utils.findRequiredViewAsType(source, R.id.ll_earnest_dialog, "field 'll_earnest_dialog'", LinearLayout.class);
    target.tv_e_d_first_rent_price = Utils.findRequiredViewAsType(source, R.id.tv_e_d_first_rent_price, "field 'tv_e_d_first_rent_price'", TextView.class);
    target.tv_e_d_rent_price_text = Utils.findRequiredViewAsType(source, R.id.tv_e_d_rent_price_text, "field 'tv_e_d_rent_price_text'", TextView.class);
    target.tv_e_d_all_price = Utils.findRequiredViewAsType(source, R.id.tv_e_d_all_price, "field 'tv_e_d_all_price'", TextView.class);
    target.tv_e_d_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_e_d_coupon_title, "field 'tv_e_d_coupon_title'", TextView.class);
    target.tv_e_d_coupon_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_e_d_coupon_discount_price, "field 'tv_e_d_coupon_discount_price'", TextView.class);
    target.tv_e_d_user_integral = Utils.findRequiredViewAsType(source, R.id.tv_e_d_user_integral, "field 'tv_e_d_user_integral'", TextView.class);
    target.tv_e_d_integral_price = Utils.findRequiredViewAsType(source, R.id.tv_e_d_integral_price, "field 'tv_e_d_integral_price'", TextView.class);
    target.iv_all_amount = Utils.findRequiredViewAsType(source, R.id.iv_all_amount, "field 'iv_all_amount'", ImageView.class);
    target.iv_earnest = Utils.findRequiredViewAsType(source, R.id.iv_earnest, "field 'iv_earnest'", ImageView.class);
    // RecyclerViews are only located here; this binding sets no adapter or layout manager on them.
    target.rv_guarantee = Utils.findRequiredViewAsType(source, R.id.rv_guarantee, "field 'rv_guarantee'", RecyclerView.class);
    target.tv_start_month = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'tv_start_month'", TextView.class);
    target.tv_start_hour = Utils.findRequiredViewAsType(source, R.id.tv_start_hour, "field 'tv_start_hour'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_end_month = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'tv_end_month'", TextView.class);
    target.tv_end_hour = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'tv_end_hour'", TextView.class);
    target.tv_rent_price_text = Utils.findRequiredViewAsType(source, R.id.tv_rent_price_text, "field 'tv_rent_price_text'", TextView.class);
    target.tv_all_rent_price = Utils.findRequiredViewAsType(source, R.id.tv_all_rent_price, "field 'tv_all_rent_price'", TextView.class);
    // rv_dialog and rv_dialog2 come from separate ids and are two separate lists.
    target.rv_dialog = Utils.findRequiredViewAsType(source, R.id.rv_dialog, "field 'rv_dialog'", RecyclerView.class);
    target.rv_dialog2 = Utils.findRequiredViewAsType(source, R.id.rv_dialog2, "field 'rv_dialog2'", RecyclerView.class);
    target.tv_gain_integral_text = Utils.findRequiredViewAsType(source, R.id.tv_gain_integral_text, "field 'tv_gain_integral_text'", TextView.class);
    target.tv_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tv_coupon_count'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_select_all_price = Utils.findRequiredViewAsType(source, R.id.tv_select_all_price, "field 'tv_select_all_price'", TextView.class);
    target.tv_select_first_rent_price = Utils.findRequiredViewAsType(source, R.id.tv_select_first_rent_price, "field 'tv_select_first_rent_price'", TextView.class);
    target.tv_car_deposit_price = Utils.findRequiredViewAsType(source, R.id.tv_car_deposit_price, "field 'tv_car_deposit_price'", TextView.class);
    target.tv_car_deposit_return_time = Utils.findRequiredViewAsType(source, R.id.tv_car_deposit_return_time, "field 'tv_car_deposit_return_time'", TextView.class);
    target.tv_car_violate_price = Utils.findRequiredViewAsType(source, R.id.tv_car_violate_price, "field 'tv_car_violate_price'", TextView.class);
    target.tv_car_violate_return_time = Utils.findRequiredViewAsType(source, R.id.tv_car_violate_return_time, "field 'tv_car_violate_return_time'", TextView.class);
    target.iv_service = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'iv_service'", ImageView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    target.v_coupon = Utils.findRequiredView(source, R.id.v_coupon, "field 'v_coupon'");
    target.rv_vip_price = Utils.findRequiredViewAsType(source, R.id.rv_vip_price, "field 'rv_vip_price'", RecyclerView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
  }

  /**
   * Clears each field set by the constructor, so after this call every one of those activity
   * fields reads null.
   */
  @Override
  public void unbind() {
    // Keeps a local reference before clearing the field, so the nulling below still reaches the
    // activity.
    SubmitOrderActivity target = this.target;
    // Makes a second call throw IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's; a field bound there but left out here would keep its
    // view referenced after unbinding.
    target.mToolbar = null;
    target.iv_cover = null;
    target.tv_car_name = null;
    target.tv_start_address = null;
    target.tv_end_address = null;
    target.tv_point_text = null;
    target.tv_point_use = null;
    target.tv_point_deduct = null;
    target.tv_point = null;
    target.iv_point = null;
    target.mViewTranslucent = null;
    target.iv_details = null;
    target.v_earnest = null;
    target.ll_earnest = null;
    target.ll_dialog = null;
    target.tv_d_rent_price_text = null;
    target.tv_d_all_price = null;
    target.tv_d_coupon_title = null;
    target.tv_d_coupon_discount_price = null;
    target.tv_d_user_integral = null;
    target.tv_d_integral_price = null;
    target.ll_earnest_dialog = null;
    target.tv_e_d_first_rent_price = null;
    target.tv_e_d_rent_price_text = null;
    target.tv_e_d_all_price = null;
    target.tv_e_d_coupon_title = null;
    target.tv_e_d_coupon_discount_price = null;
    target.tv_e_d_user_integral = null;
    target.tv_e_d_integral_price = null;
    target.iv_all_amount = null;
    target.iv_earnest = null;
    target.rv_guarantee = null;
    target.tv_start_month = null;
    target.tv_start_hour = null;
    target.tv_days = null;
    target.tv_end_month = null;
    target.tv_end_hour = null;
    target.tv_rent_price_text = null;
    target.tv_all_rent_price = null;
    target.rv_dialog = null;
    target.rv_dialog2 = null;
    target.tv_gain_integral_text = null;
    target.tv_coupon_count = null;
    target.tv_coupon_title = null;
    target.tv_all_price = null;
    target.tv_select_all_price = null;
    target.tv_select_first_rent_price = null;
    target.tv_car_deposit_price = null;
    target.tv_car_deposit_return_time = null;
    target.tv_car_violate_price = null;
    target.tv_car_violate_return_time = null;
    target.iv_service = null;
    target.tv_total_price = null;
    target.ll_coupon = null;
    target.v_coupon = null;
    target.rv_vip_price = null;
    target.tv_vip_price = null;
  }
}
