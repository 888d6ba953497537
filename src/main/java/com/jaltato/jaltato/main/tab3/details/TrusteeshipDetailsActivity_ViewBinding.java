/*
 * Looks up the details screen's toolbar, title, text fields, images, list views and a translucent
 * overlay by id, stores each in the matching field of the activity, and nulls them all again on
 * unbind. A binding is made through one of the two constructors, which search a given view tree,
 * and is cleared once through unbind; a second unbind throws. Every lookup is required, so a
 * layout that lacks any id, or holds a view of another type, fails at construction instead of
 * leaving a null field.
 */
package com.jaltato.jaltato.main.tab3.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;

public class TrusteeshipDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private TrusteeshipDetailsActivity target;

  /**
   * Searches the activity's whole window through its decor view, so the content layout must
   * already be set when this runs, or the required lookups throw.
   */
  public TrusteeshipDetailsActivity_ViewBinding(TrusteeshipDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source is the root of the search; each view found is written straight into the target's field,
   * so those fields must be reachable from this package.
   */
  public TrusteeshipDetailsActivity_ViewBinding(TrusteeshipDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to the given class and throws IllegalStateException when the id
    // is absent or the view has another type; the quoted field name is used only in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.mIvRight, "field 'mIvRight'", ImageButton.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_number_no = Utils.findRequiredViewAsType(source, R.id.tv_number_no, "field 'tv_number_no'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    target.tv_car_year = Utils.findRequiredViewAsType(source, R.id.tv_car_year, "field 'tv_car_year'", TextView.class);
    target.tv_car_province = Utils.findRequiredViewAsType(source, R.id.tv_car_province, "field 'tv_car_province'", TextView.class);
    target.tv_expected_price = Utils.findRequiredViewAsType(source, R.id.tv_expected_price, "field 'tv_expected_price'", TextView.class);
    target.tv_contents = Utils.findRequiredViewAsType(source, R.id.tv_contents, "field 'tv_contents'", TextView.class);
    target.iv_pic_url = Utils.findRequiredViewAsType(source, R.id.iv_pic_url, "field 'iv_pic_url'", ImageView.class);
    target.iv_pic_url2 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url2, "field 'iv_pic_url2'", ImageView.class);
    target.iv_pic_url3 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url3, "field 'iv_pic_url3'", ImageView.class);
    target.iv_pic_url4 = Utils.findRequiredViewAsType(source, R.id.iv_pic_url4, "field 'iv_pic_url4'", ImageView.class);
    target.iv_driving_license_just = Utils.findRequiredViewAsType(source, R.id.iv_driving_license_just, "field 'iv_driving_license_just'", ImageView.class);
    target.iv_driving_license_fit = Utils.findRequiredViewAsType(source, R.id.iv_driving_license_fit, "field 'iv_driving_license_fit'", ImageView.class);
    target.iv_annual = Utils.findRequiredViewAsType(source, R.id.iv_annual, "field 'iv_annual'", ImageView.class);
    // The six list views are a plain one and a pdf one for each of three groups; this class binds
    // them but sets no adapters.
    target.rv_compulsory = Utils.findRequiredViewAsType(source, R.id.rv_compulsory, "field 'rv_compulsory'", RecyclerView.class);
    target.rv_compulsory_pdf = Utils.findRequiredViewAsType(source, R.id.rv_compulsory_pdf, "field 'rv_compulsory_pdf'", RecyclerView.class);
    target.rv_commercial = Utils.findRequiredViewAsType(source, R.id.rv_commercial, "field 'rv_commercial'", RecyclerView.class);
    target.rv_commercial_pdf = Utils.findRequiredViewAsType(source, R.id.rv_commercial_pdf, "field 'rv_commercial_pdf'", RecyclerView.class);
    target.rv_endorsement = Utils.findRequiredViewAsType(source, R.id.rv_endorsement, "field 'rv_endorsement'", RecyclerView.class);
    target.rv_endorsement_pdf = Utils.findRequiredViewAsType(source, R.id.rv_endorsement_pdf, "field 'rv_endorsement_pdf'", RecyclerView.class);
    // The overlay is bound untyped with findRequiredView, so any view class satisfies it and only
    // its presence is checked.
    target.mViewTranslucent = Utils.findRequiredView(source, R.id.mViewTranslucent, "field 'mViewTranslucent'");
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first makes a second call see null and throw,
    // while the local still lets this call clear the fields.
    TrusteeshipDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases each view, so the activity keeps no references to its layout after
    // unbinding; code that reads these fields afterwards gets null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.tv_reason = null;
    target.tv_number_no = null;
    target.tv_create_time = null;
    target.tv_status = null;
    target.tv_realname = null;
    target.tv_phone = null;
    target.tv_brand_name = null;
    target.tv_model_name = null;
    target.tv_car_year = null;
    target.tv_car_province = null;
    target.tv_expected_price = null;
    target.tv_contents = null;
    target.iv_pic_url = null;
    target.iv_pic_url2 = null;
    target.iv_pic_url3 = null;
    target.iv_pic_url4 = null;
    target.iv_driving_license_just = null;
    target.iv_driving_license_fit = null;
    target.iv_annual = null;
    target.rv_compulsory = null;
    target.rv_compulsory_pdf = null;
    target.rv_commercial = null;
    target.rv_commercial_pdf = null;
    target.rv_endorsement = null;
    target.rv_endorsement_pdf = null;
    target.mViewTranslucent = null;
  }
}
