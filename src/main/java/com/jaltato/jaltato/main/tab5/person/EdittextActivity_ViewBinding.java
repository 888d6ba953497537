/*
 * ButterKnife binding for EdittextActivity. The constructor looks up the title, toolbar and edit
 * text by id and assigns them to the activity's fields, and unbind clears them again.
 */
package com.jaltato.jaltato.main.tab5.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class EdittextActivity_ViewBinding implements Unbinder {
  private EdittextActivity target;

  public EdittextActivity_ViewBinding(EdittextActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EdittextActivity_ViewBinding(EdittextActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    EdittextActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mEditText = null;
  }
}
