/*
 * Attaches PointFragment's recycler view and refresh layout fields to the views under the given
 * root, and fails, naming the field, if either id is missing or has the wrong type. unbind nulls
 * both fields and clears target first, so a second call throws.
 */
package com.jaltato.jaltato.main.tab5.point;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PointFragment_ViewBinding implements Unbinder {
    private PointFragment target;

    @UiThread
    public PointFragment_ViewBinding(PointFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PointFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
