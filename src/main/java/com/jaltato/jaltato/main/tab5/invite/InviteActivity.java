/*
 * Shows the user's invite list under a header with invite count, coupon total and points, loaded
 * page by page through the presenter. initViews builds the header and adapter, initListeners wires
 * pull-to-refresh and load-more, and initData asks for the first page. Each request reads the
 * shared pageNo. The result comes back to user_get_my_invite_list, which fills the header only for
 * page 1 and replaces or appends rows. getError closes the indicators and rolls pageNo back.
 * pageTotal, taken from responses, decides when load-more stops.
 */
package com.jaltato.jaltato.main.tab5.invite;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.InviteEntity;
import com.jaltato.jaltato.main.tab5.adapter.InviteAdapter;
import com.jaltato.jaltato.main.tab5.invite.qrCode.QrCodeActivity;
import com.jaltato.jaltato.utils.GlideApp;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 邀请页面
 * */
public class InviteActivity extends BaseActivity
        <InviteContract.View, InviteContract.Presenter>
        implements InviteContract.View, View.OnClickListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private InviteAdapter mAdapter;
    private ImageView iv_invite_pic_url;
    private TextView tv_invite_count, tv_all_coupon_price, tv_all_integral;
    /**
     * Page currently requested or last loaded, starting at 1. Refresh resets it and load-more
     * raises it before the request, so a failed request must lower it again.
     */
    private int pageNo = 1;
    /**
     * Page count from the last non-empty response. Because it starts at 1, a load-more before any
     * data arrives reports no more data at once.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;

    @Override
    public InviteContract.Presenter createPresenter() {
        return new InvitePresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_invite;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();

        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("我的邀请");
    }

    @Override
    public InviteContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Inflated without a parent so it can be handed to the adapter as a header row. Its four
        // views are looked up here because they live in this separate layout, not in the bound
        // activity layout.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.headview_tab5_invite,null);
        iv_invite_pic_url = headview.findViewById(R.id.iv_invite_pic_url);
        tv_invite_count = headview.findViewById(R.id.tv_invite_count);
        tv_all_coupon_price = headview.findViewById(R.id.tv_all_coupon_price);
        tv_all_integral = headview.findViewById(R.id.tv_all_integral);

        iv_invite_pic_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(QrCodeActivity.class);
            }
        });

        // Created without rows; setList or addData fill it later, and the header stays above them.
        mAdapter = new InviteAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headview);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so the response handler replaces the rows
                // and redraws the header.
                pageNo = 1;
                initList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageTotal 3, load-more requests page 2 and then page 3. Once
                // pageNo is 3, the footer shows no more data and no request is sent.
                if(pageNo >= pageTotal){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    pageNo++;
                    initList();
                }
            }
        });
    }

    @Override
    public void initData() {
        initList();
    }

    private void initList() {
        // The page number goes out as a string. The reply arrives later in user_get_my_invite_list
        // or getError.
        mPresenter.user_get_my_invite_list(pageNo+"");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void user_get_my_invite_list(InviteEntity entity) {
        // A null entity is ignored, and any running refresh or load-more indicator is left as it
        // is.
        if(entity != null) {
            // Header figures are set only for the first page, so loading later pages leaves them
            // unchanged.
            if(pageNo == 1) {
                GlideApp.with(mContext)
                        .load(entity.getInvite_pic_url())
                        .error(R.mipmap.icon_default_car_list)
                        .into(iv_invite_pic_url);
                tv_invite_count.setText(entity.getInvite_count()+"位");
                tv_all_coupon_price.setText("¥"+entity.getAll_coupon_price());
                tv_all_integral.setText(entity.getAll_integral()+"分");
            }

            List<InviteEntity.DatalistBean> datalist = entity.getDatalist();
            if(datalist != null && datalist.size()>0) {
                // pageTotal changes only when the page has rows; an empty page keeps the previous
                // value.
                pageTotal = entity.getPage().getTp();
                // Page 1 replaces the whole list and later pages append. Each branch closes the
                // indicator that started its request.
                if(pageNo == 1){
                    mAdapter.setList(datalist);
                    refreshLayout.finishRefresh();
                }else{
                    mAdapter.addData(datalist);
                    refreshLayout.finishLoadMore();
                }
            }else{
                // An empty first page clears the old rows. An empty later page only stops the
                // load-more spinner.
                if(pageNo == 1){
                    refreshLayout.finishRefresh();
                    mAdapter.setList(null);
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void getError(int code) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // For example, a failed request for page 3 leaves pageNo at 2. Page 1 is never lowered.
        if(pageNo > 1) pageNo--;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Handed to the presenter so the request is bound to this activity's lifecycle.
        return bindToLifecycle();
    }
}
