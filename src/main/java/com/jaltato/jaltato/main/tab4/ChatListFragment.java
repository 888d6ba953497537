/*
 * Runs the message centre page through ChatListPresenter. getMessageCount either asks the
 * presenter for fresh counts or, with no logged-in user, feeds an empty ChatListEntity straight
 * into message_get_message_count, so both paths update the page the same way. That callback writes
 * six texts and six badges and passes the entity's total count to MainActivity's tab bar. onResume
 * and onHiddenChanged trigger the refresh, and each of the six rows opens its own message
 * activity.
 */
package com.jaltato.jaltato.main.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.entity.ChatListEntity;
import com.jaltato.jaltato.main.tab4.accountMessage.AccountMessageActivity;
import com.jaltato.jaltato.main.tab4.activityMessage.ActivityMessageActivity;
import com.jaltato.jaltato.main.tab4.commentMessage.CommentMessageActivity;
import com.jaltato.jaltato.main.tab4.fansMessage.FansMessageActivity;
import com.jaltato.jaltato.main.tab4.likeMessage.LikeMessageActivity;
import com.jaltato.jaltato.main.tab4.orderMessage.OrderMessageActivity;
import com.jaltato.jaltato.widget.pageNavigationView.RoundMessageView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.ObservableTransformer;

/**
 * 消息: the six message categories with their latest text and unread count. The counts are
 * reloaded whenever the page shows again, and their total is the badge of the 消息 tab.
 */
public class ChatListFragment extends BaseFragment<ChatListContract.View, ChatListContract.Presenter> implements ChatListContract.View {

    /**
     * The six text fields and the six badge fields below share one category order: order, user,
     * activity, like/collect, comment, follow.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_message_order_text)
    TextView tv_message_order_text;
    @BindView(R.id.tv_message_user_text)
    TextView tv_message_user_text;
    @BindView(R.id.tv_message_activity_text)
    TextView tv_message_activity_text;
    @BindView(R.id.tv_message_like_collect_text)
    TextView tv_message_like_collect_text;
    @BindView(R.id.tv_message_comment_text)
    TextView tv_message_comment_text;
    @BindView(R.id.tv_message_follow_text)
    TextView tv_message_follow_text;
    @BindView(R.id.mMessageOrder)
    RoundMessageView mMessageOrder;
    @BindView(R.id.mMessageUser)
    RoundMessageView mMessageUser;
    @BindView(R.id.mMessageActivity)
    RoundMessageView mMessageActivity;
    @BindView(R.id.mMessageLikeCollect)
    RoundMessageView mMessageLikeCollect;
    @BindView(R.id.mMessageComment)
    RoundMessageView mMessageComment;
    @BindView(R.id.mMessageFollow)
    RoundMessageView mMessageFollow;

    @Override
    public ChatListContract.Presenter createPresenter() {
        // ChatListPresenter keeps this context for its request.
        return new ChatListPresenter(mContext);
    }

    @Override
    public ChatListContract.View createView() {
        // The fragment is its own view, so presenter results arrive in message_get_message_count
        // below.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab4_chat_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so the bound mToolbar exists when setTitleBar offsets
        // it below the status bar.
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mTvTitle.setText("消息");
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a message activity opened by a row tap.
        getMessageCount();
    }

    /**
     * MainActivity calls this with false when the 消息 page is chosen, which can be before the
     * pager has created this page's view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            getMessageCount();
        }
    }

    /**
     * Logged out there are no messages: every count and the tab badge go to zero.
     */
    private void getMessageCount() {
        // The login state is read on each refresh, so after a logout the next refresh clears the
        // page without any request.
        if (App.is_login()) {
            mPresenter.message_get_message_count();
        } else {
            message_get_message_count(new ChatListEntity());
        }
    }

    @OnClick({R.id.ll_message_order,
            R.id.ll_message_user,
            R.id.ll_message_activity,
            R.id.ll_message_like_collect,
            R.id.ll_message_comment,
            R.id.ll_message_follow})
    public void onViewClicked(View view) {
        // One activity per row; a new row needs its id both in the @OnClick list above and here.
        switch (view.getId()) {
            case R.id.ll_message_order:
                startActivity(OrderMessageActivity.class);
                break;
            case R.id.ll_message_user:
                startActivity(AccountMessageActivity.class);
                break;
            case R.id.ll_message_activity:
                startActivity(ActivityMessageActivity.class);
                break;
            case R.id.ll_message_like_collect:
                startActivity(LikeMessageActivity.class);
                break;
            case R.id.ll_message_comment:
                startActivity(CommentMessageActivity.class);
                break;
            case R.id.ll_message_follow:
                startActivity(FansMessageActivity.class);
                break;
        }
    }

    @Override
    public void message_get_message_count(ChatListEntity entity) {
        // Null arrives, for example, when Gson parses a data field that is JSON null; the page
        // then keeps what it showed.
        if (entity == null) return;
        // setText(null) leaves a TextView empty, so a missing text shows as a blank line.
        tv_message_order_text.setText(entity.getMessage_order_text());
        tv_message_user_text.setText(entity.getMessage_user_text());
        tv_message_activity_text.setText(entity.getMessage_activity_text());
        tv_message_like_collect_text.setText(entity.getMessage_like_collect_text());
        tv_message_comment_text.setText(entity.getMessage_comment_text());
        tv_message_follow_text.setText(entity.getMessage_follow_text());
        // Each badge takes its own category count; the tab total below comes from a separate field
        // and is not summed from these six.
        setMessageNumber(mMessageOrder, entity.getMessage_order_count());
        setMessageNumber(mMessageUser, entity.getMessage_user_count());
        setMessageNumber(mMessageActivity, entity.getMessage_activity_count());
        setMessageNumber(mMessageLikeCollect, entity.getMessage_like_collect_count());
        setMessageNumber(mMessageComment, entity.getMessage_comment_count());
        setMessageNumber(mMessageFollow, entity.getMessage_follow_count());
        // instence is static and may be null, in which case only this page updates; the index 3
        // must match MainActivity's tab order.
        if (MainActivity.instence != null) {
            MainActivity.instence.setMessageNumber(3, entity.getAll_message_count());
        }
    }

    /**
     * A badge shows only for a count above zero.
     */
    private void setMessageNumber(RoundMessageView view, int count) {
        // Example: a count of 0 or -3 hides the badge with GONE so it takes no space; a count of 5
        // shows it with 5. The number is set even while the badge is hidden.
        view.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        view.setMessageNumber(count);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Empty, like the presenter's onError, so a failed refresh leaves the last counts on screen.
     */
    @Override
    public void getError(int type) {
    }
}
