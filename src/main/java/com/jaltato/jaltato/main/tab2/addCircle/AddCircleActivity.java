/*
 * Screen for composing or editing a car-circle post: a title, contents, up to nine pictures in a
 * grid and one video. With an "id" extra the presenter loads the post and discover_get_data fills
 * the fields, the grid and two parallel lists of picture URLs and sizes. Pictures picked come back
 * on request 188 and stay local until submit; a picked video comes back on 166 and is uploaded at
 * once through files_video. Tapping submit checks the title, uploads each local picture, and
 * files_upload fills the slot of each answer; when all are counted, submit() joins URLs and sizes
 * and sends the post, and a success reply finishes the screen.
 */
package com.jaltato.jaltato.main.tab2.addCircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CarCircleDetailsEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.jaltato.jaltato.widget.pictureSelector.GridImageAdapter;
import com.jaltato.jaltato.widget.pictureSelector.ImageInfoEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class AddCircleActivity extends BaseActivity<AddCircleContract.View, AddCircleContract.Presenter> implements AddCircleContract.View, View.OnClickListener {
    private static String TAG = AddCircleActivity.class.getSimpleName();

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.rly_video)
    RelativeLayout rly_video;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.et_contents)
    EditText et_contents;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Grid of picked or loaded pictures; its add cell opens the image picker and its data is the
     * set sent on submit.
     */
    private GridImageAdapter mImageGridAdapter;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureSelectorUIStyle mSelectorUIStyle;
    private List<ImageInfoEntity> mDataList = null;
    /**
     * Caps both the picker's selection and the grid size.
     */
    private int MAX_PIC = 9;
    /**
     * Set to true once the grid holds pictures: after images come back from the picker (request
     * 188) or a loaded post's pictures fill it. Then submit() sends what the grid holds, so a
     * picture deleted from it is dropped; while it is false, submit() sends picurls.
     */
    private boolean isEdit = false;
    /**
     * Server URL of the uploaded or loaded video; empty means none, which makes a tap on the video
     * cell open the picker instead of the player.
     */
    private String video_url = "";
    private String video_pic_url = "";
    /**
     * Size suffix in the form "|w*h", appended to the cover URL when the post is sent.
     */
    private String video_pic_width = "";
    /**
     * Empty for a new post, or the id of the post being edited; sent as is with every submit.
     */
    private String id = "";
    private String title = "";
    private String contents = "";
    /**
     * Picture string of the loaded post as the server gave it; sent unchanged while isEdit is
     * false.
     */
    private String picurls = "";

    @Override
    public AddCircleContract.Presenter createPresenter() {
        return new AddCirclePresenter(mContext);
    }

    @Override
    public AddCircleContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_add_circle;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("发布车圈");
    }

    @Override
    public void initViews() {
        // 注册广播
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        mPictureParameterStyle = PictureParameterStyle.ofSelectTotalStyle();
        // Listens for the picker's delete-from-preview action so the grid drops the deleted
        // picture; unregistered in onDestroy with the same action string.
        BroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        mDataList = new ArrayList<>();
        mDataList.add(new ImageInfoEntity(true));
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The check keeps the spacing decoration from being added twice to the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        }
        ViewGroup.LayoutParams layoutParams1 = rly_video.getLayoutParams();
        // The video cell is a square a third of the screen wide minus 60 px, e.g. 1080 / 3 - 60 =
        // 300.
        layoutParams1.width = ScreenUtils.getScreenWidth() / 3 - 60;
        layoutParams1.height = layoutParams1.width;
        rly_video.setLayoutParams(layoutParams1);
    }

    @Override
    public void initListeners() {
        // The adapter is built here, not in initViews, so its add-cell callback can open the
        // picker.
        mImageGridAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                openPic();
            }
        });
        // Tapping a picture opens a full-screen preview of the whole grid starting at that
        // position.
        mImageGridAdapter.setOnItemClickListener(((view, position) -> {
            List<LocalMedia> data = mImageGridAdapter.getData();
            if (data.size() > 0) {
                int mimeType = PictureMimeType.getMimeType(data.get(position).getMimeType());
                // 2 为视频类型，视频不做预览
                if (mimeType != 2) {
                    // 图片预览
                    PictureSelector.create(AddCircleActivity.this)
                            .setPictureStyle(mPictureParameterStyle)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, data);
                }
            }
        }));
        mImageGridAdapter.setSelectMax(MAX_PIC);
        mRecyclerView.setAdapter(mImageGridAdapter);
    }

    @Override
    public void initData() {
        // A missing or empty extra becomes "", so a new post sends an empty id; otherwise the post
        // is loaded and discover_get_data fills the form.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            mPresenter.discover_get_data(id);
        }
    }

    @Override
    public void getError(int source) {

    }

    @Override
    public void onClick(View v) {
        // Handles the video cell, the video delete button and the submit button.
        switch (v.getId()) {
            case R.id.iv_video:
                //选择视频
                if (TextUtils.isEmpty(video_url)) {
                    //未选择视频
                    openVideo();
                } else {
                    // With a video already uploaded, a tap plays it with its cover instead of
                    // picking again.
                    startActivity(new Intent(mContext, PlayVideoActivity.class)
                            .putExtra("video_url", video_url)
                            .putExtra("pic_url", video_pic_url));
                }
                break;
            case R.id.iv_del:
                // Clearing all three fields makes submit send empty video values; the cell goes
                // back to the add icon.
                video_url = "";
                video_pic_url = "";
                video_pic_width = "";
                GlideApp.with(mContext)
                        .load(R.mipmap.icon_add_video)
                        .into(iv_video);
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                // The title is required; the contents may be empty.
                title = et_title.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast("请输入您的车圈标题");
                    return;
                }
                contents = et_contents.getText().toString().trim();
                // The counter and both lists are cleared first, so only this round's responses are
                // counted. submit() pairs mUploadUrls[i] with picSizeList[i]: both hold one slot per
                // grid item in grid order, and each upload's answer fills its own slot.
                if (isEdit) {
                    initProgressDialog(null, false, "正在加载");
                    showProgressDialog();
                    // Copies are kept before the lists are cleared so a loaded picture's size can
                    // still be found by its URL, e.g. loaded [A,B] with sizes [s1,s2] and a grid
                    // of [B,C]: B is counted at once with s2 in slot 0 and C waits for its upload
                    // in slot 1.
                    List<String> loadedUrls = new ArrayList<>(mUploadUrls);
                    List<String> loadedSizes = new ArrayList<>(picSizeList);
                    mUploadCount = 0;
                    mUploadUrls.clear();
                    picSizeList.clear();
                    // One upload is issued per picked grid item, and files_upload calls submit()
                    // once the count equals the grid size. A picture of the loaded post (its path
                    // is its server URL) is counted at once with the URL and size it came with.
                    for (LocalMedia media : mImageGridAdapter.getData()) {
                        if (PictureMimeType.isHasHttp(media.getPath())) {
                            mUploadCount++;
                            mUploadUrls.add(media.getPath());
                            // loadedUrls and loadedSizes are parallel, so the URL's index in one
                            // gives its size in the other.
                            picSizeList.add(loadedSizes.get(loadedUrls.indexOf(media.getPath())));
                            continue;
                        }
                        // The compressed file is both encoded and measured, so the sent size
                        // matches the uploaded image.
                        String base64 = StringUtils.imageToBase64(media.getCompressPath());
                        Log.e("getImageWidthHeight", getImageWidthHeight(media.getCompressPath()));
                        picSizeList.add(getImageWidthHeight(media.getCompressPath()));
                        // A null slot is reserved first and its index is passed to the upload, so
                        // answers that arrive in any order land in grid order.
                        mUploadUrls.add(null);
                        mPresenter.files_upload(base64, mUploadUrls.size() - 1);
                    }
                    if (mUploadCount == mImageGridAdapter.getData().size()) {
                        // Nothing to upload: no pictures left, or only the loaded post's.
                        dismissProgressDialog();
                        submit();
                    }
                } else {
                    // isEdit false means no picture was ever picked or loaded, so the lists are
                    // empty and picurls is sent.
                    submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 内部监听
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    // The grid item at the reported position is removed and its removal is
                    // animated.
                    mImageGridAdapter.remove(position);
                    mImageGridAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 得到图片宽高
     */
    public static String getImageWidthHeight(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile(),返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        return options.outWidth + "*" + options.outHeight;
    }

    /**
     * Opens the image-only gallery for multi-select up to MAX_PIC with compression on,
     * preselecting the grid's current items; the result arrives in onActivityResult with request
     * 188.
     */
    private void openPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)// 自定义相机功能
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(MAX_PIC)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否开启原图功能（注意：单独开启，需要同时配置上面的 is_compress = false || enableCrop = false 才有效）
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(2)// 多选 or 单选
                .isSingleDirectReturn(false)//单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀,默认jpeg
                .setCameraVideoFormat(".mp4")// 拍照保存视频格式后缀,默认mp4
                .setCameraAudioFormat(".amr")// 拍照保存音频格式后缀,默认amr
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .isCropDragSmoothToCenter(true)// 裁剪框或图片拖动时是否跟随滑动
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionData(mImageGridAdapter.getData())
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Opens the gallery for a single uncompressed video; the result arrives in onActivityResult
     * with request 166.
     */
    private void openVideo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)// 自定义相机功能
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(2)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀,默认jpeg
                .setCameraVideoFormat(".mp4")// 拍照保存视频格式后缀,默认mp4
                .setCameraAudioFormat(".amr")// 拍照保存音频格式后缀,默认amr
                .isEnableCrop(false)
                .isCompress(false)
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(166);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Only results with data and RESULT_OK are handled, and request 1001 is skipped.
                if (requestCode != 1001) {
                    // 图片、视频选择
                    switch (requestCode) {
                        case 188:
                            //图片
                            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                            // The picker result replaces everything in the grid; items loaded
                            // from an existing post come back in it when still ticked. With isEdit
                            // set, submit() uploads the newly picked ones.
                            mImageGridAdapter.setList(list);
                            mImageGridAdapter.notifyDataSetChanged();
                            // From here on submit builds the picture string from the grid instead
                            // of sending picurls.
                            isEdit = true;
                            break;
                        case 166:
                            //视频
                            List<LocalMedia> list1 = PictureSelector.obtainMultipleResult(data);
                            Log.i(TAG, "压缩::" + list1.get(0).getCompressPath());
                            Log.i(TAG, "原图::" + list1.get(0).getPath());
                            Log.i(TAG, "裁剪::" + list1.get(0).getCutPath());
                            Log.i(TAG, "是否开启原图::" + list1.get(0).isOriginal());
                            Log.i(TAG, "原图路径::" + list1.get(0).getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path::" + list1.get(0).getAndroidQToPath());
                            Log.i(TAG, "realPath::" + list1.get(0).getRealPath());
                            // With no size reported by the picker the suffix falls back to
                            // "|500*500"; otherwise it is e.g. "|1920*1080". It is set before the
                            // upload, and files_video leaves it as it is.
                            if(list1.get(0).getWidth() == 0 || list1.get(0).getHeight() == 0){
                                video_pic_width = "|500*500";
                            }else {
                                video_pic_width = "|" + list1.get(0).getWidth() + "*" + list1.get(0).getHeight();
                            }
                            // The thumbnail is taken from a frame of the video and both it and the
                            // video file are sent base64-encoded from the real path; the server's
                            // answer arrives in files_video.
                            mPresenter.files_video(StringUtils.bitmapToBase64(getVideoThumb(list1.get(0).getRealPath())), StringUtils.imageToBase64(list1.get(0).getRealPath()));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shared upload state for one submit round: the count of grid items resolved, and parallel
     * lists of URLs and "w*h" sizes in grid order. discover_get_data fills the lists, and onClick
     * rebuilds them.
     */
    private int mUploadCount = 0;
    private List<String> mUploadUrls = new ArrayList<>();
    private List<String> picSizeList = new ArrayList<>();

    /**
     * Returns a frame that MediaMetadataRetriever picks from the video at path, used as the
     * video's cover.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    /**
     * Joins the parallel lists as "url|size" pairs split by ";" with the last ";" cut off, e.g.
     * [u1,u2] and [100*200,300*400] give "u1|100*200;u2|300*400"; empty lists give "".
     */
    private void submit() {
        String all_pic_urls = "";
        if (mUploadUrls.size() > 0) {
            for (int i = 0; i < mUploadUrls.size(); i++) {
                all_pic_urls = all_pic_urls + mUploadUrls.get(i) + "|" + picSizeList.get(i) + ";";
            }
            all_pic_urls = all_pic_urls.substring(0, all_pic_urls.length() - 1);
        }
        Log.e("aaaaa", all_pic_urls);
        Log.e(TAG, "submit video_pic_width = " + video_pic_width);
        // The video field is the cover URL plus its size suffix, e.g. "cover.jpg|500*500".
        mPresenter.discover_discover_action(id, title, contents, isEdit ? all_pic_urls : picurls, video_url, video_pic_url + video_pic_width);
    }

    @Override
    public void files_upload(UploadEntity entity, int position) {
        // A null response (a refused or failed upload) is not counted, so the upload count can
        // only reach the grid size when every upload returns an entity; it closes the dialog, and
        // a new tap on submit starts the round again.
        if (entity != null) {
            mUploadCount++;
            // position is the slot reserved for this picture in onClick, so the URL replaces its
            // null placeholder.
            mUploadUrls.set(position, entity.getPic_url());
            if (mUploadCount == mImageGridAdapter.getData().size()) {
                //全部上传完成
                dismissProgressDialog();
                submit();
            }
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void discover_discover_action() {
        // Only the server's success reply finishes the screen.
        ToastUtil.showShortToast("发布成功,请等待后台审核通过即可展示");
        finish();
    }

    @Override
    public void discover_get_data(CarCircleDetailsEntity entity) {
        // A null entity leaves the form empty, but id stays set and is still sent on submit.
        if (entity != null) {
            et_title.setText(entity.getTitle());
            et_contents.setText(entity.getContents());
            video_url = entity.getVideo_url();
            video_pic_url = entity.getVideo_img();
            video_pic_width = "|" + entity.getVideo_img_width() + "*" + entity.getVideo_img_height();
            iv_del.setVisibility(TextUtils.isEmpty(video_url) ? View.GONE : View.VISIBLE);
            GlideApp.with(mContext)
                    .load(video_pic_url)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .into(iv_video);
            // Kept for submit while isEdit stays false, which is the case when the post has no
            // picture entries.
            picurls = entity.getPic_url();
            // Only entries whose is_video is "0" become grid items. Their sizes and URLs are added
            // at the same index, so submit() finds the size of a loaded picture by its URL.
            if (entity.getPic_url_arr().size() > 0) {
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < entity.getPic_url_arr().size(); i++) {
                    // Only entries whose is_video is "0" become grid items.
                    if (entity.getPic_url_arr().get(i).getIs_video().equals("0")) {
                        picSizeList.add(entity.getPic_url_arr().get(i).getWidth() + "*" + entity.getPic_url_arr().get(i).getHeight());
                        mUploadUrls.add(entity.getPic_url_arr().get(i).getPic_url());
                        LocalMedia media = new LocalMedia();
                        // The path is the server URL, so onClick sees it as already uploaded
                        // through isHasHttp and does not upload it again.
                        media.setRealPath(entity.getPic_url_arr().get(i).getPic_url());
                        media.setPath(entity.getPic_url_arr().get(i).getPic_url());
                        list.add(media);
                    }
                }
                mImageGridAdapter.setList(list);
                mImageGridAdapter.notifyDataSetChanged();
                isEdit = true;
            }
        }
    }

    @Override
    public void files_video(UploadEntity entity) {
        if (entity != null) {
            // A null entity leaves the earlier video in place; on success the URL and cover are
            // stored and the delete button shown.
            video_url = entity.getVideo_url();
            video_pic_url = entity.getPic_url();
            GlideApp.with(mContext)
                    .load(video_pic_url)
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                    .into(iv_video);
            Log.e(TAG, "files_video video_pic_width = " + video_pic_width);
            iv_del.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns this activity's bindToLifecycle transformer, so presenter streams composed with
        // it follow the activity's lifecycle.
        return bindToLifecycle();
    }
}
