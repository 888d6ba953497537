/*
 * Connects RechargeActivity's view fields to the views in its layout, then releases them, under
 * ButterKnife's Unbinder contract. The constructor finds each view by id under a root view and
 * casts it to the field's type. unbind reverses this by setting every field to null. Each binding
 * can be unbound only once, because the first unbind clears the stored target.
 */
package com.jaltato.jaltato.main.tab5.balance.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so a layout change that breaks a field shows up at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.rv_recharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rv_recharge'", RecyclerView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.tv_recharge_text = Utils.findRequiredViewAsType(source, R.id.tv_recharge_text, "field 'tv_recharge_text'", TextView.class);
        target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
        target.tv_gain_integral = Utils.findRequiredViewAsType(source, R.id.tv_gain_integral, "field 'tv_gain_integral'", TextView.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are cleared, the activity no longer holds references to its views.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.rv_recharge = null;
        target.tv_balance = null;
        target.iv_vip = null;
        target.tv_recharge_text = null;
        target.et_money = null;
        target.tv_gain_integral = null;
        target.tv_submit = null;
        target.rv_vip = null;
    }
}
