/*
 * Shows one paged list of balance records for the type given through setState, requesting pages
 * through the presenter and driving a pull-to-refresh layout. pageNo is the page being requested,
 * and pageTotal comes from the last non-empty response; pull-down and setRefresh restart at page
 * 1, while load-more advances until pageNo reaches pageTotal. Page 1 replaces the list and later
 * pages append to it, and getError rolls pageNo back when a later page fails.
 */
package com.jaltato.jaltato.main.tab5.balance;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.entity.BalanceEntity;
import com.jaltato.jaltato.main.tab5.adapter.BalanceAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 账户余额
 */
public class BalanceFragment extends BaseFragment<BalanceContract.View, BalanceContract.Presenter> implements BalanceContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BalanceAdapter mAdapter;

    private int pageNo = 1;
    /**
     * Starts at 1, so a load-more before any non-empty response reports no more data without a
     * request.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;
    /**
     * Stays empty until setState is called; initList sends it exactly as stored.
     */
    private String type = "";

    @Override
    public BalanceContract.Presenter createPresenter() {
        return new BalancePresenter(mContext);
    }

    @Override
    public BalanceContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initViews() {
        // The adapter starts with no data; the first response fills it.
        mAdapter = new BalanceAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置 Header 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));//设置 Footer 为 经典样式
        //下拉刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                initList();
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageTotal 3, load-more requests pages 2 and 3, and at pageNo 3 the footer
                // shows no more data without a request.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // pageNo is increased before the request; if that request fails, getError
                    // decreases it again.
                    pageNo++;
                    initList();
                }
            }
        });
        initList();
    }

    /**
     * Reloads the list starting again from page 1.
     */
    public void setRefresh() {
        pageNo = 1;
        initList();
    }

    public void setState(String type) {
        this.type = type;
    }

    private void initList() {
        // The page number is sent as its decimal string, for example 2 becomes "2".
        mPresenter.user_get_user_balance_list(type, pageNo + "");
    }

    @Override
    public void getError(int errorType) {
        // If page 3 fails, pageNo goes back to 2 so the next load-more retries page 3, and the
        // rows already shown stay.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        // An error on page 1 clears the list. errorType 1 shows the error view, and any other value shows
        // the no-data view.
        mAdapter.setList(null);
        if (errorType == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void user_get_user_balance_list(BalanceEntity entity) {
        if (entity != null) {
            List<BalanceEntity.DatalistBean> list = entity.getDatalist();
            // Only the type "2" fragment updates the activity's balance text, and it does so even
            // when the page has no rows.
            if (type.equals("2")) {
                if (BalanceActivity.balanceActivity != null) {
                    BalanceActivity.balanceActivity.setBalance(entity.getUser_money());
                }
            }
            if (list != null && list.size() > 0) {
                // pageTotal changes only on non-empty pages, taken from the page's tp value.
                pageTotal = entity.getPage().getTp();
                if (pageNo == 1) {
                    mAdapter.setList(list);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(list);
                    refreshLayout.finishLoadMore();
                }
            } else if (pageNo > 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // A null or empty first page clears everything and shows the no-data view.
                refreshLayout.finishRefresh();
                mAdapter.setList(null);
                mAdapter.setEmptyView(mNoDataView);
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Passes through the base fragment's lifecycle binding, so the presenter's request is tied
        // to this fragment's lifecycle.
        return bindToLifecycle();
    }
}
