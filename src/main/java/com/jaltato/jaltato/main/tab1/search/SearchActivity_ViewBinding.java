/*
 * Binding for the search screen. Constructing it looks up six views under the given root and
 * stores them in the activity's fields, and unbind clears them again. The one-argument constructor
 * uses the window's decor view as root, so the layout must already be in place.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills the search screen's bound fields. Every lookup is required, so a missing view or a view of
 * the wrong type throws while binding.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The dimming layer is stored as a plain View, so it is looked up without a type check.
    target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity once
    // unbind has run.
    this.target = null;

    target.mToolbar = null;
    target.et_search = null;
    target.iv_clean = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mViewTranslucent = null;
  }
}
