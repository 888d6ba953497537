/*
 * Binds the payment result screen's toolbar, title, text views, result image and layout container
 * to fields of a PayResultActivity, and later releases them. The constructor looks up each view by
 * id under a root view and stores it on the activity. unbind clears those fields so the activity
 * no longer holds its views. Construction must come after the activity's content view is set, and
 * unbind works only once.
 */
package com.jaltato.jaltato.main.tab1.details.carPay.payResult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PayResultActivity target;


    /**
     * Uses the window's decor view as the search root, so the whole activity layout is searched.
     */
    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field when the id is missing from
        // the layout or the view has a different type. A layout change that drops one of these ids
        // therefore breaks the screen at binding time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.ll_earnest = Utils.findRequiredViewAsType(source, R.id.ll_earnest, "field 'll_earnest'", LinearLayout.class);
        target.tv_pay_error = Utils.findRequiredViewAsType(source, R.id.tv_pay_error, "field 'tv_pay_error'", TextView.class);
        target.tv_pay_text = Utils.findRequiredViewAsType(source, R.id.tv_pay_text, "field 'tv_pay_text'", TextView.class);
        target.tv_button1 = Utils.findRequiredViewAsType(source, R.id.tv_button1, "field 'tv_button1'", TextView.class);
        target.tv_button2 = Utils.findRequiredViewAsType(source, R.id.tv_button2, "field 'tv_button2'", TextView.class);
        target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
        target.tv_type_text = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'tv_type_text'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tv_timestamp'", TextView.class);
        target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
        target.tv_first_amount = Utils.findRequiredViewAsType(source, R.id.tv_first_amount, "field 'tv_first_amount'", TextView.class);
        target.tv_tail_amount = Utils.findRequiredViewAsType(source, R.id.tv_tail_amount, "field 'tv_tail_amount'", TextView.class);        
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so any later call sees null and throws instead
        // of clearing the fields twice.
        PayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.ll_earnest = null;
        target.tv_pay_error = null;
        target.tv_pay_text = null;
        target.tv_button1 = null;
        target.tv_button2 = null;
        target.iv_result = null;
        target.tv_type_text = null;
        target.tv_order_no = null;
        target.tv_timestamp = null;
        target.tv_pay_amount = null;
        target.tv_first_amount = null;
        target.tv_tail_amount = null;
    }
}
