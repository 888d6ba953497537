/*
 * Shows one comment with its paged replies, and lets the user like the comment or a reply and post
 * a reply. The activity is the View for ReplyPresenter: it asks the presenter for data, and the
 * presenter calls back into the discover_* methods here or into getError. pageNo and pageTotal are
 * shared between the pull-to-refresh listeners and the list response handler. The reply target
 * fields start out pointing at the header comment, move to a reply when its reply button is
 * tapped, and go back to the defaults after a successful send.
 */
package com.jaltato.jaltato.main.tab2.details.reply;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.ReplyEntity;
import com.jaltato.jaltato.main.tab2.adapter.ReplyAdapter;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.CircleImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class ReplyActivity extends BaseActivity<ReplyContract.View, ReplyContract.Presenter> implements ReplyContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_contents)
    EditText et_contents;
    private ReplyAdapter mAdapter;
    /**
     * These views belong to the inflated header, not to the activity layout, so initViews looks
     * them up by hand instead of binding them.
     */
    private CircleImageView iv_head;
    private ImageView iv_zan;
    private TextView tv_zan, tv_nickname, tv_contents, tv_time;
    /**
     * Author of the header comment, read from the page-1 response; tapping the header avatar opens
     * that user's circle.
     */
    private String user_id = "";
    /**
     * pageNo is the page last requested; pageTotal comes from the last non-empty response and caps
     * load-more.
     */
    private int pageNo = 1, pageTotal = 1;
    /**
     * Row index of the last reply like tap, read back when the like response arrives.
     */
    private int selectPosition = 0;
    /**
     * Comment id from the intent; it keys every list request and the header like, and is the
     * default comment_id and reply_id.
     */
    private String id = "";
    /**
     * Target of the next post: a tap on a row's reply button points these at that reply, and a
     * successful send restores the intent defaults.
     */
    private String discover_ids = "", to_user_id = "", comment_id = "", discover_id = "", reply_id = "";

    @Override
    public ReplyContract.Presenter createPresenter() {
        return new ReplyPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is handed to the bar helper as the title bar, with keyboard handling on
        // because the page has an input field.
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Back hands result code 1026 and the launching intent to the caller before
                // closing.
                setResult(1026, intent);
                finish();
            }
        });
    }

    @Override
    public ReplyContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_circle_reply;
    }

    @Override
    public void initViews() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // Inflated without a parent because the adapter attaches it as a header row above the
        // replies.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_tab2_reply, null);
        iv_head = headView.findViewById(R.id.iv_head);
        tv_nickname = headView.findViewById(R.id.tv_nickname);
        tv_zan = headView.findViewById(R.id.tv_zan);
        iv_zan = headView.findViewById(R.id.iv_zan);
        tv_contents = headView.findViewById(R.id.tv_contents);
        tv_time = headView.findViewById(R.id.tv_time);
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-double-click guard drops a second tap so the profile page does not open
                // twice.
                if (!DoubleUtils.isFastDoubleClick()) {
                    startActivity(new Intent(mContext, MyCircleActivity.class).putExtra("user_id", user_id));
                }
            }
        });
        // Header like taps go to this activity's onClick, which sends the like with type "1".
        headView.findViewById(R.id.ll_zan).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; the first list response fills it.
        mAdapter = new ReplyAdapter(null);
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
                // A refresh goes back to page 1, so the response handler rebinds the header and
                // replaces the list.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With pageTotal 3, once page 3 has loaded pageNo is 3, so the next pull ends with
                // no more data and sends no request.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // Incremented before the request; getError takes it back if the load fails.
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<ReplyEntity.DatalistBean> dataBeanList = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_head:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            startActivity(new Intent(mContext, MyCircleActivity.class).putExtra("user_id", dataBeanList.get(position).getUser_id()));
                        }
                        break;
                    case R.id.ll_zan:
                        if (!DoubleUtils.isFastDoubleClick()) {
                            // The like response updates the row this holds when it returns.
                            selectPosition = position;
                            mPresenter.discover_discover_comment_like(dataBeanList.get(position).getId(), "2");
                        }
                        break;
                    case R.id.tv_reply:
                        // Points the next post at this reply: its comment, author, post and own
                        // id.
                        comment_id = dataBeanList.get(position).getComment_id();
                        to_user_id = dataBeanList.get(position).getUser_id();
                        discover_id = dataBeanList.get(position).getDiscover_id();
                        reply_id = dataBeanList.get(position).getId();
                        // The hint shows a fixed prefix followed by the reply author's nickname.
                        et_contents.setHint("回复" + dataBeanList.get(position).getNickname());
                        et_contents.setFocusable(true);
                        et_contents.setFocusableInTouchMode(true);
                        et_contents.requestFocus();
                        // The keyboard is opened after the field has focus, so typing goes
                        // straight into the reply.
                        InputMethodManager inputManager = (InputMethodManager) et_contents.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_contents, 0);
                        break;
                }
            }

        });
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        discover_ids = getIntent().getStringExtra("discover_ids");
        // By default a post replies to the header comment itself: the comment id fills both
        // comment_id and reply_id, and to_user_id stays empty.
        comment_id = id;
        reply_id = id;
        discover_id = discover_ids;
        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zan:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // The header like always uses the intent comment id and type "1".
                    mPresenter.discover_discover_comment_like(id, "1");
                }
                break;
            case R.id.tv_send:
                // Trimmed first, so input of only spaces counts as empty and is refused with a
                // toast.
                String contents = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                } else {
                    // Sends to whichever target the fields hold: a tapped reply, or the header
                    // comment by default.
                    mPresenter.discover_comment_action(to_user_id, comment_id, discover_id, contents, reply_id);
                }
                break;
            default:
                break;
        }
    }

    private void initList() {
        // Always lists replies of the intent comment, whatever the current reply target is.
        mPresenter.discover_get_comment_reply_list(id, pageNo + "");
    }

    @Override
    public void getError(int type) {
        // A failed load-more keeps the loaded pages; any other error empties the whole list.
        if (refreshLayout.getState() == RefreshState.Loading) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void discover_get_comment_reply_list(ReplyEntity replyEntity) {
        if (replyEntity != null) {
            // The header is bound only from page 1, so later pages do not reload the avatar or
            // texts.
            if (pageNo == 1) {
                user_id = replyEntity.getComment_user_id();
                GlideApp.with(mContext).load(replyEntity.getComment_head_portrait()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(iv_head);
                tv_nickname.setText(replyEntity.getComment_nickname());
                tv_contents.setText(replyEntity.getComment_contents());
                tv_time.setText(replyEntity.getComment_create_time());
                // Only an is-like value of "1" shows the filled icon; any other value, null
                // included, shows the plain one.
                iv_zan.setImageResource(TextUtils.equals(replyEntity.getComment_is_like(), "1") ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
                tv_zan.setText(replyEntity.getComment_like_count());
            }
            List<ReplyEntity.DatalistBean> dataBeanList = replyEntity.getDatalist();
            if (dataBeanList != null && dataBeanList.size() > 0) {
                // pageTotal is updated only from a page that has rows.
                pageTotal = replyEntity.getPage().getTp();
                if (pageNo == 1) {
                    mAdapter.setList(dataBeanList);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(dataBeanList);
                    refreshLayout.finishLoadMore();
                }
            } else if (pageNo > 1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
                mAdapter.setList(null);
            }
        }
    }

    @Override
    public void discover_comment_action() {
        // After a successful send, the target goes back to the same defaults as initData, and the
        // list is reloaded from page 1.
        to_user_id = "";
        comment_id = id;
        discover_id = discover_ids;
        reply_id = id;
        et_contents.setText("");
        et_contents.setHint("请输入您的评论...");
        hideSoftKeyBoard();
        pageNo = 1;
        initList();
    }

    // type "1" is the like on the header comment, otherwise the like on the selected reply
    @Override
    public void discover_discover_comment_like(NumEntity numEntity, String type) {
        if (numEntity != null) {
            if (type.equals("1")) {
                // The header like state and count come straight from the response.
                iv_zan.setImageResource(TextUtils.equals(numEntity.getIs_like(), "1") ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
                tv_zan.setText(numEntity.getLike_count());
            } else {
                // selectPosition comes from the last like tap.
                ReplyEntity.DatalistBean dataBean = mAdapter.getItem(selectPosition);
                // The row's entity is changed in place, so the adapter has to be told to redraw.
                dataBean.setIs_like(numEntity.getIs_like());
                dataBean.setLike_count(numEntity.getLike_count());
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
