/*
 * Shows a paged, pull-to-refresh list of users from the follow-list request, where tapping an
 * avatar opens MyCircleActivity for that user and tapping the attention button sends a follow
 * request. Pull-to-refresh and load-more both go through initList, which asks the presenter for
 * page pageNo. The presenter answers through discover_get_discover_gain_follow_list or getError,
 * and these adjust pageNo, pageTotal and the refresh state. initListeners attaches its click
 * listener to mAdapter, so initViews must have created the adapter before initListeners runs. A
 * follow reply updates the row recorded in selectPosition.
 */
package com.jaltato.jaltato.main.tab4.fansMessage;

import android.content.Intent;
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
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab4.adapter.FansMessageAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class FansMessageActivity extends BaseActivity<FansMessageContract.View, FansMessageContract.Presenter> implements FansMessageContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    private FansMessageAdapter mAdapter;
    /**
     * One-based number of the page last requested; load-more raises it before the request, and
     * getError lowers it again if that request fails.
     */
    private int pageNo = 1;
    /**
     * Page count taken from the server's tp field. It starts at 1, so a load-more before any rows
     * have arrived ends with no more data and sends no request.
     */
    private int pageTotal = 1;
    /**
     * The row the last attention click hit. The follow reply is applied to this row, so a second click
     * before the reply arrives moves the update to the new row.
     */
    private int selectPosition = 0;

    @Override
    public FansMessageContract.Presenter createPresenter() {
        return new FansMessagePresenter(mContext);
    }

    @Override
    public FansMessageContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Places the toolbar below the status bar, draws dark status-bar text and paints the
        // navigation bar white.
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
        mTvTitle.setText("新的粉丝");
    }

    @Override
    public void initViews() {
        // The inflated view has no parent; it becomes a header at the top of the adapter, above
        // the rows.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_empty, null);
        // The adapter starts with no rows; the first page fills it through setList.
        mAdapter = new FansMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply replace the list rather than append to it.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 3 and pageNo 3, load-more stops with no more data and
                // sends nothing; with pageNo 2, pageNo becomes 3 and page 3 is requested.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo += 1;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new
                                                     OnItemChildClickListener() {
                                                         @Override
                                                         public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                             // position indexes this data list, which is the list
                                                             // the adapter shows.
                                                             List<FansEntity> data = adapter.getData();
                                                             switch (view.getId()) {
                                                                 case R.id.iv_head:
                                                                     // The tap is ignored when
                                                                     // DoubleUtils.isFastDoubleClick() returns true.
                                                                     if (!DoubleUtils.isFastDoubleClick()) {
                                                                         // The row's go_user_id is passed to the next screen
                                                                         // under the extra key "user_id".
                                                                         startActivity(new Intent(mContext, MyCircleActivity.class).putExtra("user_id", data.get(position).getGo_user_id()));
                                                                     }
                                                                     break;
                                                                 case R.id.tv_attention:
                                                                     if (!DoubleUtils.isFastDoubleClick()) {
                                                                         // The row is stored before the request is sent, so
                                                                         // discover_user_follow can find it when the reply
                                                                         // arrives.
                                                                         selectPosition = position;
                                                                         mPresenter.discover_user_follow(data.get(position).getGo_user_id());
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
        // The first argument is always "1" here, and the page number is sent as a string.
        mPresenter.discover_get_discover_gain_follow_list("1", pageNo + "");
    }

    /**
     * An error on page 1 clears the list; a failed load-more keeps the rows and steps pageNo back. Type 1 shows the error view and any other type shows the no-data
     * view.
     */
    @Override
    public void getError(int type) {
        // Example: if load-more for page 3 fails, pageNo goes back to 2 and the rows stay, so the
        // next load-more asks for page 3 again.
        if (pageNo > 1) {
            pageNo -= 1;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_get_discover_gain_follow_list(BaseListEntity entity) {
        List<FansEntity> list = entity.getData().getDatalist();
        // pageTotal only changes when rows arrive. An empty first page clears the whole list and shows
        // the no-data view; an empty later page ends load-more with no more data.
        if (list != null && list.size() > 0) {
            // pageTotal is read from every non-empty reply, so each new page can change the limit
            // that the load-more listener checks.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                // Later pages are added after the rows already shown.
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (pageNo > 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_user_follow(NumEntity entity) {
        if (entity!=null){
            // Copies is_follow from the reply onto the row at selectPosition, then redraws the
            // whole list.
            mAdapter.getItem(selectPosition).setIs_follow(entity.getIs_follow());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter hands this transformer to the model with each request.
        return bindToLifecycle();
    }
}
