/*
 * Connects a CarCircleDetailsActivity to its layout by finding seventeen views by id and storing
 * them in the activity's fields, then resetting those fields to null on unbind. The one-argument
 * constructor searches from the activity window's decor view, so the activity's content must
 * already be set or the required lookups fail. The two-argument constructor accepts any root view
 * to search under. Each construction pairs with one unbind: the target reference is held between
 * the two, and a second unbind throws.
 */
package com.jaltato.jaltato.main.tab2.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarCircleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private CarCircleDetailsActivity target;

    public CarCircleDetailsActivity_ViewBinding(CarCircleDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarCircleDetailsActivity_ViewBinding(CarCircleDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not found under source or the view found is not
        // of the given class, and the quoted field name goes into that error. The fields are
        // assigned directly, so they must be visible to this package in the activity.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_open_num = Utils.findRequiredViewAsType(source, R.id.tv_open_num, "field 'tv_open_num'", TextView.class);
        target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
        target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.et_contents = Utils.findRequiredViewAsType(source, R.id.et_contents, "field 'et_contents'", EditText.class);
        // Found without a type check, so this field only needs to be a plain View.
        target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
    }

    @Override
    public void unbind() {
        CarCircleDetailsActivity target = this.target;
        // A second call finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, then every view field set in the constructor
        // is reset to null.
        this.target = null;

        target.mToolbar = null;
        target.iv_head = null;
        target.tv_nickname = null;
        target.tv_time = null;
        target.tv_open_num = null;
        target.iv_zan = null;
        target.tv_zan = null;
        target.iv_collect = null;
        target.tv_collect = null;
        target.tv_comment_num = null;
        target.tv_attention = null;
        target.iv_more = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ll_bottom = null;
        target.et_contents = null;
        target.mViewTranslucent = null;
    }
}
