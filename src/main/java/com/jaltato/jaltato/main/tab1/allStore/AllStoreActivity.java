/*
 * Shows the nationwide store list by reusing the call-center contract and presenter. initViews
 * creates the store adapter, and initData asks the presenter for customer data. The presenter's
 * callback user_get_customer_list then fills the header text and the list, relying on storeAdapter
 * already being set. bindLifecycle hands the presenter a transformer from bindToLifecycle, so
 * streams composed with it end along with this activity's lifecycle.
 */
package com.jaltato.jaltato.main.tab1.allStore;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CallCenterEntity;
import com.jaltato.jaltato.main.tab5.adapter.CallStoreAdapter;
import com.jaltato.jaltato.main.tab5.callCenter.CallCenterContract;
import com.jaltato.jaltato.main.tab5.callCenter.CallCenterPresenter;

import io.reactivex.ObservableTransformer;

/**
 * 全国门店列表
 */
public class AllStoreActivity extends BaseActivity<CallCenterContract.View, CallCenterContract.Presenter> implements CallCenterContract.View {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.rv_store)
    RecyclerView rv_store;
    @BindView(R.id.tv_shop_text)
    TextView tv_shop_text;


    private CallStoreAdapter storeAdapter;

    @Override
    public CallCenterContract.Presenter createPresenter() {
        return new CallCenterPresenter(mContext);
    }

    @Override
    public CallCenterContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_all_store;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // titleBar keeps the toolbar clear of the status bar, and the status bar gets dark icons
        // while the navigation bar is white. init() comes last because it applies all the chained
        // settings.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);

        // The back arrow only finishes the activity, returning to whatever screen opened it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitle.setText("全国门店");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

        rv_store.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data and is filled later by setList in the callback.
        storeAdapter = new CallStoreAdapter(null);
        // Nested scrolling is turned off so this list does not join nested-scroll handling with
        // its parents.
        rv_store.setNestedScrollingEnabled(false);
        rv_store.setAdapter(storeAdapter);


    }

    @Override
    public void initData() {
        // The result arrives later through user_get_customer_list rather than as a return value.
        mPresenter.user_get_customer_list();

    }

    @Override
    public void getError(int cmdId) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void user_get_customer_list(CallCenterEntity entity) {
        // A null entity is ignored and the current content stays. Otherwise setList replaces the
        // whole store list rather than appending to it.
        if (entity != null) {
            tv_shop_text.setText(entity.getShop_text());
            storeAdapter.setList(entity.getShop_list());
        }

    }
}
