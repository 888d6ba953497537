/*
 * Shows one car-circle post with its paged comment list, and lets the user like, collect, follow,
 * share, comment, reply, edit or delete it. initViews adds a header view to the comment adapter,
 * initListeners wires the banner, the refresh layout and the comment row clicks, and initData
 * reads the post id and asks the presenter for the post details and page 1 of the comments. The
 * presenter answers through the discover_* view methods, which fill the header, update counters or
 * reload the list. The paging fields, the comment target fields, selectPosition and the share
 * fields and bitmaps are written by one method and read later by another.
 */
package com.jaltato.jaltato.main.tab2.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.entity.CircleCommentEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.main.tab2.adapter.CarCircleDetailsAdapter;
import com.jaltato.jaltato.main.tab2.adapter.ImageAdapter;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.details.reply.ReplyActivity;
import com.jaltato.jaltato.main.tab2.myCircle.MyCircleActivity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.LookPictureUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.jaltato.jaltato.widget.CircleImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:车圈详情
 */
public class CarCircleDetailsActivity extends BaseActivity<CarCircleDetailsContract.View, CarCircleDetailsContract.Presenter> implements CarCircleDetailsContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_open_num)
    TextView tv_open_num;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.et_contents)
    EditText et_contents;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    /**
     * pageNo is the comment page last requested, starting at 1; pageTotal is the page count from
     * the last non-empty response, and load-more stops once pageNo reaches it.
     */
    private int pageNo = 1;
    private int pageTotal = 1;
    private TextView tv_title, tv_contents, tv_head_comment_num;
    private CarCircleDetailsAdapter mAdapter;
    private int selectPosition = 0;//选择的列表position
    private PopupWindow sharePopupWindow;
    private PopupWindow morePopupWindow;
    /**
     * comment_id, to_user_id, discover_id and reply_id together are the target of the next sent
     * comment. A top-level comment clears all but discover_id, which is this post's id; a reply
     * sets comment_id and reply_id both to the tapped comment's id. The follow button sends
     * user_id, the post author.
     */
    private String share_title = "", share_image = "", share_url = "", share_content = "", share_path = "", id = "",
            user_id = "", to_user_id = "", comment_id = "", discover_id = "", reply_id = "", video_url = "",
            video_pic_url = "";
    private CircleImageView iv_head_top;
    private Banner mBanner;//轮播组件
    private ImageView iv_play;//播放按钮
    private TextView tv_banner_num;//轮播数字
    private List<CategoryEntity> bannerList = new ArrayList<>();//封面图集合

    @Override
    public CarCircleDetailsContract.Presenter createPresenter() {
        // The presenter is built with this activity's context; the base class calls this and
        // createView to connect the two.
        return new CarCircleDetailsPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable(true) is passed to the bar library along with a dark status bar font and
        // a white navigation bar, and titleBar pads the toolbar below the status bar.
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true).statusBarDarkFont(true, 0.2f).
                navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_car_circle_details;
    }


    /**
     * The header is inflated without a parent and added to the adapter, so it scrolls above the
     * comments as the first list row; its widgets are found by hand because they are not in the
     * activity layout.
     */
    @Override
    public void initViews() {
        //添加头部布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.headview_tab2_car_circle_details, null);
        //轮播组件
        mBanner = view.findViewById(R.id.mBanner);
        tv_banner_num = view.findViewById(R.id.tv_banner_num);
        tv_title = view.findViewById(R.id.tv_title);
        tv_contents = view.findViewById(R.id.tv_contents);
        tv_head_comment_num = view.findViewById(R.id.tv_head_comment_num);
        iv_play = view.findViewById(R.id.iv_play);
        iv_head_top = view.findViewById(R.id.iv_head_top);
        // The header shows the signed-in user's own portrait beside the add-comment prompt, read
        // from preferences.
        GlideApp.with(mContext).load(PreferencesManager.getInstance().getPortrait()).into(iv_head_top);
        // These header views are routed to the same onClick switch as the activity's own views.
        view.findViewById(R.id.tv_add_comment).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_share).setOnClickListener(this::onClick);
        iv_play.setOnClickListener(this::onClick);

        //设置布局高度 1：1
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Width and height are both set to the screen width to keep the banner square, e.g. a 1080
        // px wide screen gives a 1080 x 1080 banner.
        int width = ScreenUtils.getScreenWidth();
        layoutParams.width = width;
        layoutParams.height = width;
        mBanner.setLayoutParams(layoutParams);

        // The adapter starts with no data; discover_get_comment_list fills it later.
        mAdapter = new CarCircleDetailsAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(view);
    }

    @Override
    public void initListeners() {
        //轮播图翻页监听
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes bannerList, which discover_get_data rebuilds; an item whose id
                // is "1" shows the play button and any other item hides it.
                if (bannerList.get(position).getId().equals("1")) {
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    iv_play.setVisibility(View.GONE);
                }


                // The counter is 1-based, e.g. position 0 of 3 real pages shows "1/3".
                setBannerNum(position + 1, mBanner.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**
         * 下拉刷新，上拉加载监听
         */
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always restarts at page 1, so discover_get_comment_list replaces the
                // list rather than appending.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageTotal comes from the last response; e.g. with pageTotal 3 and pageNo 3 no
                // request is sent, while pageNo 2 is advanced to 3 and fetched.
                if (pageNo >= pageTotal) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                } else {
                    pageNo++;
                    initList();
                }
            }
        });

        /**
         * item子view点击监听
         */
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data list holds the comment rows; the header is not part of it.
                List<CircleCommentEntity.DatalistBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_head://点击头像
                        if (DoubleUtils.isFastDoubleClick()) {
                            return;
                        }
                        // A comment author's avatar opens that user's circle page, and a fast
                        // second tap is ignored.
                        startActivity(new Intent(mContext, MyCircleActivity.class)
                                .putExtra("user_id", data.get(position).getUser_id()));
                        break;
                    case R.id.tv_reply://点击回复
                        // Unlike the top-level path in onClick, discover_id here is taken from the
                        // tapped comment instead of this screen's id, and the hint names the
                        // person being replied to.
                        comment_id = data.get(position).getId();
                        to_user_id = data.get(position).getUser_id();
                        discover_id = data.get(position).getDiscover_id();
                        reply_id = data.get(position).getId();
                        et_contents.setHint("回复" + data.get(position).getNickname());
                        showOpenReply();
                        break;
                    case R.id.tv_more://点击更多
                        // Opens the full reply thread of one comment; e.g. a count of 5 gives the
                        // title "共 5 条回复".
                        startActivity(new Intent(mContext, ReplyActivity.class)
                                .putExtra("id", data.get(position).getId())
                                .putExtra("discover_ids", data.get(position).getDiscover_id())
                                .putExtra("title", "共 " + data.get(position).getReply_comment_count() + " 条回复"));
                        break;
                    case R.id.ll_zan://点击点赞
                        if (DoubleUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The position is stored before the request because the response carries
                        // no position; discover_discover_comment_like applies the result to
                        // whatever position was stored last.
                        selectPosition = position;
                        mPresenter.discover_discover_comment_like(data.get(position).getId());
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * 设置轮播图左下角数字
     */
    private void setBannerNum(int num, int max) {
        // e.g. num 2 and max 5 show "2/5".
        tv_banner_num.setText(num + "/" + max);
    }

    @Override
    public void initData() {
        // The post id from the launching intent is used by every later request on this screen; the
        // details and the first comment page are requested one after the other without waiting for
        // each other.
        id = getIntent().getStringExtra("id");
        mPresenter.discover_get_data(id);
        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_num://写评论
            case R.id.tv_add_comment://写评论
            case R.id.tv_edit://写评论
                // All three write-comment entry points share this reset, so a reply target left
                // over from an earlier tap on tv_reply is cleared before a top-level comment is
                // sent.
                comment_id = "";
                to_user_id = "";
                discover_id = id;
                reply_id = "";
                et_contents.setHint("友善评论，说说您的想法~");
                showOpenReply();
                break;
            case R.id.iv_more://点击更多
                showMoreDialog();
                break;
            case R.id.tv_title://点击标题
                finish();
                break;
            case R.id.iv_share://点击分享
                if (TextUtils.isEmpty(share_image)) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                } else {
                    // Glide loads the share image asynchronously, so bitmap is the bundled logo
                    // until onResourceReady replaces it, scaled to fit the screen size; the share
                    // dialog below opens without waiting for it. With no share_image the bundled
                    // logo is decoded at once.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                    GlideApp.with(mContext)
                            .asBitmap()
                            .load(share_image)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    bitmap = StringUtils.scaleBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                                }
                            });
                }
                // circle_bitmap is always the bundled logo and is used by the link share, while
                // bitmap is used by the mini program share.
                circle_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
                break;
            case R.id.tv_send://发送评论
                // Input is trimmed, so text made only of spaces counts as empty and is refused
                // with a toast.
                String contents = et_contents.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToast("请输入您的评论");
                    return;
                }
                // Sends whichever target was set last by a reply tap or a write-comment tap; on
                // success discover_comment_action closes the input bar and reloads page 1.
                mPresenter.discover_comment_action(to_user_id, comment_id, discover_id, contents, reply_id);
                break;
            case R.id.mViewTranslucent://评论界面关闭
                // Tapping the dim overlay closes the comment bar, drops any typed text and reloads
                // page 1, even when nothing was sent.
                et_contents.setText("");
                hideSoftKeyBoard();
                ll_bottom.setVisibility(View.GONE);
                mViewTranslucent.setVisibility(View.GONE);
                pageNo = 1;
                initList();
                break;
            case R.id.ll_person://点击人员头像
                // user_id is the post author from discover_get_data; before the details arrive it
                // is still the empty string.
                startActivity(new Intent(mContext, MyCircleActivity.class)
                        .putExtra("user_id", user_id));
                break;
            case R.id.tv_attention://点击关注
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // The new follow state comes back in discover_user_follow, which restyles the
                // button.
                mPresenter.discover_user_follow(user_id);
                break;
            case R.id.ll_zan://点击赞
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Likes and collects act on the post id; their responses redraw the icon and
                // count.
                mPresenter.discover_discover_like(id);
                break;
            case R.id.ll_collect://点击收藏
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                mPresenter.discover_discover_collect(id);
                break;
            case R.id.iv_play://播放
                // video_url and video_pic_url come from the details, so before they arrive empty
                // strings are passed.
                startActivity(new Intent(mContext, PlayVideoActivity.class)
                        .putExtra("video_url", video_url)
                        .putExtra("pic_url", video_pic_url));
                break;
            default:
                break;
        }
    }

    /**
     * 展示评论
     */
    private void showOpenReply() {
        // The overlay and input bar are shown first, then the field is made focusable and focused
        // so that showSoftInput has a focused view to open the keyboard for.
        mViewTranslucent.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        et_contents.setFocusable(true);
        et_contents.setFocusableInTouchMode(true);
        et_contents.requestFocus();
        ((InputMethodManager) et_contents.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_contents, 0);
    }

    @Override
    public void discover_get_data(CarCircleDetailsEntity entity) {
        // A null result leaves the screen and every stored field as they were.
        if (entity == null) {
            return;
        }
        // The author's id is stored for the avatar and follow actions.
        user_id = entity.getUser_id();
        // to_user_id starts as the post author.
        to_user_id = entity.getUser_id();
        video_url = entity.getVideo_url();
        video_pic_url = entity.getVideo_img();
        // When the signed-in user wrote the post, the more menu for edit and delete is shown and
        // the follow button is hidden; for anyone else the follow button is shown and styled by
        // is_follow.
        if (TextUtils.equals(entity.getUser_id(), PreferencesManager.getInstance().getUserId())) {//本人
            iv_more.setVisibility(View.VISIBLE);
            tv_attention.setVisibility(View.GONE);
        } else {
            iv_more.setVisibility(View.GONE);
            tv_attention.setVisibility(View.VISIBLE);
            // is_follow "1" gives the outlined style, black text and "已关注"; any other value gives
            // the filled style, white text and "关注".
            tv_attention.setBackgroundResource(TextUtils.equals(entity.getIs_follow(), "1") ? R.drawable.button_line_bg20 : R.drawable.button_bg);
            tv_attention.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(entity.getIs_follow(), "1") ? R.color.black : R.color.white));
            tv_attention.setText(TextUtils.equals(entity.getIs_follow(), "1") ? "已关注" : "关注");
        }
        GlideApp.with(mContext).load(entity.getHead_portrait()).error(R.mipmap.icon_head).placeholder(R.mipmap.icon_head).into(iv_head);//头像
        tv_nickname.setText(entity.getNickname());//昵称
        tv_time.setText(entity.getUpdate_time_text());
        tv_open_num.setText(entity.getOpen_num());
        // Like and collect icons use the same rule, with "1" meaning the current user has already
        // liked or collected.
        iv_zan.setImageResource(TextUtils.equals(entity.getIs_like(), "1") ? R.mipmap.icon_circle_details_zan : R.mipmap.icon_circle_details_un_zan);
        tv_zan.setText(entity.getLike_count());
        iv_collect.setImageResource(TextUtils.equals(entity.getIs_collect(), "1") ? R.mipmap.icon_circle_details_collect : R.mipmap.icon_circle_details_un_collect);
        tv_collect.setText(entity.getCollect_count());

        tv_title.setText(entity.getTitle());
        tv_contents.setText(entity.getContents());

        //轮播处理
        bannerList.clear();
        // imageList is local and captured by the click lambda below; it holds every pic_url, a
        // video's cover included, so its positions match bannerList for the photo preview.
        List<String> imageList = new ArrayList<>();
        if (entity.getPic_url_arr() != null && entity.getPic_url_arr().size() > 0) {
            for (int i = 0; i < entity.getPic_url_arr().size(); i++) {
                bannerList.add(new CategoryEntity(entity.getPic_url_arr().get(i).getPic_url(), entity.getPic_url_arr().get(i).getIs_video()));
                imageList.add(entity.getPic_url_arr().get(i).getPic_url());
            }
            // The counter starts at "1/n" with n the number of pictures; when there are none the
            // banner and counter are not set.
            setBannerNum(1, entity.getPic_url_arr().size());
            // Only the first item is checked here because the page listener fires only when the
            // page changes.
            if (entity.getPic_url_arr().get(0).getIs_video().equals("1")) {
                iv_play.setVisibility(View.VISIBLE);
            }
            // A new adapter and click listener are set on each load; addBannerLifecycleObserver
            // ties the banner's playback to this activity's lifecycle.
            ImageAdapter adapter = new ImageAdapter(bannerList, mContext);//适配器
            mBanner.setAdapter(adapter)
                    .addBannerLifecycleObserver(this)
                    .setOnBannerListener((data, position) -> {
                        // A video item opens the player with the post's single video_url; any
                        // other item opens the image preview at that position.
                        if (bannerList.get(position).getId().equals("1")) {
                            startActivity(new Intent(mContext, PlayVideoActivity.class)
                                    .putExtra("video_url", video_url)
                                    .putExtra("pic_url", video_pic_url));
                        } else {
                            LookPictureUtils.previewPhoto(mContext, imageList, position);
                        }
                    });
        }

        // The share fields are stored last; a share tapped before details arrive uses empty
        // strings and falls back to the logo image.
        share_title = entity.getShare_title();
        share_content = entity.getShare_content();
        share_url = entity.getShare_url();
        share_image = entity.getShare_image();
        share_path = entity.getShare_path();
    }

    @Override
    public void getError(int code) {
        // A failed later page lowers pageNo again so the next load-more asks for the same page;
        // e.g. failing page 3 returns pageNo to 2.
        if (pageNo > 1) {
            pageNo--;
            refreshLayout.finishLoadMore(false);
            return;
        }
        // On a page-1 error the refresh indicator stops and the list is emptied.
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
    }

    @Override
    public void discover_user_follow(NumEntity entity) {
        if (entity == null) {
            return;
        }
        // Same styling rule as in discover_get_data, driven by the follow state the server
        // returns.
        tv_attention.setBackgroundResource(TextUtils.equals(entity.getIs_follow(), "1") ? R.drawable.button_line_bg20 : R.drawable.button_bg);
        tv_attention.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(entity.getIs_follow(), "1") ? R.color.black : R.color.white));
        tv_attention.setText(TextUtils.equals(entity.getIs_follow(), "1") ? "已关注" : "关注");
    }

    @Override
    public void discover_discover_like(NumEntity entity) {
        if (entity == null) {
            return;
        }
        iv_zan.setImageResource(TextUtils.equals(entity.getIs_like(), "1") ? R.mipmap.icon_circle_details_zan : R.mipmap.icon_circle_details_un_zan);
        tv_zan.setText(entity.getLike_count());
    }

    @Override
    public void discover_discover_collect(NumEntity entity) {
        if (entity == null) {
            return;
        }
        iv_collect.setImageResource(TextUtils.equals(entity.getIs_collect(), "1") ? R.mipmap.icon_circle_details_collect : R.mipmap.icon_circle_details_un_collect);
        tv_collect.setText(entity.getCollect_count());
    }

    @Override
    public void discover_get_comment_list(CircleCommentEntity entity) {
        if (entity == null) {
            return;
        }
        // The header count is shown with a "条评论" suffix, e.g. 12 becomes "12条评论", while the bottom
        // bar shows the bare count.
        tv_head_comment_num.setText(entity.getAll_comment_count() + "条评论");
        tv_comment_num.setText(entity.getAll_comment_count());
        List<CircleCommentEntity.DatalistBean> datalist = entity.getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // pageTotal is refreshed only from non-empty pages, from the page object's tp value.
            pageTotal = entity.getPage().getTp();
            // Page 1 replaces the list and ends the pull-down; later pages append and end the
            // load-more.
            if (pageNo == 1) {
                mAdapter.setList(datalist);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(datalist);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty first page clears the list, e.g. after the last comment is removed.
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
        }
    }

    @Override
    public void discover_discover_comment_like(NumEntity entity) {
        if (entity == null) {
            return;
        }
        // selectPosition holds the position of the comment whose like was last tapped.
        CircleCommentEntity.DatalistBean datalistBean = mAdapter.getItem(selectPosition);
        datalistBean.setIs_like(entity.getIs_like());
        datalistBean.setLike_count(entity.getLike_count());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void discover_comment_action() {
        // After a successful send the input is cleared, the keyboard and bar close, and the list
        // reloads from page 1 so the new comment appears.
        et_contents.setText("");
        hideSoftKeyBoard();
        ll_bottom.setVisibility(View.GONE);
        mViewTranslucent.setVisibility(View.GONE);
        pageNo = 1;
        initList();
    }

    @Override
    public void discover_discover_delete() {
        // The post is gone, so the screen closes after the toast.
        ToastUtil.showShortToast("删除成功");
        finish();
    }

    /**
     * 调用获取列表接口
     */
    private void initList() {
        // The page number is sent as a string, e.g. 2 becomes "2".
        mPresenter.discover_get_comment_list(id, pageNo + "");
    }

    /**
     * bitmap is the mini program thumbnail, which the Glide callback may replace; circle_bitmap is
     * the link-share thumbnail.
     */
    Bitmap bitmap;
    Bitmap circle_bitmap;

    /**
     * 展示分享
     */
    private void showShareDialog() {
        // A full-width popup is shown at the bottom of the window with the dim overlay behind it;
        // onDismiss hides the overlay again whichever way the popup closes.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = view.findViewById(R.id.popupwindow);
        mViewTranslucent.setVisibility(View.VISIBLE);
        // Tapping the popup's root area dismisses it.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {//点击微信好友
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
                // Sharing to a friend sends the mini program with type 0, while the moments option
                // sends a link with type 1.
                to_share_wxMini(0);

            }
        });
        view.findViewById(R.id.tv_circle).setOnClickListener(new View.OnClickListener() {//点击朋友圈
            @Override
            public void onClick(View view) {
                sharePopupWindow.dismiss();
                to_share(1);
            }
        });
        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {//点击复制链接
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // share_url is copied as plain text; before details load it is the empty string.
                ClipData clip = ClipData.newPlainText("Label", share_url);
                cmb.setPrimaryClip(clip);
                ToastUtil.showShortToast("已复制到剪切板");
                sharePopupWindow.dismiss();
            }
        });

        // A transparent background with outside touch enabled lets a tap outside the popup dismiss
        // it.
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);//保持键盘状态不变
        sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置键盘弹出模式：这里代表的是弹出的时候去改变布局
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        sharePopupWindow.update();
    }

    /**
     * 小程序分享
     */
    private void to_share_wxMini(int type) {//0:微信好友  1：朋友圈
        // share_path, share_title, share_content and bitmap come from discover_get_data and the
        // share tap; a device that fails the WeChat support check only gets a toast.
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            WeChatShareUtils.getInstance().shareMiniProgram(share_path, share_title, bitmap, share_content, type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能");
        }
    }

    /**
     * 分享
     */
    private void to_share(int type) {//0:微信好友  1：朋友圈
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            // The link share uses share_url with the logo thumbnail.
            WeChatShareUtils.getInstance().shareUrl(share_url, share_title, circle_bitmap, share_content, type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能");
        }
    }

    /**
     * 展示更多选项
     */
    private void showMoreDialog() {
        // Built the same way as the share popup; it is only reachable by the post's author, since
        // iv_more is visible only for them.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_circle_more, null);
        morePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = view.findViewById(R.id.popupwindow);
        mViewTranslucent.setVisibility(View.VISIBLE);
        popupwindow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                morePopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {//点击编辑
            @Override
            public void onClick(View view) {
                // Edit opens the editor for this post id through the result launcher and then
                // closes this screen.
                goAddCircleActivity();
                morePopupWindow.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {//点击删除
            @Override
            public void onClick(View view) {
                // Delete asks for confirmation first; the popup closes right after the dialog
                // opens.
                showDeleteDialog();
                morePopupWindow.dismiss();
            }
        });

        morePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        morePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);//保持键盘状态不变
        morePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置键盘弹出模式：这里代表的是弹出的时候去改变布局
        morePopupWindow.setFocusable(true);
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        morePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        morePopupWindow.update();
    }

    private void showDeleteDialog() {
        HintDialog hintDialog = new HintDialog(mContext, "确定删除此条车圈吗?");
        hintDialog.setClickListener(new HintDialog.ClickListener() {
            @Override
            public void onClick(String content) {
                // Confirming sends the delete request; discover_discover_delete runs on success.
                mPresenter.discover_discover_delete(id);
            }
        });
        hintDialog.show();
    }


    /**
     * The launcher is registered in a field initializer so registration happens while the activity
     * is being created, as the Activity Result API requires; a result with data and code 1026
     * reloads the post details.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null && result.getResultCode() == 1026) {
                        mPresenter.discover_get_data(id);
                    }
                }
            }
    );

    public void goAddCircleActivity() {
        Intent intent = new Intent(mContext, AddCircleActivity.class);
        intent.putExtra("id", id);
        // Passes this post's id so the editor opens on the existing post.
        intentActivityResultLauncher.launch(intent);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base class lifecycle transformer, which the presenter applies to its
        // requests so they are bound to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public CarCircleDetailsContract.View createView() {
        // The activity is its own view for the presenter.
        return this;
    }
}
