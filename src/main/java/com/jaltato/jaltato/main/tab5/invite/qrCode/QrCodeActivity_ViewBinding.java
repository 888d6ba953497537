/*
 * Wires the QR-code screen's toolbar, title text and cover image fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if an id is absent or has the wrong type.
 */
package com.jaltato.jaltato.main.tab5.invite.qrCode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    }

    @Override
    public void unbind() {
        QrCodeActivity target = this.target;
        // A second unbind call finds no target left, so it throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.iv_cover = null;
    }
}
