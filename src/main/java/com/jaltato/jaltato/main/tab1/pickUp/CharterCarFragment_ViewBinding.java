/*
 * Connects CharterCarFragment to the views in its layout through ButterKnife's Unbinder contract.
 * The constructor looks up each view by id in source, casts it to its declared type and stores it
 * in the fragment's field. It also gives nine clickable views a debouncing listener that forwards
 * every click to the fragment's single onViewClicked. unbind reverses this: it nulls the fields
 * and detaches the listeners. It must run only after construction and only once.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class CharterCarFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null here is how a repeated unbind is
   * detected.
   */
  private CharterCarFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener; the last four
   * are held only here because the fragment has no field for them.
   */
  private View tvWeyView;

  private View tvStartPointView;

  private View llSelectCouponView;

  private View ivPointView;

  private View tvAskForView;

  private View llTimeView;

  private View tvSubmitView;

  private View ivPayIntegralUrlView;

  private View ivGainIntegralUrlView;

  public CharterCarFragment_ViewBinding(final CharterCarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id; the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_wey, "field 'tv_wey' and method 'onViewClicked'");
    // castView fails if the found view is not a TextView, so the layout and the field type must
    // agree.
    target.tv_wey = Utils.castView(view, R.id.tv_wey, "field 'tv_wey'", TextView.class);
    tvWeyView = view;
    // The debouncing listener ignores a click that arrives before the previous one's re-enable has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler, so onViewClicked has to tell the views
        // apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // tv_time has no listener of its own; taps on the time row reach the handler through the
    // ll_time view bound below.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_point, "field 'tv_start_point' and method 'onViewClicked'");
    target.tv_start_point = Utils.castView(view, R.id.tv_start_point, "field 'tv_start_point'", TextView.class);
    tvStartPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the inner ll_select_coupon view takes clicks; ll_coupon is bound as a field without a
    // listener.
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'll_select_coupon' and method 'onViewClicked'");
    target.ll_select_coupon = Utils.castView(view, R.id.ll_select_coupon, "field 'll_select_coupon'", LinearLayout.class);
    llSelectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_point_text = Utils.findRequiredViewAsType(source, R.id.tv_point_text, "field 'tv_point_text'", TextView.class);
    target.tv_point_use = Utils.findRequiredViewAsType(source, R.id.tv_point_use, "field 'tv_point_use'", TextView.class);
    target.tv_point_deduct = Utils.findRequiredViewAsType(source, R.id.tv_point_deduct, "field 'tv_point_deduct'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_point, "field 'iv_point' and method 'onViewClicked'");
    target.iv_point = Utils.castView(view, R.id.iv_point, "field 'iv_point'", ImageView.class);
    ivPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tv_coupon_count'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_gain_integral_text = Utils.findRequiredViewAsType(source, R.id.tv_gain_integral_text, "field 'tv_gain_integral_text'", TextView.class);
    target.tv_advance_time_text = Utils.findRequiredViewAsType(source, R.id.tv_advance_time_text, "field 'tv_advance_time_text'", TextView.class);
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_for, "field 'tv_ask_for' and method 'onViewClicked'");
    target.tv_ask_for = Utils.castView(view, R.id.tv_ask_for, "field 'tv_ask_for'", TextView.class);
    tvAskForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click alone, so the description names only the method and nothing is assigned
    // to target.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_integral_url, "method 'onViewClicked'");
    ivPayIntegralUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gain_integral_url, "method 'onViewClicked'");
    ivGainIntegralUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because the field is cleared before the fragment's own fields are
    // nulled.
    CharterCarFragment target = this.target;
    // A second unbind finds target already null and fails here instead of nulling an already
    // released binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment holds none of the views bound in the constructor.
    target.tv_wey = null;
    target.tv_time = null;
    target.tv_start_point = null;
    target.ll_coupon = null;
    target.ll_select_coupon = null;
    target.tv_point_text = null;
    target.tv_point_use = null;
    target.tv_point_deduct = null;
    target.tv_point = null;
    target.iv_point = null;
    target.tv_coupon_count = null;
    target.tv_coupon_title = null;
    target.tv_gain_integral_text = null;
    target.tv_advance_time_text = null;
    target.rv_vip = null;
    target.tv_ask_for = null;

    // Each anonymous listener captures target, so detaching it removes the view's reference to the
    // fragment; the view fields are then nulled too.
    tvWeyView.setOnClickListener(null);
    tvWeyView = null;
    tvStartPointView.setOnClickListener(null);
    tvStartPointView = null;
    llSelectCouponView.setOnClickListener(null);
    llSelectCouponView = null;
    ivPointView.setOnClickListener(null);
    ivPointView = null;
    tvAskForView.setOnClickListener(null);
    tvAskForView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivPayIntegralUrlView.setOnClickListener(null);
    ivPayIntegralUrlView = null;
    // This is the last of the nine listeners set in the constructor; every one of them is detached
    // here.
    ivGainIntegralUrlView.setOnClickListener(null);
    ivGainIntegralUrlView = null;
  }
}
