/*
 * Shows a paged list of LikeMessageEntity rows with pull-to-refresh and load-more, and opens
 * either a post's details or a user's circle page when a row part is tapped. The refresh and
 * load-more listeners set pageNo and call initList, which asks the presenter for that page. The
 * result comes back through message_get_message_discover_like_collect_list or getError. pageNo and
 * pageTotal are the state these callbacks share: every request asks for pageNo, and each response
 * checks pageNo to decide whether to replace or append rows.
 */
package com.jaltato.jaltato.main.tab4.likeMessage;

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
import com.jaltato.jaltato.entity.LikeMessageEntity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab4.adapter.LikeMessageAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class LikeMessageActivity extends BaseActivity<LikeMessageContract.View, LikeMessageContract.Presenter> implements LikeMessageContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public LikeMessageContract.Presenter createPresenter() {
        return new LikeMessagePresenter(mContext);
    }


    /**
     * Chains onto super.initImmersionBar(). titleBar(mToolbar) keeps the toolbar clear of the
     * status bar, the back icon closes the screen, and the title text is set here.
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
        mTvTitle.setText("赞和喜欢");
    }

    /**
     * Created in initViews. initListeners dereferences it, so initViews has to run first.
     */
    private LikeMessageAdapter mAdapter;

    @Override
    public void initViews() {
        // The inflated headview_empty layout is added as a header above all message rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.headview_empty, null);
        // Starts with no data. Rows arrive through setList or addData as responses come in.
        mAdapter = new LikeMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(view);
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
                // A refresh always restarts at page 1, so its response replaces the rows instead
                // of appending them.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 3, load-more at pageNo 3 ends with no request, while at
                // pageNo 2 it moves to 3 and fetches. pageTotal is 1 until a non-empty page sets
                // it, so until then load-more sends no request.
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
                // Rows are read from the adapter's own data list, indexed by the clicked position.
                List<LikeMessageEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // The screen starts only for clicks that DoubleUtils.isFastDoubleClick
                        // does not flag.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Opens the post details, passing the row's discover id under the "id"
                            // extra.
                            startActivity(new Intent(mContext, CarCircleDetailsActivity.class)
                                    .putExtra("id", data.get(position).getDiscover_id()));
                        }
                        break;
                    case R.id.iv_head:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Opens the circle page of the row's to_user_id, passed under the
                            // "user_id" extra.
                            startActivity(new Intent(mContext, MyCircleActivity.class)
                                    .putExtra("user_id", data.get(position).getTo_user_id()));
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
        // The first load uses the initial pageNo of 1.
        initList();
    }

    /**
     * pageNo is the page most recently requested. pageTotal is the page count from the last
     * non-empty response.
     */
    private int pageNo = 1, pageTotal = 1, selectPosition = 0;

    private void initList() {
        // The page number is sent as a string. The answer arrives in
        // message_get_message_discover_like_collect_list or getError.
        mPresenter.message_get_message_discover_like_collect_list("" + pageNo);
    }

    /**
     * error_type 1 means the request failed and shows the error view. Any other value shows the
     * no-data view. For page 1 the list is cleared in both cases. A later page keeps the shown rows.
     */
    @Override
    public void getError(int error_type) {
        // A failed load-more steps pageNo back so the next load-more asks for the same page again.
        // For example, a failure on page 3 leaves pageNo at 2, and false marks the load as failed.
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
    public void message_get_message_discover_like_collect_list(BaseListEntity entity) {
        List<LikeMessageEntity> datalist = entity.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // pageTotal is refreshed only from a non-empty page, using getTp() of its page info.
            pageTotal = entity.getData().getPage().getTp();
            // Page 1 replaces all rows and ends the refresh. A later page appends its rows and
            // ends load-more.
            if (pageNo == 1) {
                mAdapter.setList(datalist);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(datalist);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            // An empty page reached by load-more keeps the shown rows and ends loading.
            pageNo--;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty first page clears the whole list and shows the no-data view.
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }


    @Override
    public LikeMessageContract.View createView() {
        // The activity serves as its own view for the presenter.
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Uses RxLifecycle's bindToLifecycle so the request stream can end with this activity's
        // lifecycle.
        return bindToLifecycle();
    }
}
