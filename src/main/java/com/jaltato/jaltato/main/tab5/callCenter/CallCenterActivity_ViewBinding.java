/*
 * Connects CallCenterActivity's view fields to its layout and clears them again, in the same way
 * as the recharge binding. Constructing the binding looks up all six views under the given root.
 * unbind may run only once, because it clears the stored target first.
 */
package com.jaltato.jaltato.main.tab5.callCenter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class CallCenterActivity_ViewBinding implements Unbinder {
    private CallCenterActivity target;

    public CallCenterActivity_ViewBinding(CallCenterActivity target) {
        // Searches the whole window through the decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CallCenterActivity_ViewBinding(CallCenterActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.rv_wechat = Utils.findRequiredViewAsType(source, R.id.rv_wechat, "field 'rv_wechat'", RecyclerView.class);
        target.rv_store = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rv_store'", RecyclerView.class);
        target.tv_customer_phone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tv_customer_phone'", TextView.class);
        // mViewTranslucent is a plain View field, so it is looked up without a type cast; it still
        // throws if the id is missing.
        target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
    }

    @Override
    public void unbind() {
        CallCenterActivity target = this.target;
        // A repeated unbind reaches this line, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are cleared, the activity no longer refers to its views.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.rv_wechat = null;
        target.rv_store = null;
        target.tv_customer_phone = null;
        target.mViewTranslucent = null;
    }
}
