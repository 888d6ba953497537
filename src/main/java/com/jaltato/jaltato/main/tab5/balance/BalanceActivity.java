/*
 * Shows a two-tab mileage screen whose ViewPager holds two BalanceFragment instances, given states
 * "1" and "2" and titled from mTitles. While alive, the activity is reachable through the static
 * balanceActivity field, so the state-"2" fragment can write its balance into tv_balance through
 * setBalance. RechargeActivity is opened through an activity-result launcher, and a result that
 * has data and code 1026 makes both fragments reload from page 1.
 */
package com.jaltato.jaltato.main.tab5.balance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.main.tab5.balance.recharge.RechargeActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    /**
     * mTitles, mState and fragmentList are matched by index: position i shows mTitles[i] and its
     * fragment gets mState[i], so the arrays must not be longer than the two-fragment list or the
     * loops below index past its end.
     */
    private final String[] mTitles = new String[]{"获得里程", "消费里程"};
    private String[] mState = new String[]{"1", "2"};
    private final List<Fragment> fragmentList = new ArrayList<>();
    private BalanceFragment oneFragment, twoFragment;
    /**
     * Set in getLayoutId and cleared in onDestroy; BalanceFragment checks it for null before use,
     * since it is null before the layout is requested and after destruction.
     */
    public static BalanceActivity balanceActivity;

    @Override
    public int getLayoutId() {
        // Assigned here, so the static reference exists once the base class asks for the layout.
        balanceActivity = this;
        return R.layout.activity_tab5_balance;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的里程");
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {
        // Each fragment is created once per activity instance and reused if these fields are
        // already set.
        if (oneFragment == null) {
            oneFragment = new BalanceFragment();
        }
        if (twoFragment == null) {
            twoFragment = new BalanceFragment();
        }
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        // States are assigned before the adapter attaches the fragments, so each fragment already
        // has its type when its first request runs from initListeners.
        for (int i = 0; i < mState.length; i++) {
            ((BalanceFragment) fragmentList.get(i)).setState(mState[i]);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        //避免滑动的时候刷新数据
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates one tab per adapter page (two here), so getTabAt returns a
        // tab for each index of mTitles only while mTitles is no longer than fragmentList.
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(mTitles[i]);
        }
        //TabLayout标签选中监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calls onHiddenChanged(false) directly on the fragment at the selected position,
                // so any visibility handling in its base class runs; the fragment's real hidden
                // state is not changed.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //设置tabLayout的模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // Ids other than tv_recharge fall through with no action.
        switch (view.getId()) {
            case R.id.tv_recharge:
                goRechargeActivity();
                break;
        }
    }

    public void goRechargeActivity() {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    // Both checks must pass: a result with no data Intent is ignored even when its
                    // code is 1026.
                    if (activityResult.getData() != null) {
                        if (activityResult.getResultCode() == 1026) {
                            oneFragment.setRefresh();
                            twoFragment.setRefresh();
                        }
                    }
                }
            });

    /**
     * Called by the state-"2" fragment with the user money value from each response it receives.
     */
    public void setBalance(String value) {
        tv_balance.setText(value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes the fragment's null check skip balance updates after
        // destruction.
        balanceActivity = null;
    }
}
