/*
 * Looks up every view the add-trusteeship screen uses and stores each one in the matching field of
 * that activity, then clears those fields again on unbind. The lookups are required, so a missing
 * id or a view of the wrong class throws at once, and the message names the field. Binding must
 * therefore happen after the activity's layout is in place. Each binding can be unbound once; a
 * second unbind throws.
 */
package com.jaltato.jaltato.main.tab3.addTrusteeship;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

/**
 * Implements Unbinder so the activity can release all its view references with a single unbind
 * call.
 */
public class AddTrusteeshipActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind. Null marks the bindings as cleared,
     * which is exactly what unbind tests to detect a repeated call.
     */
    private AddTrusteeshipActivity target;

    @UiThread
    public AddTrusteeshipActivity_ViewBinding(AddTrusteeshipActivity target) {
        // Searches from the window's decor view, so any view in the activity's whole window can be
        // found. The content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTrusteeshipActivity_ViewBinding(AddTrusteeshipActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
        // class. The quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_brand_name = Utils.findRequiredViewAsType(source, R.id.et_brand_name, "field 'et_brand_name'", EditText.class);
        target.et_model_name = Utils.findRequiredViewAsType(source, R.id.et_model_name, "field 'et_model_name'", EditText.class);
        target.et_expected_price = Utils.findRequiredViewAsType(source, R.id.et_expected_price, "field 'et_expected_price'", EditText.class);
        target.tv_province = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_select_year = Utils.findRequiredViewAsType(source, R.id.tv_select_year, "field 'tv_select_year'", TextView.class);
        target.iv_pic_url = Utils.findRequiredViewAsType(source, R.id.iv_pic_url, "field 'iv_pic_url'", ImageView.class);
        target.iv_pic_url2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url2, "field 'iv_pic_url2'", ImageView.class);
        target.iv_pic_url3 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url3, "field 'iv_pic_url3'", ImageView.class);
        target.iv_pic_url4 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url4, "field 'iv_pic_url4'", ImageView.class);
        target.iv_driving_license_just = Utils.findRequiredViewAsType(source, R.id.iv_driving_license_just, "field 'iv_driving_license_just'", ImageView.class);
        target.iv_driving_license_fit = Utils.findRequiredViewAsType(source, R.id.iv_driving_license_fit, "field 'iv_driving_license_fit'", ImageView.class);
        target.iv_annual = Utils.findRequiredViewAsType(source, R.id.iv_annual, "field 'iv_annual'", ImageView.class);
        // This view is bound as a plain View with no class check, so a view of any type with this
        // id is accepted.
        target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
        target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
        target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        // Six RecyclerViews are bound here, each id paired with a matching "_pdf" id. The activity
        // reads these through its fields after binding.
        target.rv_compulsory = Utils.findRequiredViewAsType(source, R.id.rv_compulsory, "field 'rv_compulsory'", RecyclerView.class);
        target.rv_compulsory_pdf = Utils.findRequiredViewAsType(source, R.id.rv_compulsory_pdf, "field 'rv_compulsory_pdf'", RecyclerView.class);
        target.rv_commercial = Utils.findRequiredViewAsType(source, R.id.rv_commercial, "field 'rv_commercial'", RecyclerView.class);
        target.rv_commercial_pdf = Utils.findRequiredViewAsType(source, R.id.rv_commercial_pdf, "field 'rv_commercial_pdf'", RecyclerView.class);
        target.rv_endorsement = Utils.findRequiredViewAsType(source, R.id.rv_endorsement, "field 'rv_endorsement'", RecyclerView.class);
        target.rv_endorsement_pdf = Utils.findRequiredViewAsType(source, R.id.rv_endorsement_pdf, "field 'rv_endorsement_pdf'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the field can be cleared before the views are
        // released. Any later unbind then sees null and throws.
        AddTrusteeshipActivity target = this.target;
        // Unbinding twice is refused rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views. Any code that reads
        // these fields after unbind gets null.
        target.mToolbar = null;
        target.mTvTitle = null;
        target.et_real_name = null;
        target.et_phone = null;
        target.et_brand_name = null;
        target.et_model_name = null;
        target.et_expected_price = null;
        target.tv_province = null;
        target.tv_remark = null;
        target.tv_select_year = null;
        target.iv_pic_url = null;
        target.iv_pic_url2 = null;
        target.iv_pic_url3 = null;
        target.iv_pic_url4 = null;
        target.iv_driving_license_just = null;
        target.iv_driving_license_fit = null;
        target.iv_annual = null;
        target.mViewTranslucent = null;
        target.ll_dialog = null;
        target.tv_pic = null;
        target.iv_pic = null;
        target.rv_compulsory = null;
        target.rv_compulsory_pdf = null;
        target.rv_commercial = null;
        target.rv_commercial_pdf = null;
        target.rv_endorsement = null;
        target.rv_endorsement_pdf = null;
    }
}
