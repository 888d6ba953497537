/*
 * Looks up the views of a fragment's layout by resource id, stores them in the fragment's fields,
 * and routes clicks on eleven of them to the fragment's single onViewClicked handler, which
 * receives the clicked view so it can tell them apart. The constructor does all lookups and
 * listener registration at once; unbind later reverses both, clearing the fragment's fields and
 * detaching each listener. Each clickable view is also kept in a field of this class so unbind can
 * reach it, including views that have no field on the fragment. Each instance supports one unbind;
 * a second call throws.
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

public class ReplaceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its marker that the bindings are
   * already cleared.
   */
  private ReplaceFragment target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners; tv_submit,
   * iv_pay_integral_url, iv_gain_integral_url and iv_exchange have no fragment field, so these
   * references are the only handle on them.
   */
  private View view2131296695;

  private View view2131296667;

  private View view2131296663;

  private View view2131296656;

  private View view2131296640;

  private View view2131296591;

  private View view2131296746;

  private View view2131296742;

  private View view2131296481;

  private View view2131296480;

  private View view2131296478;

  /**
   * source is the root searched for every id; findRequiredView throws with the quoted description
   * if an id is absent, so a layout missing any of these views fails here rather than leaving a
   * null field behind.
   */
  public ReplaceFragment_ViewBinding(final ReplaceFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find, cast into the fragment field, remember
    // here, attach a listener; the local view is reused by every block, so it must be saved to its
    // own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_people, "field 'tv_people' and method 'onViewClicked'");
    target.tv_people = Utils.castView(view, R.id.tv_people, "field 'tv_people'", TextView.class);
    view2131296695 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, so a fast
    // double tap is kept from running onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onViewClicked'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_point, "field 'tv_start_point' and method 'onViewClicked'");
    target.tv_start_point = Utils.castView(view, R.id.tv_start_point, "field 'tv_start_point'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_point, "field 'tv_end_point' and method 'onViewClicked'");
    target.tv_end_point = Utils.castView(view, R.id.tv_end_point, "field 'tv_end_point'", TextView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call and need no field in this class,
    // since unbind only has to null them on the fragment.
    target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'll_select_coupon' and method 'onViewClicked'");
    target.ll_select_coupon = Utils.castView(view, R.id.ll_select_coupon, "field 'll_select_coupon'", LinearLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_point_text = Utils.findRequiredViewAsType(source, R.id.tv_point_text, "field 'tv_point_text'", TextView.class);
    target.tv_point_use = Utils.findRequiredViewAsType(source, R.id.tv_point_use, "field 'tv_point_use'", TextView.class);
    target.tv_point_deduct = Utils.findRequiredViewAsType(source, R.id.tv_point_deduct, "field 'tv_point_deduct'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_point, "field 'iv_point' and method 'onViewClicked'");
    target.iv_point = Utils.castView(view, R.id.iv_point, "field 'iv_point'", ImageView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tv_coupon_count'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_gain_integral_text = Utils.findRequiredViewAsType(source, R.id.tv_gain_integral_text, "field 'tv_gain_integral_text'", TextView.class);
    target.tv_advance_time_text = Utils.findRequiredViewAsType(source, R.id.tv_advance_time_text, "field 'tv_advance_time_text'", TextView.class);
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_for, "field 'tv_ask_for' and method 'onViewClicked'");
    target.tv_ask_for = Utils.castView(view, R.id.tv_ask_for, "field 'tv_ask_for'", TextView.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are only clickable: the description names just the method, and no
    // fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_integral_url, "method 'onViewClicked'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gain_integral_url, "method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'onViewClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local before clearing the field lets the fragment's fields still
    // be nulled after this binding has released it.
    ReplaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is cleared here, so the fragment stops
    // referring to the old view hierarchy.
    target.tv_people = null;
    target.tv_time = null;
    target.tv_start_point = null;
    target.tv_end_point = null;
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

    // Each anonymous listener refers to the fragment, so listeners are removed before the view
    // references are dropped; otherwise these views could still call onViewClicked on a fragment
    // whose view fields are now null.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
