package com.jaltato.jaltato.widget.pageNavigationView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen: page i is the i-th fragment of the given list. The page count is the
 * number of bottom tabs, passed in separately, so it must match the list size.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private int size;
    private List<Fragment> mFragmentList;

    public MyViewPagerAdapter(FragmentManager fm, int size, List<Fragment> fragmentList) {
        super(fm);
        this.size = size;
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return size;
    }
}
