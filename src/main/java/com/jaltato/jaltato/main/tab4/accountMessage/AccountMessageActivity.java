/*
 * Shows the user's account messages as a paged list with pull-to-refresh and load-more. The
 * activity asks its presenter for a page number, and the presenter answers through
 * message_get_message_user_list with the parsed entity or through getError with a type code; both
 * paths close the running refresh or load-more animation. pageNo and pageTotal are shared by the
 * listeners and these callbacks: pageNo is raised before a load-more request and lowered again
 * when that page fails or comes back empty, so the next pull asks for the same page. A successful
 * mark-all-read request resets to page 1 and reloads.
 */
package com.jaltato.jaltato.main.tab4.accountMessage;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.main.tab4.adapter.AccountMessageAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AccountMessageActivity extends BaseActivity<AccountMessageContract.View, AccountMessageContract.Presenter> implements AccountMessageContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AccountMessageAdapter mAdapter;
    /**
     * One-based page sent with the next request; refresh and mark-all-read both set it back to 1.
     */
    private int pageNo = 1;//当前页码
    /**
     * Total page count from the last non-empty response; starting at 1 means load-more before any
     * data arrives ends with no more data.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;

    @Override
    public AccountMessageContract.Presenter createPresenter() {
        return new AccountMessagePresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.
                titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("账户消息");
        mTvConfirm.setVisibility(View.GONE);
        mTvConfirm.setText("全标已读");
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is skipped on a rapid second tap or when the list has no rows, since
                // there is nothing to mark.
                if (!DoubleUtils.isFastDoubleClick() && mAdapter.getData().size() > 0) {
                    mPresenter.message_all_read("2");
                }
            }
        });
    }

    @Override
    public void initViews() {
        mAdapter = new AccountMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                // With pageTotal 3 and pageNo 3 no request is sent and the footer shows no more
                // data; with pageNo 2 the page becomes 3 and is requested.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    initList();
                }
            }
        });
    }

    @Override
    public void initData() {
        initList();
    }

    private void initList() {
        // Every list request goes through here with the current pageNo as a string, so callers set
        // pageNo before calling.
        mPresenter.message_get_message_user_list(pageNo + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    /**
     * 请求出错时显示空视图
     */
    @Override
    public void getError(int activity_type) {
        // A failed load-more moves pageNo back so the next pull retries the same page, and keeps
        // the rows already shown.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        // Only a failed first page clears the list; type 1 shows the error view and any other type
        // shows the no-data view.
        mAdapter.setList(null);
        if (activity_type == 1) {//请求失败
            mAdapter.setEmptyView(mErrorView);
        } else {//暂无数据
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * 历史账户消息
     */
    @Override
    public void message_get_message_user_list(BaseListEntity obj) {
        List list = obj.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal is taken only from non-empty pages, so an empty reply keeps the last known
            // total.
            pageTotal = obj.getData().getPage().getTp();
            // Page 1 replaces the rows, so a refresh or mark-all-read never shows stale entries;
            // later pages are appended.
            if (pageNo == 1) {//第一页盖住原来的数据
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {//第一页之外的追加
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * 全标已读
     */
    @Override
    public void message_all_read() {
        // Reloads from page 1 so the result replaces the list.
        pageNo = 1;
        initList();
    }

    @Override
    public AccountMessageContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Supplies the presenter with a transformer bound to this activity's lifecycle for each
        // request.
        return bindToLifecycle();
    }
}
