/*
 * Hosts the home screen's two-tab pager. initViews builds the car-list and pick-up fragments, puts
 * them behind a FragmentPagerAdapter and links the TabLayout. initTabView then gives each tab a
 * custom title view whose size, weight and colour follow selection. The toolbar shows the city
 * saved in preferences, refreshed on every resume, and opens city selection or search when tapped.
 * The public setters forward data only to the pick-up fragment, and setFragmentSelect also
 * switches the pager to it, so they rely on that fragment being the second page.
 */
package com.jaltato.jaltato.main.tab1;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.main.tab1.carList.CarListFragment;
import com.jaltato.jaltato.main.tab1.pickUp.PickUpFragment;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;
import com.jaltato.jaltato.main.tab1.search.SearchActivity;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    /**
     * Its length sets both the adapter's page count and the tab loop, so it must match the number
     * of fragments added to mFragmentList.
     */
    private final String[] TAB_TITLES = {"本森车库", "接送"};
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    /**
     * Reassigned for every tab it styles, so it only holds the most recently touched tab view.
     */
    private ViewHolder holder;
    private PickUpFragment pickUpFragment;
    private CarListFragment carListFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_home;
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

        // Cleared first because initViews can run again while the fragment fields survive, and
        // appending twice would break the page order.
        mFragmentList.clear();

        // Existing instances are reused so the forwarding setters keep reaching the same objects.
        if (carListFragment == null)
            carListFragment = new CarListFragment();

        if (pickUpFragment == null)
            pickUpFragment = new PickUpFragment();


        mFragmentList.add(carListFragment);
        mFragmentList.add(pickUpFragment);
        // With a limit equal to the page count, neither page is torn down when the other is shown,
        // so the pick-up fragment stays alive for the setters below.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        // Must run after setAdapter, because the tabs that initTabView reads are created from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        // 设置Tab自定义View
        initTabView();

    }

    private void initTabView() {
        holder = null;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);//获得每一个tab
            tab.setCustomView(R.layout.tablayout_nearby_layout2);//给每一个tab设置view
            holder = new ViewHolder(tab.getCustomView());

            holder.mTabTitle.setText(TAB_TITLES[i]);

            // Only the first tab gets the selected look here. The second keeps whatever style its
            // custom layout defines until a selection event restyles it.
            if (i == 0) {
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                holder.mTabTitle.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
            }
        }

        // Selected tabs get size 22 bold black text and unselected ones size 16 regular grey text.
        // Reselecting changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(22);
                holder.mTabTitle.getPaint().setFakeBoldText(true);
                holder.mTabTitle.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(16);
                holder.mTabTitle.getPaint().setFakeBoldText(false);
                holder.mTabTitle.setTextColor(Color.parseColor("#333333"));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        // Fits the toolbar under the status bar before requesting dark status-bar text and a white
        // navigation bar.
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onResume() {
        // Read on every resume, so a city chosen in SelectCityActivity appears on return. A null
        // or empty value shows the placeholder prompt instead.
        String city_name = PreferencesManager.getInstance().getCity();
        if (TextUtils.isEmpty(city_name))
            city_name = "请选择城市";
        tv_city.setText(city_name);
        super.onResume();

    }

    @OnClick({R.id.tv_city, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                startActivity(SelectCityActivity.class);
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
        }
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance rather than creating one, so index 0 must stay the
            // car list and index 1 the pick-up fragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Must not exceed mFragmentList's size, or getItem throws IndexOutOfBoundsException.
            return TAB_TITLES.length;
        }
    }

    class ViewHolder {
        TextView mTabTitle;

        public ViewHolder(View itemView) {
            // Each tab's custom layout must contain a TextView with this id.
            mTabTitle = (TextView) itemView.findViewById(R.id.mTabTitle);
        }
    }

    public void showView(boolean isShow) {
        if (isShow) {
            mViewTranslucent.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the overlay from layout instead of only hiding it.
            mViewTranslucent.setVisibility(View.GONE);
        }
    }


    public void setData(List<SearchPickEntity> pickDate, int showType) {


        // Like the other forwarders below, this does nothing if called before initViews has
        // created the pick-up fragment.
        if (pickUpFragment != null)
            pickUpFragment.setData(pickDate, showType);

    }

    public void setCouponIntegralPrice(String couponId, Double integralPrice, Double returnPrice) {
        if (pickUpFragment != null)
            pickUpFragment.setCouponIntegralPrice(couponId, integralPrice, returnPrice);
    }

    public void setFragmentSelect(String id) {
        // Index 1 is the pick-up page, following the order set in initViews.
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
        //更新选中状态
        if (pickUpFragment != null)
            pickUpFragment.setSelectPosition(id);
    }

    /*
     * 回显数据
     * */
    public void setFragmentData(String date, String airport, String airportAdress, String city, String getData, String getAirport) {
        if (pickUpFragment != null)
            pickUpFragment.setFragmentData(date, airport, airportAdress, city, getData, getAirport);

    }

    public void cleanFragmentDate(String airports) {
        if (pickUpFragment != null)
            pickUpFragment.cleanFragmentDate(airports);
    }

    public void setCoupon(String couponValue, String showCoupon, String couponId, String isUseIntegralText) {
        if (pickUpFragment != null)
            pickUpFragment.setCoupon(couponValue, showCoupon, couponId, isUseIntegralText);
    }

}
