/*
 * Shows the signed-in user's profile page. On each resume, if App.is_login() is true, it asks the
 * presenter for user data, and user_get_data then fills the avatar, level badge, membership list,
 * identity and driving status chips, balances, social counters and per-status order badges. Clicks
 * on the page's rows and icons open other activities, some with extras such as the user id or a
 * "count" string. question_category_url, is_identity and is_drive are written only by
 * user_get_data, so they hold the last loaded values.
 */
package com.jaltato.jaltato.main.tab5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.main.tab1.allStore.AllStoreActivity;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.attention.AttentionActivity;
import com.jaltato.jaltato.main.tab2.fans.FansActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab5.adapter.MineVipAdapter;
import com.jaltato.jaltato.main.tab5.balance.BalanceActivity;
import com.jaltato.jaltato.main.tab5.callCenter.CallCenterActivity;
import com.jaltato.jaltato.main.tab5.consume.ConsumeActivity;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.drive.DriveActivity;
import com.jaltato.jaltato.main.tab5.identity.IdentityActivity;
import com.jaltato.jaltato.main.tab5.invite.InviteActivity;
import com.jaltato.jaltato.main.tab5.order.OrderActivity;
import com.jaltato.jaltato.main.tab5.person.PersonActivity;
import com.jaltato.jaltato.main.tab5.point.PointActivity;
import com.jaltato.jaltato.main.tab5.setting.SettingActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.widget.CircleImageView;
import com.jaltato.jaltato.widget.pageNavigationView.RoundMessageView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Acts as both the view and the owner of its presenter: createPresenter builds a MinePresenter
 * with mContext and createView returns this fragment, so presenter callbacks arrive at
 * user_get_data and getError here.
 */
public class MineFragment extends BaseFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_identity)
    ImageView iv_identity;
    @BindView(R.id.iv_identity_right)
    ImageView iv_identity_right;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.iv_drive)
    ImageView iv_drive;
    @BindView(R.id.iv_drive_right)
    ImageView iv_drive_right;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.ll_drive)
    LinearLayout ll_drive;
    @BindView(R.id.tv_drive)
    TextView tv_drive;
    @BindView(R.id.rv_vip)
    RecyclerView rv_vip;
    @BindView(R.id.tv_user_money)
    TextView tv_user_money;
    @BindView(R.id.tv_grand_total_price)
    TextView tv_grand_total_price;
    @BindView(R.id.tv_user_integral)
    TextView tv_user_integral;
    @BindView(R.id.tv_coupon_receive_count)
    TextView tv_coupon_receive_count;
    @BindView(R.id.v_is_coupon_receive)
    View v_is_coupon_receive;
    @BindView(R.id.tv_my_like_count)
    TextView tv_my_like_count;
    @BindView(R.id.v_is_like)
    View v_is_like;
    @BindView(R.id.tv_my_follow_count)
    TextView tv_my_follow_count;
    @BindView(R.id.v_is_follow)
    View v_is_follow;
    @BindView(R.id.tv_my_fans_count)
    TextView tv_my_fans_count;
    @BindView(R.id.v_is_fans)
    View v_is_fans;
    @BindView(R.id.tv_my_rim_count)
    TextView tv_my_rim_count;
    @BindView(R.id.tv_my_invite_count)
    TextView tv_my_invite_count;
    @BindView(R.id.v_is_invite)
    View v_is_invite;

    /**
     * These five badges sit with the order entries mFly1 to mFly5; user_get_data hides each one
     * whose count is zero or less.
     */
    @BindView(R.id.mMessage1)
    RoundMessageView mMessage1;
    @BindView(R.id.mMessage2)
    RoundMessageView mMessage2;
    @BindView(R.id.mMessage3)
    RoundMessageView mMessage3;
    @BindView(R.id.mMessage4)
    RoundMessageView mMessage4;
    @BindView(R.id.mMessage5)
    RoundMessageView mMessage5;

    /**
     * Created empty in initViews and refilled by every user_get_data call, so initListeners must
     * run after initViews or this field is still null.
     */
    private MineVipAdapter mineVipAdapter;

    /**
     * Set from each loaded MineEntity; a status code outside "0" to "3" leaves the matching chip
     * styled as it was before.
     */
    private String is_identity = "";
    private String is_drive = "";
    /**
     * Used by the question row; it keeps its initial value until the first profile load arrives.
     */
    private String question_category_url = "";

    @Override
    public MineContract.Presenter createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab5_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setTitleBar pads mToolbar below the status bar, and the chain asks for dark status-bar
        // text, with 0.2f as the alpha ImmersionBar uses where dark text is not supported, and a
        // white navigation bar.
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initViews() {
        rv_vip.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the list does not take scroll events itself and
        // scrolling is left to its parent.
        rv_vip.setNestedScrollingEnabled(false);
        // Null data gives an empty adapter until user_get_data calls setList.
        mineVipAdapter = new MineVipAdapter(null);
        rv_vip.setAdapter(mineVipAdapter);
    }

    @Override
    public void initListeners() {
        mineVipAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull android.view.View view, int position) {
                // The adapter's data is the level list from the last MineEntity, so position picks
                // the clicked level's entry.
                List<MineEntity.LevelListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_recharge:
                        // The level's web page opens only when DoubleUtils.isFastDoubleClick()
                        // returns false.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            MyWebViewActivity.startAction(mContext,data.get(position).getUser_level_url());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, so the page is refetched after returning from any
        // screen opened below; while logged out no request is sent and the views keep what they
        // last showed.
        if (App.is_login()) {
            mPresenter.user_get_data();
        }
    }

    @OnClick({R.id.ib_setting,
            R.id.iv_head,
            R.id.ll_like,
            R.id.ll_my_circle,
            R.id.ll_my_rim,
            R.id.ll_my_follow,
            R.id.ll_my_fans,
            R.id.ll_issue,
            R.id.ll_identity,
            R.id.ll_drive,
            R.id.ll_order,
            R.id.ll_invite,
            R.id.ll_store,
            R.id.ll_question,
            R.id.ll_point,
            R.id.ll_service,
            R.id.ll_balance,
            R.id.ll_consume,
            R.id.ll_coupon,
            R.id.mFly1,
            R.id.mFly2,
            R.id.mFly3,
            R.id.mFly4,
            R.id.mFly5})
    public void onViewClicked(View view) {
        // Each id in the @OnClick list has a case here; an id added to that list also needs a
        // case, or its click does nothing.
        switch (view.getId()) {
            case R.id.ib_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(PersonActivity.class);
                break;
            case R.id.ll_like:
                // The like row opens MyCircleActivity with type "2" and the stored user id; the
                // circle and rim rows below open the same activity with the user id and no type.
                startActivity(new Intent(mContext, MyCircleActivity.class)
                        .putExtra("type", "2")
                        .putExtra("user_id", PreferencesManager.getInstance().getUserId()));
                break;
            case R.id.ll_my_circle:
            // ll_my_circle falls through, so both rows send the identical intent.
            case R.id.ll_my_rim:
                startActivity(new Intent(mContext, MyCircleActivity.class)
                        .putExtra("user_id", PreferencesManager.getInstance().getUserId()));
                break;
            case R.id.ll_my_follow:
                // Follow and fans open their lists with is_my set to true.
                startActivity(new Intent(mContext, AttentionActivity.class)
                        .putExtra("is_my", true));
                break;
            case R.id.ll_my_fans:
                startActivity(new Intent(mContext, FansActivity.class)
                        .putExtra("is_my", true));
                break;
            case R.id.ll_issue:
                startActivity(AddCircleActivity.class);
                break;
            case R.id.ll_order:
                // The order row passes count "0" and mFly1 to mFly5 pass "1" to "5", the digit in
                // their own id.
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "0"));
                break;
            case R.id.mFly1:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "1"));
                break;
            case R.id.mFly2:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "2"));
                break;
            case R.id.mFly3:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "3"));
                break;
            case R.id.mFly4:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "4"));
                break;
            case R.id.mFly5:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("count", "5"));
                break;
            case R.id.ll_question:
                // Passes question_category_url as it stands, so a tap before the first profile
                // load uses its initial value.
                MyWebViewActivity.startAction(mContext,question_category_url);
                break;
            case R.id.ll_service:
                startActivity(CallCenterActivity.class);
                break;
            case R.id.ll_point:
                startActivity(PointActivity.class);
                break;
            case R.id.ll_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.ll_identity:
                startActivity(IdentityActivity.class);
                break;
            case R.id.ll_drive:
                startActivity(DriveActivity.class);
                break;
            case R.id.ll_store:
                startActivity(AllStoreActivity.class);
                break;
            case R.id.ll_balance:
                startActivity(BalanceActivity.class);
                break;
            case R.id.ll_consume:
                startActivity(ConsumeActivity.class);
                break;
            case R.id.ll_coupon:
                startActivity(CouponActivity.class);
                break;
        }
    }

    @Override
    public void user_get_data(MineEntity entity) {
        // A null entity returns before any view is touched, so the page keeps its previous
        // contents.
        if (entity == null) return;

        // setList replaces the whole level list, so levels dropped on the server vanish from the
        // page.
        mineVipAdapter.setList(entity.getLevel_list());
        question_category_url = entity.getQuestion_category_url();
        // The portrait URL is stored in PreferencesManager as well as shown here.
        PreferencesManager.getInstance().setPortrait(entity.getHead_portrait());
        //更新
        GlideApp.with(mContext).load(entity.getHead_portrait())
                .error(R.mipmap.icon_head)
                .into(iv_head);
        GlideApp.with(mContext).load(entity.getLevel_pic_url())
                .error(R.mipmap.icon_mine_un_vip)
                .into(iv_vip);

        tv_nickname.setText(entity.getNickname());
        //身份认证
        is_identity = entity.getIs_identity();
        // Four status codes select four chip styles: "0" is black with the text 身份认证, "1" orange
        // with 身份认证中, "2" green with 身份已认证, "3" red with 身份认证失败. The right arrow is hidden only
        // for "2", and the other cases set its visibility again, so the arrow appears again after
        // a change.
        switch (is_identity) {
            case "0":
                ll_identity.setBackgroundResource(R.drawable.button_line_bg20);
                iv_identity.setImageResource(R.mipmap.icon_mine_card_black);
                tv_identity.setText("身份认证");
                tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                iv_identity_right.setVisibility(View.VISIBLE);
                iv_identity_right.setImageResource(R.mipmap.icon_right_small);
                break;
            case "1":
                ll_identity.setBackgroundResource(R.drawable.button_orange_line_bg20);
                iv_identity.setImageResource(R.mipmap.icon_mine_card_orange);
                tv_identity.setText("身份认证中");
                tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.cff6600));
                iv_identity_right.setVisibility(View.VISIBLE);
                iv_identity_right.setImageResource(R.mipmap.icon_right_small_orange);
                break;
            case "2":
                ll_identity.setBackgroundResource(R.drawable.button_mine_card_bg);
                iv_identity.setImageResource(R.mipmap.icon_mine_card_green);
                tv_identity.setText("身份已认证");
                tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                iv_identity_right.setVisibility(View.GONE);
                break;
            case "3":
                ll_identity.setBackgroundResource(R.drawable.button_red_line_bg20);
                iv_identity.setImageResource(R.mipmap.icon_mine_card_red);
                tv_identity.setText("身份认证失败");
                tv_identity.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                iv_identity_right.setVisibility(View.VISIBLE);
                iv_identity_right.setImageResource(R.mipmap.icon_right_small_red);
                break;
        }
        //驾驶证认证
        is_drive = entity.getIs_drive();
        // Uses the same code-to-style mapping as the identity chip, with the driving icons and
        // texts; "2" is the only case that hides the arrow.
        switch (is_drive) {
            case "0":
                ll_drive.setBackgroundResource(R.drawable.button_line_bg20);
                iv_drive.setImageResource(R.mipmap.icon_mine_drive_black);
                tv_drive.setText("驾驶认证");
                tv_drive.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                iv_drive_right.setVisibility(View.VISIBLE);
                iv_drive_right.setImageResource(R.mipmap.icon_right_small);
                break;
            case "1":
                ll_drive.setBackgroundResource(R.drawable.button_orange_line_bg20);
                iv_drive.setImageResource(R.mipmap.icon_mine_drive_orange);
                tv_drive.setText("驾驶认证中");
                tv_drive.setTextColor(ContextCompat.getColor(mContext, R.color.cff6600));
                iv_drive_right.setVisibility(View.VISIBLE);
                iv_drive_right.setImageResource(R.mipmap.icon_right_small_orange);
                break;
            case "2":
                ll_drive.setBackgroundResource(R.drawable.button_mine_card_bg);
                iv_drive.setImageResource(R.mipmap.icon_mine_drive_green);
                tv_drive.setText("驾驶已认证");
                tv_drive.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                iv_drive_right.setVisibility(View.GONE);
                break;
            case "3":
                ll_drive.setBackgroundResource(R.drawable.button_red_line_bg20);
                iv_drive.setImageResource(R.mipmap.icon_mine_drive_red);
                tv_drive.setText("驾驶认证失败");
                tv_drive.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                iv_drive_right.setVisibility(View.VISIBLE);
                iv_drive_right.setImageResource(R.mipmap.icon_right_small_red);
                break;
        }

        tv_user_money.setText(entity.getUser_money());
        // The total gets a yuan sign in front, so a value of "128.00" shows as "¥128.00".
        tv_grand_total_price.setText("¥" + entity.getGrand_total_price());
        tv_user_integral.setText(entity.getUser_integral());
        tv_coupon_receive_count.setText(entity.getCoupon_receive_count());
        // A dot shows only when its flag is exactly "1"; TextUtils.equals treats null as unequal,
        // so null or "0" hides it.
        v_is_coupon_receive.setVisibility(TextUtils.equals(entity.getIs_coupon_receive(), "1") ? View.VISIBLE : View.GONE);
        tv_my_like_count.setText(entity.getMy_like_count());
        tv_my_follow_count.setText(entity.getMy_follow_count());
        tv_my_fans_count.setText(entity.getMy_fans_count());
        tv_my_rim_count.setText(entity.getMy_rim_count());
        // A count of "3" shows as "已邀请 3 位好友".
        tv_my_invite_count.setText("已邀请 " + entity.getMy_invite_count() + " 位好友");
        v_is_like.setVisibility(TextUtils.equals(entity.getIs_like(), "1") ? View.VISIBLE : View.GONE);
        v_is_follow.setVisibility(TextUtils.equals(entity.getIs_follow(), "1") ? View.VISIBLE : View.GONE);
        v_is_fans.setVisibility(TextUtils.equals(entity.getIs_fans(), "1") ? View.VISIBLE : View.GONE);
        v_is_invite.setVisibility(TextUtils.equals(entity.getIs_invite(), "1") ? View.VISIBLE : View.GONE);
        // Each badge is hidden when its count is zero or negative and shown otherwise, for example
        // 0 hides it and 2 shows it with 2; the number is set in both cases.
        mMessage1.setVisibility(entity.getOrder_status_count1() <= 0 ? View.GONE : View.VISIBLE);
        mMessage1.setMessageNumber(entity.getOrder_status_count1());
        mMessage2.setVisibility(entity.getOrder_status_count2() <= 0 ? View.GONE : View.VISIBLE);
        mMessage2.setMessageNumber(entity.getOrder_status_count2());
        mMessage3.setVisibility(entity.getOrder_status_count3() <= 0 ? View.GONE : View.VISIBLE);
        mMessage3.setMessageNumber(entity.getOrder_status_count3());
        mMessage4.setVisibility(entity.getOrder_status_count4() <= 0 ? View.GONE : View.VISIBLE);
        mMessage4.setMessageNumber(entity.getOrder_status_count4());
        mMessage5.setVisibility(entity.getOrder_status_count5() <= 0 ? View.GONE : View.VISIBLE);
        mMessage5.setMessageNumber(entity.getOrder_status_count5());
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Forwards to the base fragment's bindToLifecycle; presenters pass this transformer to
        // their model requests, as OrderMessagePresenter does.
        return bindToLifecycle();
    }

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public void getError(int type) {
    }

}
