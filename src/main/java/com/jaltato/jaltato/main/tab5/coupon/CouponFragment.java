/*
 * Lists the user's received coupons for one status as a paged, pull-to-refresh list and, when
 * opened for picking, hands back the tapped coupon. setState must be called before the fragment's
 * views are created, because initViews gives status to the adapter and initListeners starts the
 * first request with the stored filters. The refresh listeners and the two presenter callbacks
 * share pageNo and pageTotal, and the callbacks replace the list on page 1 or append to it on
 * later pages.
 */
package com.jaltato.jaltato.main.tab5.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CouponEntity;
import com.jaltato.jaltato.main.tab5.adapter.CouponAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class CouponFragment extends BaseFragment<CouponContract.View, CouponContract.Presenter> implements CouponContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CouponAdapter mAdapter;

    /**
     * Current page, starting at 1. Load-more raises it before the request; getError or an empty
     * later page lowers it again.
     */
    private int pageNo = 1;
    /**
     * From the last non-empty response. Starting at 1 stops load-more until data has arrived.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;

    /**
     * Filters and picking mode set by setState. Empty strings mean not set.
     */
    private String status = "";
    private String category_type = "";
    private String price_threshold = "";
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public CouponContract.Presenter createPresenter() {
        return new CouponPresenter(mContext);
    }

    @Override
    public void initViews() {
        mAdapter = new CouponAdapter(null);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // Done here rather than in setState, because the adapter only exists once initViews has
        // run.
        mAdapter.setStatus(status);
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
                // Example: with pageTotal 2 and pageNo 2, no request is sent and the no-more-data
                // footer shows. With pageNo 1, it becomes 2 and page 2 is requested.
                if (pageNo >= pageTotal)
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else {
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<CouponEntity> datalist = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_to_user:
                        // Without a category_type the list is only for browsing, so the button
                        // does nothing.
                        if(TextUtils.isEmpty(category_type))return;
                        // Without a type, the coupon id is put into the host activity's own intent
                        // and returned with result code 301 to whichever screen started it.
                        if(TextUtils.isEmpty(type)){
                            Intent intent = getActivity().getIntent();
                            intent.putExtra("coupon_receive_id",datalist.get(position).getId() );
                            getActivity().setResult(301,intent);
                            getActivity().finish();
                        }else {
                            // With a type, the choice goes straight to MainActivity.instence
                            // through setCoupon with the coupon's id, money and category text. If
                            // that instance is null, nothing happens and the screen stays open.
                            if(MainActivity.instence != null){
                                MainActivity.instence.setCoupon(type ,datalist.get(position).getId(),datalist.get(position).getMoney(),datalist.get(position).getCategory_type_text());
                                getActivity().finish();
                            }
                        }
                        break;
                }
            }
        });
        // The first request of the list starts here, after all listeners are in place.
        initList();
    }

    /**
     * Called by CouponActivity before the fragment is shown. s is the status code sent with each
     * request.
     */
    public void setState(String s,String category_type, String price_threshold,String type){
        this.status = s;
        this.category_type = category_type;
        this.price_threshold = price_threshold;
        this.type = type;
    }

    private void initList() {
        mPresenter.user_get_coupon_receive_list(status,category_type,price_threshold,pageNo + "");
    }

    @Override
    public void getError(int type) {
        // A failed load-more rolls pageNo back, for example from 3 to 2, so the next pull-up asks
        // for page 3 again. The rows already shown stay.
        if (pageNo > 1) {
            pageNo--;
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
    public void user_get_coupon_receive_list(BaseListEntity entity) {
        // entity and entity.getData() must be non-null. The unchecked cast assumes the data list
        // holds CouponEntity items.
        List<CouponEntity> list = (List<CouponEntity>) entity.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal is refreshed only from non-empty pages.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            // An empty later page keeps the loaded list and marks that there is no more data.
            pageNo--;
            // Example: with pageTotal 3, an empty page 3 sets pageNo back to 2 and the footer
            // shows no more data.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty first page clears the whole list and shows the no-data view.
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * Ties each request to this fragment's lifecycle through bindToLifecycle; the model applies
     * this transformer.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public CouponContract.View createView() {
        return this;
    }

}
