/*
 * Shows and edits a user's identity verification: a real name, an 18-character ID number and
 * photos of two ID card sides. initData asks the presenter for the stored record, and
 * user_get_identity_data then puts the screen in read-only detail mode when a record comes back or
 * in entry mode when it gets null. In edit mode, tapping a card image opens the picture selector
 * with a 754:479 crop. onActivityResult hands the picked file to the presenter for upload, and
 * files_upload stores the returned URL in position_the or position_just according to select_type.
 * Submitting validates the fields and sends them with id; on success the record is reloaded, which
 * returns the screen to read-only mode.
 */
package com.jaltato.jaltato.main.tab5.identity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.IdentityEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class IdentityActivity extends BaseActivity<IdentityContract.View, IdentityContract.Presenter> implements IdentityContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    //右侧的编辑按钮
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_identity1)
    ImageView iv_identity1;
    @BindView(R.id.iv_identity2)
    ImageView iv_identity2;
    @BindView(R.id.iv_clean_identity1)
    ImageView iv_clean_identity1;
    @BindView(R.id.iv_clean_identity2)
    ImageView iv_clean_identity2;
    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_body_number)
    EditText et_body_number;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_under_review)
    TextView tv_under_review;
    @BindView(R.id.tv_status_text)
    TextView tv_status_text;

    private PictureSelectorUIStyle mSelectorUIStyle;  //公用样式

    /**
     * Which card slot the next upload fills: "1" means iv_identity1 and position_the, and any
     * other value, including the initial empty string, means iv_identity2 and position_just. It is
     * set only when an image is tapped in edit mode.
     */
    private String select_type = "";

    /**
     * Uploaded image URL shown in iv_identity2. It is loaded from the server record or set by
     * files_upload, emptied by the second clear button, and must be non-empty before submit.
     */
    private String position_just = "";
    /**
     * Uploaded image URL shown in iv_identity1, with the same life cycle as position_just but tied
     * to the first image and the first clear button.
     */
    private String position_the = "";
    /**
     * Record id from the server; it stays empty until a record is loaded, so a first submission
     * sends an empty id.
     */
    private String id = "";
    /**
     * Review status of the loaded record; only "1" and "3" get their own layout in
     * user_get_identity_data.
     */
    private String status = "";
    /**
     * Gates the image taps in onClick; it is set true when no record exists and false whenever a
     * record is loaded.
     */
    private boolean is_edit = false; //是否是编辑状态


    @Override
    public IdentityContract.Presenter createPresenter() {
        return new IdentityPresenter(mContext);
    }

    @Override
    public IdentityContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_identity;
    }

    @Override
    public void initViews() {
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();

        // Both card images are sized to the screen width minus 80 px and keep the 754:479 crop
        // ratio, e.g. a 1080 px screen gives width 1000 and height 1000*479/754 = 635 after
        // integer division.
        ViewGroup.LayoutParams layoutParams = iv_identity1.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - 80;
        layoutParams.height = layoutParams.width * 479 / 754;
        iv_identity1.setLayoutParams(layoutParams);


        // Same sizing as the first image, so both slots match.
        ViewGroup.LayoutParams layoutParams2 = iv_identity2.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth() - 80;
        layoutParams2.height = layoutParams2.width * 479 / 754;
        iv_identity2.setLayoutParams(layoutParams2);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Title and button text are replaced later by user_get_identity_data and by the edit
        // toggle in onClick.
        mTvTitle.setText("身份验证");
        mTvConfirm.setText("编辑");
    }

    @Override
    public void initData() {
        // The reply arrives in user_get_identity_data, which chooses between detail mode and entry
        // mode.
        mPresenter.user_get_identity_data();
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_identity1://身份证人像面
                if (is_edit) { //如果是编辑状态可以点击
                    // Returns early when DoubleUtils reports a fast repeated click, so the picker
                    // is not opened twice.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The slot is remembered before the picker opens, because files_upload reads
                    // it only when the upload reply arrives.
                    select_type = "1";
                    openPic(754, 479);
                }
                break;

            case R.id.iv_identity2://身份证国徽面
                if (is_edit) { //如果是编辑状态可以点击
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    select_type = "2";
                    openPic(754, 479);
                }
                break;

            case R.id.iv_clean_identity1:
                // Clearing acts only when an image is set: the URL is emptied, which blocks submit
                // until a new upload, and the placeholder image is shown again.
                if (!TextUtils.isEmpty(position_the)) {
                    position_the = "";
                    GlideApp.with(mContext).load(R.mipmap.icon_identity1).into(iv_identity1);
                }
                break;
            case R.id.iv_clean_identity2:
                if (!TextUtils.isEmpty(position_just)) {
                    position_just = "";
                    GlideApp.with(mContext).load(R.mipmap.icon_identity2).into(iv_identity2);
                }
                break;
            case R.id.tv_submit:
                // The name is checked only for emptiness and is not trimmed, unlike the ID number
                // below.
                String real_name = et_real_name.getText().toString();
                if (TextUtils.isEmpty(real_name)) {
                    ToastUtil.showShortToast("请输您的真实姓名");
                    return;
                }
                String body_number = et_body_number.getText().toString().trim();
                // Only the length is checked, so any trimmed value of exactly 18 characters
                // passes.
                if (TextUtils.isEmpty(body_number) || body_number.length() != 18) {
                    ToastUtil.showShortToast("请输入正确的二代身份证号码");
                    return;
                }

                // Both image URLs are required; the portrait side is checked first, so its message
                // is the one shown when both are missing.
                if (TextUtils.isEmpty(position_the)) {
                    ToastUtil.showShortToast("请上传身份证人像面");
                    return;
                }
                if (TextUtils.isEmpty(position_just)) {
                    ToastUtil.showShortToast("请上传身份证国徽面");
                    return;
                }

                // Argument order is position_just before position_the, as in the contract; id is
                // empty for a first submission.
                mPresenter.user_user_identity_action(id, real_name, body_number, position_just, position_the);

                break;
            case R.id.mTvConfirm: //编辑按钮
                // Pressing the button from view mode sets is_edit true, so it hides itself, shows
                // the clear buttons and a save button, and unlocks both text fields.
                is_edit = !is_edit;
                mTvConfirm.setVisibility(is_edit ? View.GONE : View.VISIBLE);
                mTvTitle.setText("编辑身份认证");

                iv_clean_identity1.setVisibility(View.VISIBLE);
                iv_clean_identity2.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("保存");
                et_body_number.setEnabled(true);
                et_real_name.setEnabled(true);

                break;

            default:
                break;
        }
    }


    /**
     * 开启相机
     **/
    private void openCamera() {
        // Opens the camera with the same 754:479 crop; its result comes back under request code
        // 909, which onActivityResult handles like the gallery code 188.
        PictureSelector.create(IdentityActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true) //是否开启裁剪功能
                .circleDimmedLayer(false)
                .showCropFrame(true) //显示裁剪线框
                .showCropGrid(false) //显示裁剪内部线框
                .withAspectRatio(754, 479) //设置裁剪宽高比
                .setPictureUIStyle(mSelectorUIStyle)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(909);
    }

    /**
     * 开启图片选择
     **/
    private void openPic(int width, int height) { //设置裁剪宽高比
        // Single-image gallery pick (minimum and maximum 1) with a camera button, compression and
        // cropping at the given ratio; the result returns under request code 188.
        PictureSelector.create(IdentityActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(mSelectorUIStyle)
                .isWithVideoImage(false) // 是否图片视频同选
                .isMaxSelectEnabledMask(true) //已到达最大选择提示
                .isGetOnlySandboxDirectory(false) //是否只查看沙盒下的图片视频，（相机下的），不可同时预览，多选，预览模式，否则报空
                .setCustomCameraFeatures(259)
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)// 当未选择数据时 点击按钮是否可以返回
                .isAndroidQTransform(true) //Android Q 版本下是否需要拷贝文件至应用沙盒内
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isSingleDirectReturn(false) // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setCameraImageFormat(".jpeg")// 相机图片格式后缀
                .setCameraVideoFormat(".mp4")// 相机视频格式后缀
                .setCameraAudioFormat(".amr")// 相机音频格式后缀
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(false)
                .showCropFrame(true) //显示裁剪线框
                .showCropGrid(false) //显示裁剪内部线框
                .withAspectRatio(width, height) //设置裁剪宽高比
                .cutOutQuality(90) //设置裁剪输出图片质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a missing intent does nothing, so the slot keeps its previous image.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 188://相册
                case 909://相机
                    // Only the first item is read because the picker allows one; the cropped file
                    // is preferred when cropping took place, and the string returned by
                    // imageToBase64 is what the presenter uploads.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String img_path;
                    if (selectList.get(0).isCut()) {
                        img_path = StringUtils.imageToBase64(selectList.get(0).getCutPath());
                    } else {
                        img_path = StringUtils.imageToBase64(selectList.get(0).getRealPath());
                    }
                    // The reply goes to files_upload, which picks the slot from select_type.
                    mPresenter.files_upload(img_path);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void user_get_identity_data(IdentityEntity result) {
        // The presenter passes null both for a non-success code and for a request error, so either
        // case lands in the entry-mode branch below.
        if (result != null) {
            is_edit = false;
            id = result.getId();
            status = result.getStatus();
            // A loaded record is shown read-only first: fields are filled and disabled and is_edit
            // is cleared.
            mTvTitle.setText("身份认证详情");
            et_body_number.setText(result.getBody_number());
            et_real_name.setText(result.getRealname());
            et_body_number.setEnabled(false);
            et_real_name.setEnabled(false);

            // Only status "3" keeps the edit button visible and shows the reason text; "1" shows
            // the under-review label, and any other value hides every action.
            if (TextUtils.equals(status, "1")) { //状态 1审核中 3审核未通过
                mTvConfirm.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                tv_under_review.setVisibility(View.VISIBLE);
                tv_status_text.setVisibility(View.GONE);
            } else if (TextUtils.equals(status, "3")) {
                mTvConfirm.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.GONE);
                tv_under_review.setVisibility(View.GONE);
                tv_status_text.setVisibility(View.VISIBLE);
                tv_status_text.setText("未通过原因：" + result.getReason());
            } else {
                mTvConfirm.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                tv_under_review.setVisibility(View.GONE);
                tv_status_text.setVisibility(View.GONE);
            }

            // Stored URLs become the current slot values, so saving after edit without
            // re-uploading resubmits the same images.
            position_just = result.getPosition_just();
            position_the = result.getPosition_the();


            // Images are center-cropped with 5 dp rounded corners; a failed load falls back to the
            // matching placeholder.
            GlideApp.with(mContext).load(position_the).error(R.mipmap.icon_identity1).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_identity1);
            GlideApp.with(mContext).load(position_just).error(R.mipmap.icon_identity2).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_identity2);
            // Clear buttons stay hidden until the edit button is pressed.
            iv_clean_identity1.setVisibility(View.GONE);
            iv_clean_identity2.setVisibility(View.GONE);
        } else { //为空就是没有
            mTvConfirm.setVisibility(View.GONE);
            // Entry mode turns editing on so the image taps work, lets the text fields take input
            // and shows the submit button.
            is_edit = true;
            et_body_number.setEnabled(true);
            et_real_name.setEnabled(true);
            iv_clean_identity1.setVisibility(View.GONE);
            iv_clean_identity2.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
            tv_under_review.setVisibility(View.GONE);
            tv_status_text.setVisibility(View.GONE);
        }

    }


    @Override
    public void files_upload(UploadEntity result) {
        // On a null result nothing changes and the slot keeps its previous URL.
        if (result != null) {
            // select_type "1" fills the portrait slot; any other value fills the second slot.
            if (select_type.equals("1")) {
                position_the = result.getPic_url();
                GlideApp.with(mContext).load(position_the).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_identity1);
            } else {
                position_just = result.getPic_url();
                GlideApp.with(mContext).load(position_just).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_identity2);
            }
        }
    }

    @Override
    public void user_user_identity_action() {
        // After a successful submit the record is fetched again, which puts the screen back into
        // read-only mode with the new status.
        ToastUtil.showShortToast("提交成功");
        mPresenter.user_get_identity_data();
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base class's bindToLifecycle transformer, which the presenter passes to each
        // model request.
        return bindToLifecycle();
    }


    @Override
    public void getError(int error) {

    }
}
