/*
 * Binds ReplyActivity's five annotated views from a root view and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root.
 */
package com.jaltato.jaltato.main.tab2.details.reply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReplyActivity_ViewBinding implements Unbinder {
    private ReplyActivity target;

    public ReplyActivity_ViewBinding(ReplyActivity target) {
        // The decor view holds the whole activity layout, so every bound id is found under it.
        this(target, target.getWindow().getDecorView());
    }

    public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, fails here, and the message names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.et_contents = Utils.findRequiredViewAsType(source, R.id.et_contents, "field 'et_contents'", EditText.class);
    }

    @Override
    public void unbind() {
        ReplyActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer keeps
        // the activity.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.et_contents = null;
    }
}
