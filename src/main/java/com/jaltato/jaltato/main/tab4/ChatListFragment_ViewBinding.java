/*
 * Connects ChatListFragment to its inflated layout and releases it again. The constructor assigns
 * fourteen view fields on the fragment, then gives each of six rows a debounced listener that
 * calls onViewClicked with the tapped row. unbind nulls those fourteen fields, removes the six
 * listeners and drops its row references. Because target becomes null first, a second unbind
 * throws.
 */
package com.jaltato.jaltato.main.tab4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.widget.pageNavigationView.RoundMessageView;

/**
 * Binds the message centre's texts and badges and sends the six rows' clicks to onViewClicked; the
 * rows are kept so unbind can remove their listeners.
 */
public class ChatListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; once null, it marks the binding as already cleared.
   */
  private ChatListFragment target;

  /**
   * No fragment field is assigned from these rows; only this binding can reach them later.
   */
  private View llMessageOrderView;
  private View llMessageUserView;
  private View llMessageActivityView;
  private View llMessageLikeCollectView;
  private View llMessageCommentView;
  private View llMessageFollowView;

  /**
   * Takes the root view explicitly; there is no activity-style constructor that uses the window's
   * decor view.
   */
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    // Reused for each row lookup; each row is copied into its own field before the next lookup
    // overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text only feeds that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.tv_message_order_text = Utils.findRequiredViewAsType(source, R.id.tv_message_order_text, "field 'tv_message_order_text'", TextView.class);
    target.tv_message_user_text = Utils.findRequiredViewAsType(source, R.id.tv_message_user_text, "field 'tv_message_user_text'", TextView.class);
    target.tv_message_activity_text = Utils.findRequiredViewAsType(source, R.id.tv_message_activity_text, "field 'tv_message_activity_text'", TextView.class);
    target.tv_message_like_collect_text = Utils.findRequiredViewAsType(source, R.id.tv_message_like_collect_text, "field 'tv_message_like_collect_text'", TextView.class);
    target.tv_message_comment_text = Utils.findRequiredViewAsType(source, R.id.tv_message_comment_text, "field 'tv_message_comment_text'", TextView.class);
    target.tv_message_follow_text = Utils.findRequiredViewAsType(source, R.id.tv_message_follow_text, "field 'tv_message_follow_text'", TextView.class);
    // The badges must be RoundMessageView in the layout, or the cast check here fails.
    target.mMessageOrder = Utils.findRequiredViewAsType(source, R.id.mMessageOrder, "field 'mMessageOrder'", RoundMessageView.class);
    target.mMessageUser = Utils.findRequiredViewAsType(source, R.id.mMessageUser, "field 'mMessageUser'", RoundMessageView.class);
    target.mMessageActivity = Utils.findRequiredViewAsType(source, R.id.mMessageActivity, "field 'mMessageActivity'", RoundMessageView.class);
    target.mMessageLikeCollect = Utils.findRequiredViewAsType(source, R.id.mMessageLikeCollect, "field 'mMessageLikeCollect'", RoundMessageView.class);
    target.mMessageComment = Utils.findRequiredViewAsType(source, R.id.mMessageComment, "field 'mMessageComment'", RoundMessageView.class);
    target.mMessageFollow = Utils.findRequiredViewAsType(source, R.id.mMessageFollow, "field 'mMessageFollow'", RoundMessageView.class);
    // findRequiredView skips the type check, since the row is used only as a click source.
    view = Utils.findRequiredView(source, R.id.ll_message_order, "method 'onViewClicked'");
    llMessageOrderView = view;
    // Debounced: after one tap, further taps on any bound view are dropped until clicks are
    // re-enabled on the main thread, so a quick double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the row itself, which onViewClicked tells apart by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_user, "method 'onViewClicked'");
    llMessageUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_activity, "method 'onViewClicked'");
    llMessageActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_like_collect, "method 'onViewClicked'");
    llMessageLikeCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_comment, "method 'onViewClicked'");
    llMessageCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_follow, "method 'onViewClicked'");
    llMessageFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatListFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Uses the local copy of target, since this.target is already null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.tv_message_order_text = null;
    target.tv_message_user_text = null;
    target.tv_message_activity_text = null;
    target.tv_message_like_collect_text = null;
    target.tv_message_comment_text = null;
    target.tv_message_follow_text = null;
    target.mMessageOrder = null;
    target.mMessageUser = null;
    target.mMessageActivity = null;
    target.mMessageLikeCollect = null;
    target.mMessageComment = null;
    target.mMessageFollow = null;

    // Each anonymous listener holds the fragment through its final target; clearing it stops the
    // rows from keeping the fragment reachable.
    llMessageOrderView.setOnClickListener(null);
    llMessageOrderView = null;
    llMessageUserView.setOnClickListener(null);
    llMessageUserView = null;
    llMessageActivityView.setOnClickListener(null);
    llMessageActivityView = null;
    llMessageLikeCollectView.setOnClickListener(null);
    llMessageLikeCollectView = null;
    llMessageCommentView.setOnClickListener(null);
    llMessageCommentView = null;
    llMessageFollowView.setOnClickListener(null);
    // The row fields are nulled too, so after unbind this object holds no views.
    llMessageFollowView = null;
  }
}
