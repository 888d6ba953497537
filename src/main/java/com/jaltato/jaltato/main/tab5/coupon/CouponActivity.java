/*
 * Hosts three coupon lists in tabs, one per coupon status, and has no presenter of its own. The
 * starting intent's category_type, price_threshold and type extras go to every CouponFragment
 * together with that fragment's status. The fragments use these to decide whether tapping a coupon
 * picks it. mTitles, mState and fragmentList are matched by index and must keep the same length
 * and order.
 */
package com.jaltato.jaltato.main.tab5.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的优惠券
 * */
public class CouponActivity extends BaseActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private CouponFragment oneFragment,twoFragment,threeFragment;
    /**
     * Tab titles in page order. mTitles[0] goes with status "1" and the first fragment.
     */
    private final String[] mTitles = {"未使用","已使用","已过期"};
    /**
     * Status codes sent to the fragments. Index i pairs with mTitles[i] and fragmentList.get(i).
     */
    private String[] mState = {"1","2","3"};
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("我的优惠券");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_order;
    }

    /**
     * No request starts here; each CouponFragment creates its own presenter, so this screen
     * supplies neither presenter nor view.
     */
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
        // A missing or empty extra becomes "", which CouponFragment treats as not set. An empty
        // category_type makes coupons unselectable there.
        String category_type = getIntent().getStringExtra("category_type");
        String price_threshold = getIntent().getStringExtra("price_threshold");
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(category_type))category_type = "";
        if (TextUtils.isEmpty(price_threshold))price_threshold = "";
        if (TextUtils.isEmpty(type))type = "";
        if (oneFragment == null)oneFragment = new CouponFragment();
        if (twoFragment == null)twoFragment = new CouponFragment();
        if (threeFragment == null)threeFragment = new CouponFragment();


        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);

        // setState runs before the adapter is attached, so each fragment has its status and
        // filters before its views and first request are created.
        for (int i=0;i<mState.length;i++){
            ((CouponFragment) fragmentList.get(i)).setState(mState[i],category_type,price_threshold,type);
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
        // A limit of 3 for three pages keeps all three fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // getTabAt(i) is non-null for i below 3, because setupWithViewPager made one tab per page
        // from getCount.
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(mTitles[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tells the fragment of the newly selected tab that it is shown, by calling
                // onHiddenChanged(false) directly.
                Fragment f = fragmentList.get(tab.getPosition());
                f.onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fixed mode splits the width equally among the three tabs instead of scrolling them.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
