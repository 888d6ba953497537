/*
 * Builds a two-tab search screen. initViews creates the car and pick-up result fragments, keeps
 * both alive in a ViewPager and titles the tabs from TAB_TITLES. The keyboard's search action and
 * the search button both run search(), which trims the text, rejects an empty query with a toast,
 * and otherwise hides the keyboard and gives the same keywords to both fragments. A static
 * reference, set in getLayoutId and cleared in onDestroy, lets other classes reach the live
 * screen.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: one search box for two result pages, cars (SearchCarFragment) and pick-up rides
 * (SearchPickFragment). A search sends the keywords to both pages.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set while the screen is alive. The car page's filter popup uses it to dim the screen, and
     * the pick-up page closes the screen through its fragment's activity.
     */
    public static SearchActivity searchActivity;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;

    /**
     * The tab count comes from this array, since getCount and setOffscreenPageLimit both use its
     * length. It must have as many entries as mFragmentList, index for index.
     */
    private final String[] TAB_TITLES = {"本森车库", "接送"};
    private SearchCarFragment searchCarFragment;
    private SearchPickFragment searchPickFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Set each time the layout id is requested; onDestroy clears it, so other classes can
        // reach this screen between those two points.
        searchActivity = this;
        return R.layout.activity_tab1_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter and no view contract: this screen makes no requests of its own.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {
        searchCarFragment = new SearchCarFragment();
        searchPickFragment = new SearchPickFragment();
        mFragmentList.add(searchCarFragment);
        mFragmentList.add(searchPickFragment);
        // Both pages stay alive, so either can take the keywords at any time.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        // getItem returns these same two instances, and search() calls them too.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    search();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after search().
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box has text. Clearing through iv_clean
                // sets empty text, which runs this watcher again and hides the button.
                iv_clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Sends the typed keywords to both result pages; an empty box only shows a hint.
     */
    private void search() {
        // Trimming comes first, so a box of spaces counts as empty: "  " becomes "" and gets the
        // hint instead of a search.
        String keywords = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.showShortToast("请输入内容进行搜索");
            return;
        }
        hideSoftKeyBoard();
        // Both pages get the same trimmed keywords; the page that is not showing gets them too,
        // because both are kept alive.
        searchCarFragment.setKeywords(keywords);
        searchPickFragment.setKeywords(keywords);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                // The empty text fires the watcher, which hides the clear button; neither result
                // page is cleared.
                et_search.setText("");
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Shows or hides the dimming layer over the screen.
     */
    public void showView(boolean isShow) {
        mViewTranslucent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the static field no longer points at a finished screen;
        // anything reading it must check for null.
        searchActivity = null;
    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Indexes mFragmentList directly: position 0 is the car page and 1 is the pick-up
            // page, in the same order as TAB_TITLES.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
