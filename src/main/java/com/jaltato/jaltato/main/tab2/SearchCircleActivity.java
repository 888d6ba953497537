/*
 * Searches car circle posts by keyword and shows them in a two-column staggered grid with
 * pull-to-refresh and load-more paging. The keyboard's search action and the search button both
 * store the trimmed keywords and call autoRefresh. Its listener resets pageNo to 1 and asks the
 * presenter for that page, and load-more increments pageNo until it reaches pageTotal. The
 * presenter answers through discover_get_list, getError and discover_discover_like. These replace
 * or append rows, step the page back, or patch the liked row kept in selectPosition.
 */
package com.jaltato.jaltato.main.tab2;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CarCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.main.tab2.adapter.CarCircleAdapter;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 车圈搜索
 */
public class SearchCircleActivity extends BaseActivity<CarCircleContract.View, CarCircleContract.Presenter> implements CarCircleContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created empty in initViews and filled only by discover_get_list, which replaces the list on
     * page 1 and appends on later pages.
     */
    private CarCircleAdapter mAdapter;
    /**
     * Trimmed text of the last submitted search. It stays empty until a search is made and is
     * reset by the clear icon, and onRefresh refuses to query while it is empty.
     */
    private String keywords = "";
    /**
     * pageNo is the page last requested, pageTotal is the page count from the last non-empty
     * response, and selectPosition is the adapter row whose like request is pending.
     */
    private int pageNo = 1, pageTotal = 1,selectPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_search_circle;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public CarCircleContract.Presenter createPresenter() {
        return new CarCirclePresenter(mContext);
    }

    @Override
    public CarCircleContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Starts with no data; rows arrive only after the presenter answers.
        mAdapter = new CarCircleAdapter(null);

        // Two vertical columns. CarCircleAdapter sizes each cover by its own aspect ratio, so
        // cells differ in height and the staggered layout packs them.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //2.判断actionId是否等于EditorInfo.IME_ACTION_SEARCH
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // Stored before the empty check so the refresh listener sees these keywords
                    // when autoRefresh fires.
                    keywords = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        //3.收起键盘
                        hideSoftKeyBoard();
                        //4.自动执行下拉刷新
                        refreshLayout.autoRefresh();
                    } else {
                        //5.提示用户输入内容进行搜索
                        ToastUtil.showShortToast("请输入内容进行搜索");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text, and hides again once the
                // last character is deleted.
                if (s.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Also reached by a manual pull. With no keywords it only finishes the refresh, so
                // the header does not keep spinning.
                if (!TextUtils.isEmpty(keywords)) {
                    hideSoftKeyBoard();

                    // A refresh always restarts at the first page, so discover_get_list replaces
                    // the rows instead of appending.
                    pageNo = 1;
                    initList();
                } else {
                    ToastUtil.showShortToast("请输入内容进行搜索");
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageTotal 3, once page 3 is loaded the footer reports no more data instead
                // of requesting page 4.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Incremented before the request; getError steps it back if the request fails.
                    pageNo += 1;
                    initList();
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarCircleEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // Drops a second tap that comes too soon after the first.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Passes the tapped post's id to the details screen under the extra
                            // key "id".
                            startActivity(new Intent(mContext, CarCircleDetailsActivity.class).putExtra("id", data.get(position).getId()));
                        }
                        break;
                    case R.id.ll_zan:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // Set before the like request so discover_discover_like updates the
                            // row whose like was tapped.
                            selectPosition = position;
                            mPresenter.discover_discover_like(data.get(position).getId());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load runs before any search, with keywords still empty and pageNo 1.
        initList();
    }

    private void initList() {
        // The page number goes to the presenter as a string, for example "2".
        mPresenter.discover_get_list(keywords, pageNo + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing keywords as well as the box means a later pull-to-refresh shows the
                // prompt instead of repeating the old search.
                keywords = "";
                et_search.setText("");
                break;
            case R.id.tv_search:
                // Same path as the keyboard search action.
                keywords = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    //3.收起键盘
                    hideSoftKeyBoard();
                    //4.自动执行下拉刷新
                    refreshLayout.autoRefresh();
                } else {
                    //5.提示用户输入内容进行搜索
                    ToastUtil.showShortToast("请输入内容进行搜索");
                }
                break;
        }
    }

    @Override
    public void getError(int code) {
        // A failed load-more keeps the loaded rows and steps pageNo back. Any other error empties
        // the list. Code 1 shows the error view and every other code shows the no-data view.
        if (pageNo > 1) {
            // Restores the previous page number, so the next load-more asks for the failed page
            // again.
            pageNo -= 1;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (code == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void discover_get_list(BaseListEntity response) {
        List<CarCircleEntity> datalist = response.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // Updated only when rows arrive, so an empty page keeps the previous total.
            pageTotal = response.getData().getPage().getTp();

            if (pageNo == 1) {
                // Page 1 replaces all rows; later pages are appended below them.
                mAdapter.setList(datalist);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(datalist);
                refreshLayout.finishLoadMore();
            }
        } else {
            // An empty later page ends the load-more with no more data. An empty first page
            // clears the whole list and shows the no-data view.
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
    public void discover_discover_like(NumEntity response) {
        if (response != null) {
            // Uses the row stored when the like was tapped, and overwrites its is_like and
            // like_count with the response values.
            CarCircleEntity entity = mAdapter.getItem(selectPosition);
            entity.setIs_like(response.getIs_like());
            entity.setLike_count(response.getLike_count());
            // Redraws every row so the changed icon and count appear.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
