/*
 * Shows the signed-in user's comment and reply messages as a paged, pull-to-refresh list. From
 * each row the user can open the other user's profile, like the comment, open the post detail, or
 * reply inline through a bottom input bar. The activity asks the presenter for data, and the
 * presenter answers through the View callbacks and `getError`. `pageNo` and `pageTotal` drive
 * paging. The reply fields carry the tapped row's ids from the reply tap to the submit tap.
 * `selectPosition` links a like tap to the like response that arrives later.
 */
package com.jaltato.jaltato.main.tab4.commentMessage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.jaltato.jaltato.entity.CommentMessageEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab4.adapter.CommentMessageAdapter;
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

public class CommentMessageActivity extends BaseActivity<CommentMessageContract.View,CommentMessageContract.Presenter> implements CommentMessageContract.View{
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * `pageNo` is the page last asked for and is sent as a string. `pageTotal` is the page count
     * from the last non-empty response. Both start at 1, so a load-more before any data arrives
     * ends at once with no more data.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    private CommentMessageAdapter mAdapter;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    @BindView(R.id.ll_bottom)
    LinearLayout mLayBottom;
    @BindView(R.id.et_contents)
    EditText mEtContents;
    @BindView(R.id.tv_submit)
    TextView tv_submit;


    /**
     * Reply target fields, filled from the tapped row when reply is tapped and sent as they are on
     * submit. They stay empty strings until a reply is opened, and closing the bar does not clear
     * them.
     */
    private String to_user_id = "";
    private String comment_id = "";
    private String discover_id = "";
    private String reply_id = "";
    /**
     * Adapter position of the last tapped like button. The like response later updates this row.
     */
    private int selectPosition = 0;
    @Override
    public CommentMessageContract.Presenter createPresenter() {
        // The presenter keeps this context and passes it to every model request.
        return new CommentMessagePresenter(mContext);
    }

    @Override
    public CommentMessageContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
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
        mTvTitle.setText("评论和回复");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab4_message_comment;
    }

    @Override
    public void initViews() {
        // The inflated empty layout is added as a header above the message rows, not set as the
        // empty view.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.headview_empty,null);
        mAdapter = new CommentMessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(emptyView);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 before the request makes the response replace the list
                // rather than append to it.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 3 of 3 has loaded, 3 >= 3, so load-more stops with no
                // request. With 3 pages and pageNo 2, pageNo becomes 3 before the request, and
                // `getError` lowers it again if the request fails.
                if(pageNo>=pageTotal){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<CommentMessageEntity> list = baseQuickAdapter.getData();
                // Saved only for like taps, so the like callback updates the row whose like
                // button was tapped last.
                switch (view.getId()) {
                    case R.id.iv_head:
                        //点击头像
                        if (!DoubleUtils.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, MyCircleActivity.class).putExtra("user_id",list.get(position).getTo_user_id()));

                        }
                        break;

                    case R.id.iv_zan:
                        //点赞操作
                        if (!DoubleUtils.isFastDoubleClick()) {
                            selectPosition = position;
                            mPresenter.discover_discover_comment_like(list.get(position).getComment_id());
                        }
                        break;

                    case R.id.tv_reply:
                        //回复
                            comment_id = list.get(position).getDiscover_comment_id();
                            discover_id = list.get(position).getDiscover_id();
                            to_user_id = list.get(position).getTo_user_id();
                            reply_id = list.get(position).getComment_id();
                            mEtContents.setHint("回复"+list.get(position).getNickname());
                        mLayBottom.setVisibility(View.VISIBLE);
                        mViewTranslucent.setVisibility(View.VISIBLE);
                        // The field is made focusable and given focus before `showSoftInput`, so
                        // the keyboard opens ready for typing.
                        mEtContents.setFocusable(true);
                        mEtContents.setFocusableInTouchMode(true);
                        mEtContents.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) mEtContents
                                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEtContents, 0);
                        break;

                    case R.id.ll_layout:
                        //进入动态详情
                        if (!DoubleUtils.isFastDoubleClick()){
                            startActivity(new Intent(mContext, CarCircleDetailsActivity.class).putExtra("id",list.get(position).getDiscover_id()));
                        }

                        break;
                }
            }
        });

        // Tapping the dim overlay behind the bar closes the reply box.
        mViewTranslucent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEdit();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input is rejected with a toast and sends
                // no request.
                String content = mEtContents.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showShortToast("请输入回复内容");
                    return;
                }
                // The bar stays open here. It closes only in the success callback, and a failed
                // reply leaves the typed text in place.
                mPresenter.discover_comment_action(to_user_id,comment_id,discover_id,content,reply_id);
            }
        });
    }

    /**
     * Hides the keyboard, the overlay and the bottom bar. It keeps the typed text and the reply
     * target fields.
     */
    private void closeEdit(){
        hideSoftKeyBoard();
        mViewTranslucent.setVisibility(View.GONE);
        mLayBottom.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        initList();
    }

    /**
     * Requests page `pageNo`. The result arrives in `message_get_message_discover_comment_list` or
     * in `getError`.
     */
    private void initList(){
        mPresenter.message_get_message_discover_comment_list(""+pageNo);
    }
    @Override
    public void getError(int code) {
        if(pageNo>1){
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if(code == 1){
            mAdapter.setEmptyView(mErrorView);
        }else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void message_get_message_discover_comment_list(BaseListEntity entity) {
        List<CommentMessageEntity> list = entity.getData().getDatalist();
        // A null or empty first page counts as no data and clears the whole list. An empty later
        // page keeps the loaded rows and ends load-more with no more data.
        // pageTotal only changes on non-empty pages.
        if ((list != null) && (list.size() > 0)) {
            // `tp` from the page info becomes the page count that the load-more check compares
            // against.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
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
    public void discover_comment_action() {
        ToastUtil.showShortToast("回复成功");
        closeEdit();
        pageNo = 1;
        initList();
    }

    @Override
    public void discover_discover_comment_like(NumEntity entity) {
        if(entity!=null){
            mAdapter.getItem(selectPosition).setIs_like(entity.getIs_like());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
