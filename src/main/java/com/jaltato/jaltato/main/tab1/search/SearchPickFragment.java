/*
 * Shows a pull-to-refresh list of pick-up entries that match a keyword, and tapping an entry's
 * change icon tells the main activity to select that entry's id and then closes the hosting
 * activity. setKeywords stores the keyword and requests the list at once, and a pull-down sends
 * the same request again with the stored keyword. The presenter answers through
 * car_get_pick_up_list with the parsed result, or through getError with a code. Both paths end the
 * refresh animation and then either fill the adapter or show an empty or error view.
 */
package com.jaltato.jaltato.main.tab1.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.main.tab1.adapter.SearchPickAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SearchPickFragment extends BaseFragment<SearchPickContract.View, SearchPickContract.Presenter> implements SearchPickContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SearchPickAdapter mAdapter;

    /**
     * Starts as an empty string, so a pull-down before any keyword is set sends an empty key.
     */
    private String keywords = "";

    /**
     * initList calls mPresenter straight away, so this may only be called after the presenter has
     * been created.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        initList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_app_bg;
    }

    @Override
    public SearchPickContract.Presenter createPresenter() {
        return new SearchPickPresenter(mContext);
    }

    @Override
    public SearchPickContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // The adapter starts with no data. Rows arrive through setList once a request returns.
        mAdapter = new SearchPickAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Load-more is off because the request carries no page number, so a single response holds
        // the whole result.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initList();
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchPickEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_change:
                        // When MainActivity.instence is null, the tap does nothing and this screen
                        // stays open.
                        if (MainActivity.instence != null) {
                            MainActivity.instence.setFragmentSelect(list.get(position).getId());
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
    }

    private void initList() {
        // Only the keyword is sent. The other seven arguments (pick-up time, charter id, the four
        // coordinates and type) are empty strings.
        mPresenter.car_get_pick_up_list(keywords, "", "", "", "", "", "", "");
    }

    @Override
    public void getError(int who) {
        refreshLayout.finishRefresh();
        // Any failure drops the old rows. who 1, which the presenter sends for failures other than
        // JSON syntax errors, shows the error view. Any other value, such as 2, shows the no-data
        // view.
        mAdapter.setList(null);
        if (who == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void car_get_pick_up_list(BaseListEntity baseListEntity) {
        // A null or empty list takes the else branch, which clears the rows and shows the no-data
        // view instead of an empty grid.
        List<SearchPickEntity> list = (List<SearchPickEntity>) baseListEntity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            mAdapter.setList(list);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

}
