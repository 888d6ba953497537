/*
 * Shows the car-circle feed as a two-column staggered grid with pull-to-refresh and page-by-page
 * load-more, plus icons that open search and post-creation screens. pageNo and pageTotal are
 * shared by the refresh, load-more, resume and response handlers. Each request sends the current
 * pageNo, and the response or error handler uses pageNo to decide whether to replace the rows,
 * append them, or step the page back. A tap on an item's like area stores that item in likeEntity
 * and sends a like request, and the reply updates that stored item in place.
 */
package com.jaltato.jaltato.main.tab2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CarCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.main.tab2.adapter.CarCircleAdapter;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 车圈
 */
public class CarCircleFragment extends BaseFragment<CarCircleContract.View, CarCircleContract.Presenter> implements CarCircleContract.View {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CarCircleAdapter mAdapter;
    //当前页数
    private int pageNo = 1;
    //总页数
    private int pageTotal = 1;
    //点赞的
    private CarCircleEntity likeEntity;

    @Override
    public CarCircleContract.Presenter createPresenter() {
        return new CarCirclePresenter(mContext);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true,

                0.2f)
                .transparentNavigationBar()//透明导航栏
                .navigationBarColor(R.color.white)
                .init();
        mTvTitle.setText("车圈");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab2_car_circle;
    }

    @Override
    public CarCircleContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        //List
        mAdapter = new CarCircleAdapter(null);
        // Two columns that scroll vertically, with each item keeping its own height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // The footer is what lets the pull-up gesture call the load-more listener.
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Resetting to page 1 makes discover_get_list replace the rows instead of appending to
        // them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                pageNo = 1;
                initList();
            }
        });
        // Example: with pageTotal 3, pageNo 2 goes to 3 and requests that page. At pageNo 3,
        // nothing is sent and load-more is marked as having no more data.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉更多
                if (pageNo >= pageTotal) {
                    //如果全部加载完毕
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    //上拉加载下一页
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                List<CarCircleEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_zan://点赞
                        // A tap that DoubleUtils reports as a fast repeat is dropped, so a quick
                        // second tap sends no second like request.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // The like response is later applied to the item whose like was tapped.
                            likeEntity = list.get(position);
                            mPresenter.discover_discover_like(list.get(position).getId());
                        }

                        break;
                    case R.id.ll_layout:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Passes the item id under the key "id" to the details screen.
                            startActivity(new Intent(mContext, CarCircleDetailsActivity.class)
                                    .putExtra("id", list.get(position).getId()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, but only when logged in, from page 1 so that the rows are
        // replaced rather than a later page appended again.
        if (App.is_login()) {
            pageNo = 1;
            initList();
        }
    }

    @OnClick({R.id.iv_search, R.id.iv_add_circle})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.iv_add_circle:
                startActivity(AddCircleActivity.class);
                break;
            case R.id.iv_search:
                startActivity(SearchCircleActivity.class);
                break;
        }
    }

    private void initList() {
        // Sends an empty title and pageNo as a string, for example "2" for the second page.
        mPresenter.discover_get_list("", pageNo + "");
    }

    @Override
    public void getError(int who) {
        // A failed later page steps pageNo back and keeps the existing rows, so the next pull-up
        // asks for the same page. Example: when page 3 fails, pageNo goes back to 2 and the next
        // pull-up requests 3 again. finishLoadMore(false) ends the load as failed.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        // On page 1 the rows are cleared. who 1 shows the error view, and any other value shows
        // the no-data view.
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (who == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_get_list(BaseListEntity baseEntity) {
        List<CarCircleEntity> list = (List<CarCircleEntity>)
                baseEntity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal changes only on a non-empty response. Example: tp 4 lets pull-ups fetch
            // pages 2, 3 and 4, and then stop.
            pageTotal = baseEntity.getData().getPage().getTp();
            if (pageNo == 1) {
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                // Appends the page below the rows already loaded.
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            // On a later page an empty or null list keeps the rows and ends the load-more.
            pageNo--;
            refreshLayout.finishLoadMore();
        } else {
            // On page 1 an empty or null list clears all rows and ends the refresh.
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_discover_like(NumEntity numEntity) {
        // A null result leaves every row as it was.
        if (numEntity != null) {
            // Updates the item whose like was last sent with the server's like state and count,
            // then redraws every row.
            CarCircleEntity entity = likeEntity;
            entity.setIs_like(numEntity.getIs_like());
            entity.setLike_count(numEntity.getLike_count());
            mAdapter.notifyDataSetChanged();
        }
    }

    /*==============================================================================================
     *                                           MVP
     *==============================================================================================*/
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter's requests the base class's lifecycle binding for this fragment.
        return bindToLifecycle();
    }

}
