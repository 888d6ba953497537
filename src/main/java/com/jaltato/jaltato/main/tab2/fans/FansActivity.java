/*
 * Shows a paged follower list with pull-to-refresh and load-more, and lets the user follow or
 * unfollow a row. Each page is requested the same way: the first load, a refresh and a load-more
 * all set pageNo and call initList, which asks the presenter for that page. The presenter answers
 * through discover_get_discover_gain_follow_list or getError. Page 1 replaces the list and later
 * pages are appended; either way the answer closes the matching refresh or load-more animation.
 * The fields pageNo, pageTotal and selectPosition are shared between these callbacks.
 */
package com.jaltato.jaltato.main.tab2.fans;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.FansEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.main.tab2.adapter.FansAdapter;
import com.jaltato.jaltato.main.tab4.fansMessage.FansMessageContract;
import com.jaltato.jaltato.main.tab4.fansMessage.FansMessagePresenter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Acts as its own presenter view, since createView returns this, so presenter results arrive
 * through the overridden callbacks below.
 */
public class FansActivity extends BaseActivity<FansMessageContract.View, FansMessageContract.Presenter> implements FansMessageContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FansAdapter mAdapter;
    /**
     * The 1-based page being requested. It is raised before a load-more and stepped back if that
     * request fails.
     */
    private int pageNo = 1;
    /**
     * Taken from the page data of a non-empty response. Starting at 1 means a load-more before any
     * response ends paging without a request.
     */
    private int pageTotal = 1;
    /**
     * Row of the last tap, read when the follow reply arrives; a second tap before the reply moves
     * it.
     */
    private int selectPosition = 0;
    private boolean is_my = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }


    @Override
    public FansMessageContract.Presenter createPresenter() {
        return new FansMessagePresenter(mContext);
    }

    @Override
    public FansMessageContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).
                statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white).
                init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // A missing extra counts as false, which picks the other-user title.
        is_my = getIntent().getBooleanExtra("is_my", false);
        mTvTitle.setText(is_my ? "我的粉丝" : "TA的粉丝");
        View empty_view = LayoutInflater.from(mContext).inflate(R.layout.headview_empty, null);
        // The adapter starts empty; rows arrive only through the list callback.
        mAdapter = new FansAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(empty_view);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                pageNo = 1;
                initList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last known page is loaded, no request is sent. For example, with
                // pageTotal 3 and pageNo 3 the pull ends with no-more-data.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    initList();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<FansEntity> data = adapter.getData();
                selectPosition = position;
                if (view.getId() == R.id.tv_attention) {
                    // Repeated quick taps send only one follow request.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        mPresenter.discover_user_follow(data.get(position).getGo_user_id());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        initList();
    }

    private void initList() {
        // The page number is sent as a string.
        mPresenter.discover_get_discover_gain_follow_list("0", pageNo + "");
    }


    @Override
    public void getError(int from) {
        // A failed load-more rolls pageNo back so the next pull asks for the same page again. For
        // example, if page 3 fails, pageNo returns to 2 and the next pull raises it to 3.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        // A first-page error clears the list. Source 1 shows the error view and every other source shows
        // the no-data view.
        mAdapter.setList(null);
        if (from == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_get_discover_gain_follow_list(BaseListEntity entity) {
        List<FansEntity> datalist = entity.getData().getDatalist();
        // A null or empty first page clears the whole list and shows the no-data view. A later
        // one ends paging.
        if (datalist != null && datalist.size() > 0) {
            // pageTotal changes only when a page has rows; empty replies keep the old value.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
                mAdapter.setList(datalist);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(datalist);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_user_follow(NumEntity entity) {
        if (entity != null) {
            // Only the follow flag of the stored row changes, then the whole list is redrawn. A
            // null reply leaves the row as it was.
            mAdapter.getItem(selectPosition).setIs_follow(entity.getIs_follow());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter a transformer from the base activity for its streams.
        return this.bindToLifecycle();
    }
}
