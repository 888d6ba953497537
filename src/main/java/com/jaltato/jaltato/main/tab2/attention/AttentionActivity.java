/*
 * Shows a paged list of followed users with pull-to-refresh and load-more, and lets each row
 * toggle its follow state. pageNo and pageTotal drive paging: refresh resets to page 1, and
 * load-more advances one page until pageTotal. The presenter answers through
 * discover_get_discover_follow_list or getError. A tap on a row's tv_attention child remembers the
 * row in selectPosition and asks the presenter to follow that row's user. The answer's follow flag
 * is written back into that row. The intent flag is_my only selects the title text.
 */
package com.jaltato.jaltato.main.tab2.attention;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jaltato.jaltato.main.tab2.adapter.AttentionAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class AttentionActivity extends BaseActivity<AttentionContract.View, AttentionContract.Presenter> implements AttentionContract.View {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AttentionAdapter mAdapter;
    /**
     * The page last requested, starting at 1; it is advanced before a load-more request and
     * stepped back by getError if that request fails.
     */
    private int pageNo = 1;
    /**
     * The page count from the last non-empty answer; with its start value of 1, load-more stops at
     * once until the first page has reported a larger total.
     */
    private int pageTotal = 1;

    /**
     * Row of the last tapped follow button; the follow answer is applied to whichever row was
     * tapped last.
     */
    private int selectPosition = 0;
    private boolean is_my = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public AttentionContract.Presenter createPresenter() {
        return new AttentionPresenter(mContext);
    }

    @Override
    public AttentionContract.View createView() {
        return this;
    }

    /**
     * Hands the base activity's bindToLifecycle transformer to the presenter, which passes it into
     * every model request.
     */
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(mToolbar)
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
    }

    @Override
    public void initViews() {
        is_my = getIntent().getBooleanExtra("is_my", false);
        mTvTitle.setText(is_my ? "我的关注" : "TA的关注");

        // Inflated without a parent and added as a header row above the list items.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.headview_empty, null);

        mAdapter = new AttentionAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headview);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 reports tp 3, two pulls load pages 2 and 3, and the third
                // pull ends with the no-more-data footer instead of a request.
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
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<FansEntity> list = adapter.getData();
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.tv_attention:
                        // The follow request is skipped when DoubleUtils.isFastDoubleClick()
                        // returns true.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            mPresenter.discover_user_follow(list.get(position).getGo_user_id());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        initList();
    }

    private void initList() {
        mPresenter.discover_get_discover_follow_list(pageNo + "");
    }

    @Override
    public void getError(int type) {
        // A failed load-more steps pageNo back so the next pull retries the same page, and it
        // keeps the rows already shown.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);

        // type 1 comes from a request error other than a JSON syntax error and shows the error
        // view; type 2, for a refused answer or unreadable JSON, shows the no-data view.
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_get_discover_follow_list(BaseListEntity baseEntity) {
        List<FansEntity> topicEntities = baseEntity.getData().getDatalist();
        // An empty or missing first page clears all rows and shows the no-data view; on a later
        // page it keeps the loaded rows.
        if (topicEntities != null && topicEntities.size() > 0) {
            // The page count is taken only from answers with rows, so an empty answer leaves the
            // last known total in place.
            pageTotal = baseEntity.getData().getPage().getTp();
            if (pageNo == 1) {
                mAdapter.setList(topicEntities);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(topicEntities);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo == 1) {
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void discover_user_follow(NumEntity data) {
        if (data != null) {
            mAdapter.getItem(selectPosition).setIs_follow(data.getIs_follow());
            mAdapter.notifyDataSetChanged();
        }
    }

}
