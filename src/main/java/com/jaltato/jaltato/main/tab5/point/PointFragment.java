/*
 * Shows one paged list of point records for a single type, with SmartRefreshLayout for
 * pull-to-refresh and load-more. Each refresh or load-more asks the presenter for the current type
 * and pageNo. The presenter answers through user_get_user_integral_list or getError, which fill
 * the adapter and end the refresh or load-more state. setState must run before initListeners,
 * because initListeners sends the first request.
 */
package com.jaltato.jaltato.main.tab5.point;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.entity.PointEntity;
import com.jaltato.jaltato.main.tab5.adapter.PointAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class PointFragment extends BaseFragment<PointContract.View, PointContract.Presenter> implements PointContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PointAdapter mAdapter;

    /**
     * A 1-based index of the last page requested. pageTotal is the page count from the last
     * non-empty response and starts at 1, so load-more stops until one arrives.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    private int selectPosition = 0;

    /**
     * Stays empty until setState runs, and a request made before then sends an empty type.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public PointContract.Presenter createPresenter() {
        return new PointPresenter(mContext);
    }

    @Override
    public PointContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        mAdapter = new PointAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 but keeps the old pageTotal until a non-empty
                // response replaces it.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pageTotal 3, load-more moves pageNo to 2 and then 3; the next pull finds 3
                // >= 3 and stops with no more data.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    initList();
                }
            }
        });

        initList();
    }

    public void setState(String type) {
        this.type = type;
    }

    private void initList() {
        // The page number goes out as a decimal string, for example "2" for the second page.
        mPresenter.user_get_user_integral_list(type, pageNo + "");
    }

    @Override
    public void getError(int requestCode) {
        if (pageNo > 1) {
            // A failed later page keeps the rows already shown; the next load-more asks for it again.
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();

        mAdapter.setList(null);
        // The presenter sends code 1 for request failures other than JSON syntax errors, and that
        // shows the error view; any other code shows the no-data view.
        if (requestCode == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void user_get_user_integral_list(PointEntity result) {
        if (result != null) {
            List<PointEntity.DatalistBean> data = result.getDatalist();
            // Only the type "2" page pushes the point total and rules url to the hosting screen,
            // and it does so on every response, even one with an empty list.
            if (type.equals("2") && PointActivity.pointActivity != null) {
                PointActivity.pointActivity.setPoint(result.getUser_integral(), result.getPay_integral_url());
            }

            if (data != null && data.size() > 0) {
                // The page count is read only from non-empty responses, so an empty page leaves
                // the previous total in place.
                pageTotal = result.getPage().getTp();
                if (pageNo == 1) {
                    mAdapter.setList(data);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(data);
                    refreshLayout.finishLoadMore();
                }
            } else if (pageNo > 1) {
                // An empty later page ends load-more for good, even if pageTotal promised more
                // pages.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // An empty or missing first page clears the list and shows the no-data view.
                refreshLayout.finishRefresh();

                mAdapter.setList(null);
                mAdapter.setEmptyView(mNoDataView);
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Supplies BaseFragment's bindToLifecycle transformer, which the presenter passes to the
        // model along with the request.
        return bindToLifecycle();
    }

}
