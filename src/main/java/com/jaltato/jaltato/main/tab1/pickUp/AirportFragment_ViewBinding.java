/*
 * Wires AirportFragment to its layout: the constructor finds each view id under source, stores
 * sixteen views in the fragment's fields, and gives ten clickable views a listener that calls the
 * fragment's onViewClicked. The clickable views are also kept in this object's private fields
 * because unbind needs them to detach the listeners. The target field is set here and nulled by
 * unbind, which is what lets unbind run only once per construction.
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

public class AirportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value as proof that the
     * bindings were already cleared.
     */
    private AirportFragment target;

    /**
     * These clickable views are kept only so unbind can remove their listeners; each is set in the
     * constructor and nulled by unbind.
     */
    private View view7f080470;
    private View view7f080463;
    private View view7f0803e7;
    private View view7f0801d5;
    private View view7f08016b;
    private View view7f080385;
    private View view7f08046a;
    private View view7f080162;
    private View view7f080155;
    private View view7f080153;

    /**
     * Precondition: source must contain every id below with a compatible widget type, because each
     * lookup throws instead of returning null, and a failure part way leaves the fragment partly
     * bound.
     */
    public AirportFragment_ViewBinding(final AirportFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message raised when the id is
        // absent, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws with the field name on a
        // mismatch, so a changed widget type in the layout fails here rather than at first use.
        target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        view7f080470 = view;
        // All ten listeners forward to the same onViewClicked, so that method has to tell the
        // views apart by v's id; the debouncing base ignores further clicks, on any view using it,
        // until the main thread runs the re-enable step posted by the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_point, "field 'tv_start_point' and method 'onViewClicked'");
        target.tv_start_point = Utils.castView(view, R.id.tv_start_point, "field 'tv_start_point'", TextView.class);
        view7f080463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_point, "field 'tv_end_point' and method 'onViewClicked'");
        target.tv_end_point = Utils.castView(view, R.id.tv_end_point, "field 'tv_end_point'", TextView.class);
        view7f0803e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_coupon is bound as a field only, with no listener, so it is not among the views
        // unbind detaches.
        target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_select_coupon, "field 'll_select_coupon' and method 'onViewClicked'");
        target.ll_select_coupon = Utils.castView(view, R.id.ll_select_coupon, "field 'll_select_coupon'", LinearLayout.class);
        view7f0801d5 = view;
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
        view7f08016b = view;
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
        // Only the field is bound here; this class sets no adapter or layout manager on the
        // RecyclerView.
        target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_ask_for, "field 'tv_ask_for' and method 'onViewClicked'");
        target.tv_ask_for = Utils.castView(view, R.id.tv_ask_for, "field 'tv_ask_for'", TextView.class);
        view7f080385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining four views get a listener but no field, so the fragment can react to their
        // clicks but holds no reference to them; their description strings mention only the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view7f08046a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pay_integral_url, "method 'onViewClicked'");
        view7f080162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gain_integral_url, "method 'onViewClicked'");
        view7f080155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'onViewClicked'");
        view7f080153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reverses the constructor: clears the fragment's sixteen fields first, then removes the ten
     * listeners and drops this object's own references, so neither side keeps the views reachable.
     */
    @Override
    public void unbind() {
        AirportFragment target = this.target;
        // A second call finds target null and throws IllegalStateException; the local copy is
        // needed because this.target is nulled before the fragment's fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so any read of them after unbind
        // throws NullPointerException.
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

        // Removing the listener matters because each one captured the final target from the
        // constructor and would otherwise keep the fragment reachable from the view.
        view7f080470.setOnClickListener(null);
        view7f080470 = null;
        view7f080463.setOnClickListener(null);
        view7f080463 = null;
        view7f0803e7.setOnClickListener(null);
        view7f0803e7 = null;
        view7f0801d5.setOnClickListener(null);
        view7f0801d5 = null;
        view7f08016b.setOnClickListener(null);
        view7f08016b = null;
        view7f080385.setOnClickListener(null);
        view7f080385 = null;
        view7f08046a.setOnClickListener(null);
        view7f08046a = null;
        view7f080162.setOnClickListener(null);
        view7f080162 = null;
        view7f080155.setOnClickListener(null);
        view7f080155 = null;
        view7f080153.setOnClickListener(null);
        view7f080153 = null;
    }
}
