/*
 * Shows a paged list of OrderMessageEntity rows with pull-to-refresh and load-more. Tapping a row
 * opens its detail URL in a web view, and a toolbar button marks all messages read. The refresh,
 * load-more and toolbar actions call the presenter, and its results come back through
 * message_get_message_order_list, message_all_read or getError. pageNo and pageTotal are shared
 * between these callbacks: requests ask for pageNo, and responses check it to choose between
 * replacing and appending rows.
 */
package com.jaltato.jaltato.main.tab4.orderMessage;

import android.text.TextUtils;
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
import com.jaltato.jaltato.entity.OrderMessageEntity;
import com.jaltato.jaltato.main.tab4.adapter.OrderMessageAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class OrderMessageActivity extends BaseActivity<OrderMessageContract.View, OrderMessageContract.Presenter> implements OrderMessageContract.View {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public OrderMessageContract.Presenter createPresenter() {
        return new OrderMessagePresenter(mContext);
    }


    /**
     * Besides the back icon and title, this also shows the toolbar's confirm text and uses it as
     * the mark-all-read button.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("订单消息");
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("全标已读");
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered first. The mark-all-read request is then sent with
                // type "1", and only when the list has rows.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (mAdapter.getData().size() >0) {
                        mPresenter.message_all_read("1");
                    }
                }
            }
        });
    }

    /**
     * Created in initViews. initListeners and the confirm click use it, so initViews has to run
     * before them.
     */
    private OrderMessageAdapter mAdapter;

    @Override
    public void initViews() {
        // No header view is added here. Rows arrive through setList or addData.
        mAdapter = new OrderMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Every response and error path ends with one of its finish calls, which stops the pending
     * refresh or load-more indicator.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so its response replaces the rows.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 4, load-more at pageNo 4 ends with no request, while at
                // pageNo 3 it moves to 4 and fetches. pageTotal stays 1 until a non-empty page
                // sets it.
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
                List<OrderMessageEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // An unopened row, with is_open "0", is set to "1" in the local data
                            // and redrawn before its page opens.
                            if (TextUtils.equals(data.get(position).getIs_open(),"0")){
                                data.get(position).setIs_open("1");
                                mAdapter.notifyDataSetChanged();
                            }
                            // The detail URL opens whether or not the row was already opened.
                            MyWebViewActivity.startAction(mContext,data.get(position).getDetail_url());
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
        // The first load asks for page 1.
        initList();
    }

    /**
     * pageNo is the page last requested. pageTotal is the page count from the last non-empty
     * response.
     */
    private int pageNo = 1, pageTotal = 1, selectPosition = 0;

    private void initList() {
        // The answer comes back through message_get_message_order_list or getError.
        mPresenter.message_get_message_order_list("" + pageNo);
    }

    /**
     * error_type 1 means the request failed and shows the error view. Any other value shows the
     * no-data view. For page 1 the list is cleared first in both cases; a failed later page keeps it.
     */
    @Override
    public void getError(int error_type) {
        // A failed load-more steps pageNo back so the next load-more retries that page. For
        // example, a failure on page 4 leaves pageNo at 3, and false marks the load as failed.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (error_type == 1) {
            //错误回调
            mAdapter.setEmptyView(mErrorView);
        } else {
            //空数据回调
            mAdapter.setEmptyView(mNoDataView);
        }
    }


    @Override
    public void message_get_message_order_list(BaseListEntity entity) {
        List<OrderMessageEntity> datalist = entity.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // pageTotal is updated only from a non-empty page, using getTp() of its page info.
            pageTotal = entity.getData().getPage().getTp();
            // Page 1 replaces all rows and ends the refresh. Later pages append their rows and end
            // load-more.
            if (pageNo == 1) {
                mAdapter.setList(datalist);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(datalist);
                refreshLayout.finishLoadMore();
            }
        } else {
            // An empty later page keeps the list and ends load-more. An empty page 1 clears the
            // list and shows the no-data view.
            if (pageNo > 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * After the all-read request succeeds, the list is fetched again from page 1 to show
     * the new state.
     */
    @Override
    public void message_all_read() {
        // Resetting pageNo makes the reload replace every row instead of appending.
        pageNo = 1;
        initList();
    }

    @Override
    public OrderMessageContract.View createView() {
        // The activity serves as its own view for the presenter.
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Uses RxLifecycle's bindToLifecycle so requests can end with this activity's lifecycle.
        return bindToLifecycle();
    }
}
