/*
 * Shows the user's trusteeship records as a paged list under a header with a full-width image and
 * two entries that open the add screen. Pull-to-refresh resets pageNo to 1 and load-more advances
 * it; both go through initList to the presenter. The answer comes back through
 * trusteeship_get_list or getError. Both use the same pageNo to decide whether to replace the rows
 * or append to them, and which refresh state to close. pageTotal, read from each non-empty reply,
 * stops load-more at the last page. Row taps open the details screen or copy the record number.
 */
package com.jaltato.jaltato.main.tab3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.TrusteeshipEntity;
import com.jaltato.jaltato.main.tab3.adapter.TrusteeshipAdapter;
import com.jaltato.jaltato.main.tab3.addTrusteeship.AddTrusteeshipActivity;
import com.jaltato.jaltato.main.tab3.details.TrusteeshipDetailsActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class TrusteeshipFragment extends BaseFragment<TrusteeshipContract.View, TrusteeshipContract.Presenter>
        implements TrusteeshipContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ImageView iv_trusteeship;
    private TextView tv_trusteeship;
    private TrusteeshipAdapter mAdapter;
    /**
     * Page most recently requested. Starts at 1 and is moved back by one when a later page fails
     * or comes back empty.
     */
    private int pageNo = 1;
    /**
     * Total pages from the last non-empty reply. Until one arrives it stays 1, so load-more ends
     * at once.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;

    @Override
    public TrusteeshipContract.Presenter createPresenter() {
        return new TrusteeshipPresenter(mContext);
    }

    @Override
    public TrusteeshipContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab3_trusteeship;
    }

    @Override
    public void initViews() {

        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_tab3_trusteeship, null);
        tv_trusteeship = headView.findViewById(R.id.tv_trusteeship);
        iv_trusteeship = headView.findViewById(R.id.iv_trusteeship);
        ViewGroup.LayoutParams layoutParams = iv_trusteeship.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Keeps the image at a 750:1590 ratio at full screen width. Multiplying before dividing
        // keeps integer precision; for example, a width of 1080 gives 1080 * 1590 / 750 = 2289.
        layoutParams.height = layoutParams.width * 1590 / 750;
        iv_trusteeship.setLayoutParams(layoutParams);
        headView.findViewById(R.id.tv_add_trusteeship).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddTrusteeshipActivity.class);
            }
        });

        headView.findViewById(R.id.tv_trusteeship).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开始托管
                startActivity(AddTrusteeshipActivity.class);
            }
        });

        // Starts with no rows; they arrive later through setList or addData in
        // trusteeship_get_list.
        mAdapter = new TrusteeshipAdapter(null);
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
                pageNo = 1;
                initList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 3, a load-more on page 3 ends with no more data and
                // sends no request.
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

                // Raw adapter data, treated as TrusteeshipEntity rows through the declared list
                // type.
                List<TrusteeshipEntity> data = adapter.getData();

                switch (view.getId()) {
                    case R.id.ll_layout:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, TrusteeshipDetailsActivity.class).putExtra("id", data.get(position).getId()));
                        }
                        break;

                    case R.id.tv_copy:

                        String copy_content = data.get(position).getNumber_no().trim();
                        // The number is trimmed first. The fixed failure text is never copied, and
                        // the tap then does nothing.
                        if (TextUtils.equals(copy_content, "获取托管号失败")) return;
                        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        //创建ClipData对象
                        ClipData clipData = ClipData.newPlainText("Label", copy_content);
                        //添加ClipData对象到剪切板中
                        manager.setPrimaryClip(clipData);
                        ToastUtil.showShortToast("已复制到剪切板");

                        break;
                }
            }

        });


        // The first page loads here only for a logged-in user. Otherwise the list stays empty
        // until setRefresh is called or the user pulls to refresh.
        if (App.is_login()) initList();
    }

    /**
     * Reloads from page 1, so the result replaces the list.
     */
    public void setRefresh() {
        pageNo = 1;
        initList();
    }

    /**
     * Sends pageNo as text; the reply lands in trusteeship_get_list or getError.
     */
    private void initList() {
        mPresenter.trusteeship_get_list(pageNo + "");
    }


    @Override
    public void getError(int code) {
        // An error on a later page ends the load-more and keeps the list. An error on page 1 ends
        // the refresh and empties the list.
        if (pageNo > 1) {
            // Example: page 3 fails, pageNo drops to 2, and the next load-more asks for page 3
            // again.
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
    }

    @Override
    public void trusteeship_get_list(BaseListEntity data) {
        List<TrusteeshipEntity> list = data.getData().getDatalist();
        if (list != null && list.size() > 0) {
            // pageTotal changes only on a non-empty page, so an empty reply keeps the last known
            // total.
            pageTotal = data.getData().getPage().getTp();

            // Page 1 replaces the rows, which a refresh needs; later pages append to them.
            if (pageNo == 1) {
                mAdapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else {
            // A null or empty later page ends the load-more with no more data. On page 1 it
            // clears the adapter.
            if (pageNo > 1) {
                // Rolls back the increment made in onLoadMore and marks no more data instead of
                // appending.
                pageNo--;
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
