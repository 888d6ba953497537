/*
 * Shows the user's accumulated-consumption records as a paged, pull-to-refresh list, with a header
 * that holds the grand total price. Pulling down resets pageNo to 1. Pulling up asks for the next
 * page until pageNo reaches pageTotal. Each request goes through the presenter, which calls back
 * either user_get_grand_total_list with the parsed page or getError with a type code. The
 * listeners and these callbacks share pageNo, pageTotal and the adapter, and both callbacks check
 * whether pageNo is 1 to decide between replacing the list and appending to it.
 */
package com.jaltato.jaltato.main.tab5.consume;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.ConsumeEntity;
import com.jaltato.jaltato.main.tab5.adapter.ConsumeAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class ConsumeActivity extends BaseActivity<ConsumeContract.View, ConsumeContract.Presenter> implements ConsumeContract.View {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ConsumeAdapter mAdapter;

    /**
     * Page currently requested or last loaded, starting at 1. It is raised before a load-more
     * request and lowered again by getError if that request fails.
     */
    private int pageNo = 1;
    /**
     * Total page count from the last non-empty response. It starts at 1, so a pull-up before any
     * data arrives stops at once with no request.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;
    private TextView tv_price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public ConsumeContract.Presenter createPresenter() {
        return new ConsumePresenter(mContext);
    }

    /**
     * Relies on mToolbar and mTvTitle being bound already. The back arrow just finishes the
     * activity.
     */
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
        mTvTitle.setText("累积消费");
    }

    @Override
    public void initViews() {
        // The header is inflated without a parent and is reached afterwards only through tv_price,
        // which user_get_grand_total_list fills from the first page.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_tab5_consume, null);

        tv_price = headView.findViewById(R.id.tv_price);
        // The adapter starts empty. Rows arrive later through setList on page 1 or addData on
        // later pages.
        mAdapter = new ConsumeAdapter(null);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, so the next response replaces the
                // list and the header total.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageTotal 3 and pageNo 3, no request is sent and the footer shows
                // no more data. With pageNo 2, it becomes 3 and page 3 is requested.
                if (pageNo >= pageTotal)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else {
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

    /**
     * Sends the current pageNo as a string. The answer arrives later in user_get_grand_total_list
     * or getError.
     */
    private void initList() {
        mPresenter.user_get_grand_total_list(pageNo + "");
    }

    @Override
    public void getError(int type) {
        // A failed load-more rolls pageNo back, for example from 3 to 2, so the next pull-up asks
        // for page 3 again. The rows already shown stay.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        // On page 1 the data is cleared so that the empty view shows. Type 1 shows the error view;
        // any other type shows the no-data view.
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void user_get_grand_total_list(ConsumeEntity entity) {
        // A null entity changes nothing, neither the list nor the refresh indicator.
        if (entity != null) {
            List<ConsumeEntity.DatalistBean> list = entity.getDatalist();
            if (list != null && list.size() > 0) {
                // pageTotal is taken only from non-empty pages.
                pageTotal = entity.getPage().getTp();
                if (pageNo == 1) {
                    // Only the first page updates the header total, shown with a ¥ prefix.
                    tv_price.setText("¥"+entity.getGrand_total_price());
                    mAdapter.setList(list);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(list);
                    refreshLayout.finishLoadMore();
                }
            } else {
                // An empty first page clears the whole list and shows the no-data view; an empty
                // later page keeps the loaded records.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh();
                    mAdapter.setList(null);
                    mAdapter.setEmptyView(mNoDataView);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    /**
     * Ties each request's observable to this activity's lifecycle through bindToLifecycle; the
     * model applies this transformer.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * The activity itself is the contract view handed to the presenter.
     */
    @Override
    public ConsumeContract.View createView() {
        return this;
    }
}
