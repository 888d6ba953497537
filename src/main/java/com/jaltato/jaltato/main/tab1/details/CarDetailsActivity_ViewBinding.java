/*
 * Binds CarDetailsActivity's views with ButterKnife. Fourteen views are looked up in a source view
 * and stored on the activity's fields, with no click handlers. unbind clears those fields and the
 * stored target, and throws if called again.
 */
package com.jaltato.jaltato.main.tab1.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class CarDetailsActivity_ViewBinding implements Unbinder {
    private CarDetailsActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set, or the required lookups fail.
     */
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the lookups can run against any view that holds the layout.
     */
    public CarDetailsActivity_ViewBinding(CarDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class, and names the
        // field in the message.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_title_price = Utils.findRequiredViewAsType(source, R.id.ll_title_price, "field 'll_title_price'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_title_title = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tv_title_title'", TextView.class);
        target.tv_title_price = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tv_title_price'", TextView.class);
        target.rv_title_price = Utils.findRequiredViewAsType(source, R.id.rv_title_price, "field 'rv_title_price'", RecyclerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        // Looked up with findRequiredView and no class check, so this view only needs to exist.
        target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
        target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
        target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
        target.rv_banner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rv_banner'", RecyclerView.class);
        target.rv_index = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rv_index'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CarDetailsActivity target = this.target;
        // Guards against a second unbind: target is nulled just below, so a repeat call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbound.
        target.scrollView = null;
        target.ll_title = null;
        target.ll_title_price = null;
        target.iv_back = null;
        target.iv_close = null;
        target.tv_title_title = null;
        target.tv_title_price = null;
        target.rv_title_price = null;
        target.mWebView = null;
        target.mViewTranslucent = null;
        target.ll_pic = null;
        target.rv_pic = null;
        target.rv_banner = null;
        target.rv_index = null;
    }
}
