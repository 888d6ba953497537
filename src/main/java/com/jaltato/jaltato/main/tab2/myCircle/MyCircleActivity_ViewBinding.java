/*
 * Butter Knife view binding for MyCircleActivity: the constructor looks up each bound id in a
 * source view and assigns the result to the matching activity field. findRequiredViewAsType and
 * findRequiredView throw when an id is absent or, for typed lookups, the view has the wrong type,
 * so every listed view must exist in the layout. unbind clears the stored activity and nulls every
 * bound field; a second unbind throws IllegalStateException.
 */
package com.jaltato.jaltato.main.tab2.myCircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCircleActivity_ViewBinding implements Unbinder {
    private MyCircleActivity target;

    @UiThread
    public MyCircleActivity_ViewBinding(MyCircleActivity target) {
        // By default the window's decor view is searched, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCircleActivity_ViewBinding(MyCircleActivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields.
        this.target = target;

        // The quoted description names the field in the exception message when a lookup fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.tv_user_follow_count = Utils.findRequiredViewAsType(source, R.id.tv_user_follow_count, "field 'tv_user_follow_count'", TextView.class);
        target.tv_gain_follow_count = Utils.findRequiredViewAsType(source, R.id.tv_gain_follow_count, "field 'tv_gain_follow_count'", TextView.class);
        target.tv_like_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_like_collect_count, "field 'tv_like_collect_count'", TextView.class);
        target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
        target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
        // These views are bound as plain View, so no type check is made.
        target.v_tab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'v_tab1'");
        target.v_tab2 = Utils.findRequiredView(source, R.id.v_tab2, "field 'v_tab2'");
        target.tv_change_bg = Utils.findRequiredViewAsType(source, R.id.tv_change_bg, "field 'tv_change_bg'", TextView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        target.iv_add_circle = Utils.findRequiredViewAsType(source, R.id.iv_add_circle, "field 'iv_add_circle'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCircleActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        // Nulling each field releases the activity's references to its views.
        target.mToolbar = null;
        target.iv_bg = null;
        target.iv_head = null;
        target.tv_nickname = null;
        target.iv_vip = null;
        target.tv_user_follow_count = null;
        target.tv_gain_follow_count = null;
        target.tv_like_collect_count = null;
        target.tv_tab1 = null;
        target.tv_tab2 = null;
        target.v_tab1 = null;
        target.v_tab2 = null;
        target.tv_change_bg = null;
        target.tv_attention = null;
        target.iv_add_circle = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.mViewTranslucent = null;
    }
}
