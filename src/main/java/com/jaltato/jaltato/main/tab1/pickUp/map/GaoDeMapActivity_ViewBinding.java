/*
 * Binds the activity's annotated view fields. The constructor looks up each view by id in the
 * given root (the window's decor view by default) and assigns it to the matching field.
 * findRequiredViewAsType throws when a view is missing or of the wrong type. unbind sets every
 * field and its own target to null; a second call throws IllegalStateException.
 */
package com.jaltato.jaltato.main.tab1.pickUp.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jaltato.jaltato.R;

public class GaoDeMapActivity_ViewBinding implements Unbinder {
  private GaoDeMapActivity target;

  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target) {
    // With no root given, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GaoDeMapActivity_ViewBinding(GaoDeMapActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    GaoDeMapActivity target = this.target;
    // The target is cleared first, so any later unbind fails here and nothing is nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_name = null;
    target.tv_address = null;
    target.ll_list = null;
    target.mRecyclerView = null;
    target.iv_clean = null;
    target.et_search = null;
    target.tv_search = null;
    target.tv_submit = null;
    target.tv_city = null;
    target.mMapView = null;
  }
}
