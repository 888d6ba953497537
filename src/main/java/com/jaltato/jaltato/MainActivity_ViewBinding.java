/*
 * Connects MainActivity's page container and bottom navigation fields to their views and later
 * releases them. Construction fills both fields; unbind nulls them and drops the activity
 * reference, so each binding can be unbound only once.
 */
package com.jaltato.jaltato;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.widget.pageNavigationView.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binds the main screen's page container and bottom navigation. A missing or wrongly typed id
 * throws during construction.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNoTouchViewPager = Utils.findRequiredViewAsType(source, R.id.mNoTouchViewPager, "field 'mNoTouchViewPager'", NoTouchViewPager.class);
    target.mPageNavigationView = Utils.findRequiredViewAsType(source, R.id.mPageNavigationView, "field 'mPageNavigationView'", PageNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoTouchViewPager = null;
    target.mPageNavigationView = null;
  }
}
