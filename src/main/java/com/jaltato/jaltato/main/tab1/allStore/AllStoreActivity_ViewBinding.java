/*
 * Binds the views of AllStoreActivity: the two-argument constructor looks up each required view by
 * id under the given root and stores it in the activity's fields, and unbind clears them again.
 * The single-argument constructor uses the window's decor view as root, so it only finds views
 * once the activity's content has been set.
 */
package com.jaltato.jaltato.main.tab1.allStore;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class AllStoreActivity_ViewBinding implements Unbinder {
  private AllStoreActivity target;

  public AllStoreActivity_ViewBinding(AllStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllStoreActivity_ViewBinding(AllStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.rv_store = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rv_store'", RecyclerView.class);
    target.tv_shop_text = Utils.findRequiredViewAsType(source, R.id.tv_shop_text, "field 'tv_shop_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AllStoreActivity target = this.target;
    // unbind can succeed only once: the target is cleared first, so a second call throws instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.rv_store = null;
    target.tv_shop_text = null;
  }
}
