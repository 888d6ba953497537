/*
 * Hosts a two-tab points screen: a ViewPager with two PointFragment pages, one for each state
 * value, and a header that shows the user's point total. The header is filled from outside through
 * setPoint. The fragment whose state is "2" calls it when its list loads, and reaches the live
 * screen through the static pointActivity reference. That reference is set in getLayoutId and
 * cleared in onDestroy. The toolbar's right-hand action opens MyWebViewActivity with whatever url
 * setPoint last stored.
 */
package com.jaltato.jaltato.main.tab5.point;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PointActivity extends BaseActivity {

    /**
     * Holds the current instance only between getLayoutId and onDestroy, so callers must
     * null-check it, as PointFragment does.
     */
    public static PointActivity pointActivity;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_point)
    TextView tv_point;

    private final String[] mTitles = {"获得", "支出"};
    /**
     * State values are handed to the pages by index, so entry i goes to fragment i and the array
     * must not be longer than the fragment list.
     */
    private String[] mState = {"1", "2"};
    private PointFragment oneFragment, twoFragment;
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Stays empty until setPoint runs, so tapping the rules action before the first "2" response
     * opens the web page with an empty url.
     */
    private String url = "";

    @Override
    public int getLayoutId() {
        // Assigned here because getLayoutId runs as the screen is built, before any fragment can
        // get a response.
        pointActivity = this;
        return R.layout.activity_tab5_point;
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

        mTvTitle.setText("我的积分");

        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("使用规则");
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyWebViewActivity.class)
                        .putExtra("url", url));
            }
        });
    }

    @Override
    public void initViews() {
        if (oneFragment == null) {
            oneFragment = new PointFragment();
        }
        if (twoFragment == null) {
            twoFragment = new PointFragment();
        }
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);

        // Each fragment gets its state before the adapter attaches it, so the type is in place
        // when the fragment sends its first request.
        int len = mState.length;
        for (int i = 0; i < len; i++) {
            ((PointFragment) fragmentList.get(i)).setState(mState[i]);
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // With two titles the limit is 2, so both pages stay created once built and are not torn
        // down and reloaded when the user swaps tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager already takes titles from getPageTitle; this loop sets the same
        // titles again on each tab by index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(mTitles[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tells the newly selected page that it is visible through onHiddenChanged(false),
                // because paging between fragments does not hide or show them.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {


    }

    /**
     * Called by the "2" page with values from its response: point goes straight into the header,
     * and url is kept for the rules action.
     */
    public void setPoint(String point, String url) {
        tv_point.setText(point);
        this.url = url;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view here, because the screen makes no requests of its own and only
        // shows what its fragments push through setPoint.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pointActivity = null;
    }
}
