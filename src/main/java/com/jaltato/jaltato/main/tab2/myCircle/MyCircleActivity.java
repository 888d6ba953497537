/*
 * Shows one user's circle page: a header with profile data and counts, two tabs whose `type` ("1"
 * or "2") filters a paged two-column grid, and a flow for changing the header background.
 * `initViews` reads `type` and `user_id` from the intent and compares `user_id` with the stored
 * user id to choose own-page or visitor controls. Each `onResume` highlights a tab through
 * `changeBg`, which resets `pageNo` to 1 and asks the presenter for the list. The presenter
 * callbacks then fill the header, replace or append grid items and finish refresh or load-more,
 * with `pageNo` and `pageTotal` driving paging. The background flow runs popup, then gallery (188)
 * or camera (909), then Base64 upload in `onActivityResult`, then `files_upload`, then
 * `user_update_data2`, which reloads `iv_bg`.
 */
package com.jaltato.jaltato.main.tab2.myCircle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.MyCircleEntity;
import com.jaltato.jaltato.entity.NumEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.main.tab2.adapter.MyCircleAdapter;
import com.jaltato.jaltato.main.tab2.addCircle.AddCircleActivity;
import com.jaltato.jaltato.main.tab2.attention.AttentionActivity;
import com.jaltato.jaltato.main.tab2.details.CarCircleDetailsActivity;
import com.jaltato.jaltato.main.tab2.fans.FansActivity;
import com.jaltato.jaltato.main.tab5.dialog.MyCircleLikeCountDialog;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.CircleImageView;
import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 描述：个人车圈
 */

public class MyCircleActivity extends BaseActivity<MyCircleContract.View, MyCircleContract.Presenter> implements MyCircleContract.View, View.OnClickListener {
    /**
     * 1-based page to request next; refresh and tab changes reset it to 1, load-more increments
     * it, and a failed later page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Page count taken from the last non-empty response; starting at 1 means load-more before any
     * data ends at once with no more data.
     */
    private int pageTotal = 1;
    private int selectPosition = 0;
    /**
     * True when the intent's user_id equals the stored user id; it switches own-page controls and
     * gates the attention and fans lists.
     */
    private boolean is_my = false;
    /**
     * List filter sent to the presenter, "1" for the first tab and "2" for the second; onResume
     * turns any other value, including a null extra, into "1".
     */
    private String type = "1";
    private String user_id = "";
    /**
     * Background image URL, set by each list response and by an upload result; user_update_data2
     * reloads iv_bg from it.
     */
    private String discover_pic_url = "";
    /**
     * These three counts are kept only to hand to MyCircleLikeCountDialog; they stay empty until
     * the first list response.
     */
    private String discover_count = "";
    private String like_count = "";
    private String collect_count = "";
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_user_follow_count)
    TextView tv_user_follow_count;
    @BindView(R.id.tv_gain_follow_count)
    TextView tv_gain_follow_count;
    @BindView(R.id.tv_like_collect_count)
    TextView tv_like_collect_count;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.v_tab1)
    View v_tab1;
    @BindView(R.id.v_tab2)
    View v_tab2;
    @BindView(R.id.tv_change_bg)
    TextView tv_change_bg;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.iv_add_circle)
    ImageView iv_add_circle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    /**
     * A new popup is created on every showChangeBgDialog call; the camera and photo actions
     * dismiss the current one.
     */
    private PopupWindow changeBgPopupWindow;
    private MyCircleAdapter mAdapter;
    /**
     * One UI style shared by the gallery and camera pickers, built in initViews before either can
     * open.
     */
    private PictureSelectorUIStyle mSelectorUIStyle;
    @Override
    public MyCircleContract.Presenter createPresenter() {
        return new MyCirclePresenter(mContext);
    }

    @Override
    public MyCircleContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Using mToolbar as the title bar offsets it below the status bar, and the status bar text
        // is drawn dark.
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        //需要单独设置Toolbar返回键的监听事件
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_my_circle;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        // getStringExtra returns null when the extra is absent; onResume replaces any value other
        // than "2" with "1" before the first request.
        type = getIntent().getStringExtra("type");
        user_id = getIntent().getStringExtra("user_id");
        // TextUtils.equals is null-tolerant and treats two nulls as equal, so a missing user_id
        // with no stored id also counts as the own page.
        if (TextUtils.equals(PreferencesManager.getInstance().getUserId(), user_id)) {
            is_my = true;
        } else {
            is_my = false;
        }
        // The own page shows add-post and change-background controls, while other users' pages
        // show the follow button instead.
        iv_add_circle.setVisibility(is_my ? View.VISIBLE : View.GONE);
        tv_change_bg.setVisibility(is_my ? View.VISIBLE : View.GONE);
        tv_attention.setVisibility(is_my ? View.GONE : View.VISIBLE);
        // The adapter starts empty; the first page arrives after onResume calls changeBg.
        mAdapter = new MyCircleAdapter(null);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Passes is_my to the adapter after it is attached, so its items can render the own-page
        // state.
        mAdapter.setIs_my(is_my);
    }

    @Override
    public void initListeners() {
        // The loading dialog shown here is dismissed only by discover_get_my_discover_list or
        // getError.
        initProgressDialog(null, false, "正在加载");
        showProgressDialog();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh always reloads page 1 of the current type.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With pageTotal 3, the loads go from page 1 to 2, then 2 to 3, and at 3 the
                // footer shows no more data without a request.
                if (pageNo >= pageTotal) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Items are looked up by adapter position in the adapter's current data list.
                List<MyCircleEntity.DatalistBean> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // Fast repeated taps are ignored, so one tap opens one details screen with
                        // the item's id.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            //个人车圈详情
                            startActivity(new Intent(mContext, CarCircleDetailsActivity.class).putExtra("id", list.get(position).getId()));
                        }
                        break;
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so the selected tab's page 1 is requested
        // again, for example after coming back from AddCircleActivity.
        if (TextUtils.equals("2", type)) {
            changeBg(tv_tab2, v_tab2);
        } else {
            type = "1";
            changeBg(tv_tab1, v_tab1);
        }
    }
    /**
     * 获取车圈列表
     */
    private void initList() {
        // The page number is sent as a string together with the tab type and the viewed user's id.
        mPresenter.discover_get_my_discover_list(type, user_id, pageNo + "");
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_circle:
                startActivity(AddCircleActivity.class);
                break;
            case R.id.ll_attention:
                //关注列表
                if (is_my) {
                    startActivity(new Intent(mContext, AttentionActivity.class).putExtra("is_my", is_my));
                }
                break;
            case R.id.ll_fans:
                //粉丝列表
                if (is_my) {
                    startActivity(new Intent(mContext, FansActivity.class).putExtra("is_my", is_my));
                }

                break;
            case R.id.ll_like_count:
                //喜欢数
                MyCircleLikeCountDialog dialog = new MyCircleLikeCountDialog(mContext, discover_count, like_count, collect_count);
                dialog.setClickListener(new MyCircleLikeCountDialog.ClickListener() {
                    @Override
                    public void onClick(String like_collect_count) {
                    }
                });
                dialog.show();
                break;
            case R.id.ll_tab1:
                // Tapping the tab already selected does nothing, and switching is refused with a
                // toast while a refresh or load-more is still running.
                if (type.equals("1")) {
                    return;
                }
                if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
                    ToastUtil.showShortToast("请等待数据加载完成");
                    return;
                }
                // type is set before changeBg because changeBg immediately requests page 1 using
                // the current type.
                if (!DoubleUtils.isFastDoubleClick()) {
                    type = "1";
                    changeBg(tv_tab1, v_tab1);
                }
                break;
            case R.id.ll_tab2:
                if (type.equals("2")) {
                    return;
                }
                if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
                    ToastUtil.showShortToast("请等待数据加载完成");
                    return;
                }
                if (!DoubleUtils.isFastDoubleClick()) {
                    type = "2";
                    changeBg(tv_tab2, v_tab2);
                }
                break;
            case R.id.tv_attention:
                //关注
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Asks the presenter to follow this user; discover_user_follow applies the
                    // returned follow state to the button.
                    mPresenter.discover_user_follow(user_id);
                }
                break;
            case R.id.tv_change_bg:
                showChangeBgDialog();
                break;
            // The camera and photo views live in the change-background popup and are routed here
            // by showChangeBgDialog; the popup is closed after the picker is launched.
            case R.id.tv_camera:
                openCamera();
                changeBgPopupWindow.dismiss();
                break;
            case R.id.tv_select_photo:
                openPic();
                changeBgPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Resets both tabs to grey normal text with hidden indicators, then makes the given tab bold
     * black with its indicator visible, and reloads page 1 of the current type.
     */
    private void changeBg(TextView textView, View view) {
        //选中和未选中的状态改变
        tv_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.c_666));
        tv_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.c_666));
        tv_tab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_tab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_tab1.setVisibility(View.INVISIBLE);
        v_tab2.setVisibility(View.INVISIBLE);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.setVisibility(View.VISIBLE);
        pageNo = 1;
        initList();
    }

    @Override
    public void discover_get_my_discover_list(MyCircleEntity response) {
        if (response != null) {
            // These counts feed the like-count dialog opened from ll_like_count.
            discover_count = response.getDiscover_count();
            like_count = response.getLike_count();
            collect_count = response.getCollect_count();
            //设置用户信息
            GlideApp.with(mContext).load(response.getHead_portrait()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(iv_head);
            tv_nickname.setText(response.getNickname());
            GlideApp.with(mContext).load(response.getLevel_pic_url()).placeholder(R.mipmap.icon_mine_un_vip).error(R.mipmap.icon_mine_un_vip).into(iv_vip);
            discover_pic_url = response.getDiscover_pic_url();
            GlideApp.with(mContext).load(discover_pic_url).placeholder(R.mipmap.icon_default_my_circle).error(R.mipmap.icon_default_my_circle).into(iv_bg);
            tv_user_follow_count.setText(response.getUser_follow_count());
            tv_gain_follow_count.setText(response.getGain_follow_count());
            tv_like_collect_count.setText(response.getLike_collect_count());
            // Tab labels embed counts from the response, e.g. a discover count of 12 gives
            // "车圈(12)".
            tv_tab1.setText("车圈(" + response.getDiscover_count() + ")");
            tv_tab2.setText("喜欢(" + response.getUser_like_discover_count() + ")");
            //是否关注
            tv_attention.setBackgroundResource(TextUtils.equals(response.getIs_follow(), "1") ? R.drawable.button_line_bg20 : R.drawable.button_bg);
            tv_attention.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(response.getIs_follow(), "1") ? R.color.black : R.color.white));
            tv_attention.setText(TextUtils.equals(response.getIs_follow(), "1") ? "已关注" : "关注");
            //车圈
            List<MyCircleEntity.DatalistBean> list = response.getDatalist();
            if (list != null && list.size() > 0) {
                // pageTotal is updated only from pages that carry items.
                pageTotal = response.getPage().getTp();
                // Page 1 replaces the grid and ends the refresh; a later page is appended and ends
                // the load-more.
                if (pageNo == 1) {
                    mAdapter.setList(list);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(list);
                    refreshLayout.finishLoadMore();
                }
            } else {
                // A null or empty first page empties the grid; a later one ends the load-more.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh();
                    mAdapter.setList(null);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void getError(int i) {
        // A failed later page is rolled back so the next load-more asks for it again (pageNo 3
        // fails, becomes 2, next load asks 3); a failed first page clears the grid.
        if (pageNo > 1) {
            pageNo--;
            // Passing false marks the load-more as failed rather than successful.
            refreshLayout.finishLoadMore(false);
        } else {
            mAdapter.setList(null);
            refreshLayout.finishRefresh();
        }
        dismissProgressDialog();
    }

    @Override
    public void discover_user_follow(NumEntity response) {
        if (response != null) {
            tv_attention.setBackgroundResource(TextUtils.equals(response.getIs_follow(), "1") ? R.drawable.button_line_bg20 : R.drawable.button_bg);
            tv_attention.setTextColor(ContextCompat.getColor(mContext, TextUtils.equals(response.getIs_follow(), "1") ? R.color.black : R.color.white));
            tv_attention.setText(TextUtils.equals(response.getIs_follow(), "1") ? "已关注" : "关注");
        }
    }

    @Override
    public void user_update_data2() {
        GlideApp.with(mContext).load(discover_pic_url).placeholder(R.mipmap.icon_default_my_circle).error(R.mipmap.icon_default_my_circle).into(iv_bg);
    }

    @Override
    public void files_upload(UploadEntity response) {
        if (response != null) {
            // The uploaded image's URL is stored first, so user_update_data2 can later display it,
            // and then sent to be saved as the background.
            discover_pic_url = response.getPic_url();
            mPresenter.user_update_data2(discover_pic_url);
        }
    }


    private void showChangeBgDialog() {
        // Inflated with a null parent, so the popup's own full-width, wrap-height size applies.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_change_bg, null);
        changeBgPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout popupwindow = contentView.findViewById(R.id.popupwindow);
        // A translucent overlay is shown while the popup is open and hidden again in onDismiss.
        mViewTranslucent.setVisibility(View.VISIBLE);
        // Tapping the popup's root layout closes it, the same as tapping outside.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBgPopupWindow.dismiss();
            }
        });
        View tv_select_photo = contentView.findViewById(R.id.tv_select_photo);
        View tv_camera = contentView.findViewById(R.id.tv_camera);
        // Both actions reuse this activity's onClick, which dispatches by view id.
        tv_select_photo.setOnClickListener(this::onClick);
        tv_camera.setOnClickListener(this::onClick);
        // Setting a background drawable together with outside-touchable lets a touch outside the
        // popup close it.
        changeBgPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        changeBgPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        changeBgPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        changeBgPopupWindow.setFocusable(true);
        changeBgPopupWindow.setOutsideTouchable(true);
        // The popup is anchored to the bottom of the window's decor view.
        changeBgPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        changeBgPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        changeBgPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        // update() applies the animation and listener settings made after showAtLocation to the
        // popup already on screen.
        changeBgPopupWindow.update();
    }

    /**
     * 打开相册选择图片
     */
    private void openPic() {
        // Opens the gallery for exactly one image, cropped square and compressed; the result
        // returns under request code 188 to onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())   // 图片加载引擎
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)  // 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否开启原图功能
                .isDisplayOriginalSize(false)   //是否显示原图辅助按钮
                .isEditorImage(false)
                .selectionMode(1)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)  // 图片列表点击 缩放效果
                .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀
                .setCameraVideoFormat(".mp4")// 拍照保存视频格式后缀
                .setCameraAudioFormat(".amr")// 录制音频保存音频格式后缀
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)
                .isCropDragSmoothToCenter(true)// 裁剪框拖动时图片自动跟随居中
                .circleDimmedLayer(false)//是否圆形裁剪
                .showCropFrame(false)
                .showCropGrid(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)//小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * 打开摄像头拍照
     */
    private void openCamera() {
        // Takes one photo with the camera and crops it; the result returns under request code 909
        // and follows the same upload path as the gallery.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)// 是否裁剪
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)
                .showCropGrid(false)
                .setPictureUIStyle(mSelectorUIStyle)
                .imageEngine(GlideEngine.createGlideEngine())   // 图片加载引擎
                .forResult(909);
    }

    /**
     * 选择图片和拍照返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results with data are handled, and gallery and camera results share one
        // path.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case 188: // 选择图片
                case 909:
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(intent);
                    String imageBase64;
                    // The cropped file is used when cropping took place, otherwise the original
                    // path; the image is sent as Base64 and the result arrives in files_upload.
                    if (localMediaList.get(0).isCut()) {
                        imageBase64 = StringUtils.imageToBase64(localMediaList.get(0).getCutPath());
                    } else {
                        imageBase64 = StringUtils.imageToBase64(localMediaList.get(0).getRealPath());
                    }
                    mPresenter.files_upload(imageBase64);//上传图片到服务器
                    break;
            }
        }
    }

    @NonNull
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base activity's lifecycle transformer so presenter streams can be bound to
        // this activity's lifecycle.
        return bindToLifecycle();
    }
}
