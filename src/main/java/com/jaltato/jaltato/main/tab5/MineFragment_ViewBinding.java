/*
 * Attaches MineFragment to its inflated layout and detaches it again. The constructor fills
 * thirty-two view fields of the fragment and registers a debounced click listener on twenty-four
 * views, each forwarding the tapped view to MineFragment.onViewClicked. Three of those views,
 * iv_head, ll_identity and ll_drive, are fragment fields as well. unbind nulls all thirty-two
 * fields, clears all twenty-four listeners and drops its own references, in that order. Since
 * target is set to null before anything else, the binding can be unbound once, and a second call
 * throws.
 */
package com.jaltato.jaltato.main.tab5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.CircleImageView;
import com.jaltato.jaltato.widget.pageNavigationView.RoundMessageView;

/**
 * Binds MineFragment's views and sends every entry's click to onViewClicked; the clicked views are
 * kept so unbind can remove their listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind reads it once into a local and then nulls it,
   * which is what makes a repeat call detectable.
   */
  private MineFragment target;
  /**
   * Twenty-four click handles, one per view given a listener; nothing but unbind reads them, and
   * they follow the layout ids rather than fragment fields.
   */
  private View ibSettingView;
  private View ivHeadView;
  private View llLikeView;
  private View llMyCircleView;
  private View llMyRimView;
  private View llMyFollowView;
  private View llMyFansView;
  private View llIssueView;
  private View llIdentityView;
  private View llDriveView;
  private View llOrderView;
  private View llInviteView;
  private View llStoreView;
  private View llQuestionView;
  private View llPointView;
  private View llServiceView;
  private View llBalanceView;
  private View llConsumeView;
  private View llCouponView;
  /**
   * mFly1 to mFly5 get listeners but no fragment fields from this binding, unlike mMessage1 to
   * mMessage5, which get fields but no listeners.
   */
  private View mFly1View;
  private View mFly2View;
  private View mFly3View;
  private View mFly4View;
  private View mFly5View;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Shared lookup slot: each clickable view is found into it, stored in its handle field and
    // given its listener before the next lookup reuses it.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type, so a layout edit that drops or retypes an id fails at
    // bind time instead of later in the fragment.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    // iv_head is looked up once and used twice: castView gives the fragment a CircleImageView, and
    // the untyped reference gets the click listener. The description names both uses so a failure
    // message covers both.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadView = view;
    // Every listener here is debounced: after one tap, further taps on any bound view are dropped
    // until clicks are re-enabled on the main thread, so a double tap on the avatar reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here the fields are display-only, except ll_identity and ll_drive; this binding gives
    // none of the others a listener.
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_identity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'iv_identity'", ImageView.class);
    target.iv_identity_right = Utils.findRequiredViewAsType(source, R.id.iv_identity_right, "field 'iv_identity_right'", ImageView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.iv_drive = Utils.findRequiredViewAsType(source, R.id.iv_drive, "field 'iv_drive'", ImageView.class);
    target.iv_drive_right = Utils.findRequiredViewAsType(source, R.id.iv_drive_right, "field 'iv_drive_right'", ImageView.class);
    // ll_identity and ll_drive follow the iv_head pattern, with the field cast to LinearLayout and
    // the click going to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_identity, "field 'll_identity' and method 'onViewClicked'");
    target.ll_identity = Utils.castView(view, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    llIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drive, "field 'll_drive' and method 'onViewClicked'");
    target.ll_drive = Utils.castView(view, R.id.ll_drive, "field 'll_drive'", LinearLayout.class);
    llDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tv_drive, "field 'tv_drive'", TextView.class);
    // rv_vip is only bound as a RecyclerView; its layout manager and adapter are not set here.
    target.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    target.tv_user_money = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tv_user_money'", TextView.class);
    target.tv_grand_total_price = Utils.findRequiredViewAsType(source, R.id.tv_grand_total_price, "field 'tv_grand_total_price'", TextView.class);
    target.tv_user_integral = Utils.findRequiredViewAsType(source, R.id.tv_user_integral, "field 'tv_user_integral'", TextView.class);
    target.tv_coupon_receive_count = Utils.findRequiredViewAsType(source, R.id.tv_coupon_receive_count, "field 'tv_coupon_receive_count'", TextView.class);
    // The v_is_* views use findRequiredView without a cast, so any View type satisfies these ids.
    target.v_is_coupon_receive = Utils.findRequiredView(source, R.id.v_is_coupon_receive, "field 'v_is_coupon_receive'");
    target.tv_my_like_count = Utils.findRequiredViewAsType(source, R.id.tv_my_like_count, "field 'tv_my_like_count'", TextView.class);
    target.v_is_like = Utils.findRequiredView(source, R.id.v_is_like, "field 'v_is_like'");
    target.tv_my_follow_count = Utils.findRequiredViewAsType(source, R.id.tv_my_follow_count, "field 'tv_my_follow_count'", TextView.class);
    target.v_is_follow = Utils.findRequiredView(source, R.id.v_is_follow, "field 'v_is_follow'");
    target.tv_my_fans_count = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_count, "field 'tv_my_fans_count'", TextView.class);
    target.v_is_fans = Utils.findRequiredView(source, R.id.v_is_fans, "field 'v_is_fans'");
    target.tv_my_rim_count = Utils.findRequiredViewAsType(source, R.id.tv_my_rim_count, "field 'tv_my_rim_count'", TextView.class);
    target.tv_my_invite_count = Utils.findRequiredViewAsType(source, R.id.tv_my_invite_count, "field 'tv_my_invite_count'", TextView.class);
    target.v_is_invite = Utils.findRequiredView(source, R.id.v_is_invite, "field 'v_is_invite'");
    // Five badges; each must be a RoundMessageView in the layout, or the cast check throws here.
    target.mMessage1 = Utils.findRequiredViewAsType(source, R.id.mMessage1, "field 'mMessage1'", RoundMessageView.class);
    target.mMessage2 = Utils.findRequiredViewAsType(source, R.id.mMessage2, "field 'mMessage2'", RoundMessageView.class);
    target.mMessage3 = Utils.findRequiredViewAsType(source, R.id.mMessage3, "field 'mMessage3'", RoundMessageView.class);
    target.mMessage4 = Utils.findRequiredViewAsType(source, R.id.mMessage4, "field 'mMessage4'", RoundMessageView.class);
    target.mMessage5 = Utils.findRequiredViewAsType(source, R.id.mMessage5, "field 'mMessage5'", RoundMessageView.class);
    // From here to mFly5 every view is a click source only, and the quoted text names the method
    // binding, so a missing id reports onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    ibSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_circle, "method 'onViewClicked'");
    llMyCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_rim, "method 'onViewClicked'");
    llMyRimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_follow, "method 'onViewClicked'");
    llMyFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "method 'onViewClicked'");
    llMyFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_issue, "method 'onViewClicked'");
    llIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClicked'");
    llInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'onViewClicked'");
    llStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'onViewClicked'");
    llQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_point, "method 'onViewClicked'");
    llPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_balance, ll_consume and ll_coupon are click-only like the rows above; the binding assigns
    // no fragment field for them.
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consume, "method 'onViewClicked'");
    llConsumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five mFly views share onViewClicked with the other nineteen views, so that method must
    // tell every source apart by view id.
    view = Utils.findRequiredView(source, R.id.mFly1, "method 'onViewClicked'");
    mFly1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFly2, "method 'onViewClicked'");
    mFly2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFly3, "method 'onViewClicked'");
    mFly3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFly4, "method 'onViewClicked'");
    mFly4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFly5, "method 'onViewClicked'");
    mFly5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guard against a double unbind: the second call finds target null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any clearing, so if a later step threw, the binding would still count as
    // unbound.
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected while the fragment object
    // lives on, and makes a late use of them fail fast with a NullPointerException instead of
    // touching detached views.
    target.mToolbar = null;
    target.tv_nickname = null;
    target.iv_head = null;
    target.iv_vip = null;
    target.iv_identity = null;
    target.iv_identity_right = null;
    target.tv_identity = null;
    target.iv_drive = null;
    target.iv_drive_right = null;
    target.ll_identity = null;
    target.ll_drive = null;
    target.tv_drive = null;
    target.rv_vip = null;
    target.tv_user_money = null;
    target.tv_grand_total_price = null;
    target.tv_user_integral = null;
    target.tv_coupon_receive_count = null;
    target.v_is_coupon_receive = null;
    target.tv_my_like_count = null;
    target.v_is_like = null;
    target.tv_my_follow_count = null;
    target.v_is_follow = null;
    target.tv_my_fans_count = null;
    target.v_is_fans = null;
    target.tv_my_rim_count = null;
    target.tv_my_invite_count = null;
    target.v_is_invite = null;
    target.mMessage1 = null;
    target.mMessage2 = null;
    target.mMessage3 = null;
    target.mMessage4 = null;
    target.mMessage5 = null;

    // Listeners are cleared in a different order from registration, which has no effect because
    // each view is handled on its own. Each anonymous listener holds the fragment, so clearing it
    // stops the views from keeping the fragment reachable.
    ibSettingView.setOnClickListener(null);
    ibSettingView = null;
    // The iv_head handle is cleared here although its listener was registered first; only the
    // pairing of clear and null for each view matters.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llMyCircleView.setOnClickListener(null);
    llMyCircleView = null;
    llMyRimView.setOnClickListener(null);
    llMyRimView = null;
    llMyFollowView.setOnClickListener(null);
    llMyFollowView = null;
    llMyFansView.setOnClickListener(null);
    llMyFansView = null;
    llIssueView.setOnClickListener(null);
    llIssueView = null;
    // Clearing this handle's listener also covers the click of ll_identity, since the fragment
    // field ll_identity, nulled above, is the same view.
    llIdentityView.setOnClickListener(null);
    llIdentityView = null;
    llDriveView.setOnClickListener(null);
    llDriveView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llInviteView.setOnClickListener(null);
    llInviteView = null;
    llStoreView.setOnClickListener(null);
    llStoreView = null;
    llQuestionView.setOnClickListener(null);
    llQuestionView = null;
    llPointView.setOnClickListener(null);
    llPointView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    llConsumeView.setOnClickListener(null);
    llConsumeView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    // Clearing the five mFly listeners leaves these views without a click handler, so a tap after
    // unbind reaches no code here.
    mFly1View.setOnClickListener(null);
    mFly1View = null;
    mFly2View.setOnClickListener(null);
    mFly2View = null;
    mFly3View.setOnClickListener(null);
    mFly3View = null;
    mFly4View.setOnClickListener(null);
    mFly4View = null;
    // With the last handle nulled, this binding holds no view and no fragment.
    mFly5View.setOnClickListener(null);
    mFly5View = null;
  }
}
