/*
 * Shows a paged list of activity messages with pull-to-refresh and load-more, and opens a
 * message's URL in a web view when its row is tapped. The activity asks its presenter for a page
 * number, and the presenter answers through message_get_message_activity_list with the parsed page
 * or through getError with an error type; these callbacks decide whether rows are replaced or
 * appended and how the refresh layout finishes. The listeners and callbacks share pageNo and
 * pageTotal: refresh resets pageNo to 1, load-more raises it only while it is below pageTotal, and
 * a failed load-more lowers it again. The toolbar action asks the presenter to mark all messages
 * read, and a successful reply reloads page one.
 */
package com.jaltato.jaltato.main.tab4.activityMessage;

import android.content.Intent;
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
import com.jaltato.jaltato.main.tab4.adapter.ActivityMessageAdapter;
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

public class ActivityMessageActivity extends BaseActivity<ActivityMessageContract.View, ActivityMessageContract.Presenter> implements ActivityMessageContract.View {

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

    /**
     * Created with no data in initViews; initListeners and the mark-all-read button use it
     * directly, so both rely on initViews having run first.
     */
    private ActivityMessageAdapter mAdapter;
    /**
     * pageNo is the 1-based page most recently requested. pageTotal holds the page count from the
     * last non-empty reply and starts at 1, so load-more before any reply stops at once.
     */
    private int pageNo = 1, pageTotal = 1;
    private int selectPosition = 0;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Styles the system bars through the base class's mImmersionBar; the toolbar is passed so
        // the bar styling can take it into account.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("活动消息");
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("全标已读");
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that DoubleUtils reports as a quick repeat is dropped, so one press sends
                // at most one request.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Mark-all-read is only sent when the list holds at least one row. On success the
                // list is reloaded from page one.
                if (mAdapter.getData().size() > 0) {
                    // The model sends this string as the request's type parameter.
                    mPresenter.message_all_read("3");
                    return;
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Rows arrive later through setList or addData; the empty and error views are attached
        // only when a load fails or returns nothing.
        mAdapter = new ActivityMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page 1 makes the success callback replace the rows instead of appending
                // to them.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 2, the first load-more moves pageNo from 1 to 2 and
                // requests page 2; the next one finds 2 >= 2 and stops without a request.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Incremented before the request so the reply knows which page it belongs to;
                    // getError undoes the step if the request fails.
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<OrderMessageEntity> list = adapter.getData();
                if (view.getId() == R.id.ll_layout) {
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // A row with is_open "0" is marked "1" only in the local data and the list is
                    // redrawn. No request is sent from here.
                    if (TextUtils.equals(list.get(position).getIs_open(), "0")) {
                        list.get(position).setIs_open("1");
                        mAdapter.notifyDataSetChanged();
                    }
                    // The web view opens whether or not the row was already marked open.
                    startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", list.get(position).getActivity_info_url()));
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the initial pageNo of 1.
        initList();
    }

    private void initList() {
        // The page number travels as a decimal string, e.g. page 3 becomes "3".
        mPresenter.message_get_message_activity_list(pageNo + "");
    }

    @Override
    public void getError(int type) {
        // A load-more error keeps the rows and steps pageNo back. Any other error clears the list.
        // Type 1 shows the error view; any other type shows the no-data view.
        refreshLayout.finishRefresh();
        // A pageNo above 1 means the failed request was a load-more, so the rows already shown
        // stay.
        if (pageNo > 1) {
            pageNo--;
            // Ends the footer's loading state as a failure instead of reporting that no more data
            // exists.
            refreshLayout.finishLoadMore(false);
            return;
        }
        mAdapter.setList(null);
        if (type == 1) {//断网
            mAdapter.setEmptyView(mErrorView);
        } else {//服务器
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void message_get_message_activity_list(BaseListEntity entity) {
        List<OrderMessageEntity> list = (List<OrderMessageEntity>) entity.getData().getDatalist();
        // An empty or missing first page clears the whole list and shows the no-data view; an
        // empty load-more page ends with no more data.
        if (list != null && list.size() > 0) {
            // pageTotal changes only here, so an empty reply leaves the last known count in place.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
                // setList replaces every row. Page 1 is requested on first load, on refresh and
                // after mark-all-read.
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(list);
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
    public void message_all_read() {
        // Reloads the list from page one so the rows show their read state.
        pageNo = 1;
        // Uses the same request as pull-to-refresh, so its reply takes the page-one path.
        initList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public ActivityMessageContract.Presenter createPresenter() {
        // The presenter keeps this context and passes it to each model request.
        return new ActivityMessagePresenter(mContext);
    }

    @Override
    public ActivityMessageContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the base class's bindToLifecycle; the presenter passes this transformer
        // along with each request.
        return bindToLifecycle();
    }
}
