/*
 * Screen where the user views, edits and submits a driving-licence verification made of a real
 * name, an 18-character licence number and two photos (front page and secondary page). On start it
 * asks the presenter for the saved record, and the reply switches the screen into a read-only
 * detail view or a blank editable form. In edit mode, tapping a photo opens the picker. The chosen
 * image is cropped, Base64-encoded and uploaded, and the returned URL is kept in position_just or
 * position_the depending on select_type. Submitting checks the fields and both URLs, sends them
 * with id, and on success reloads the record.
 */
package com.jaltato.jaltato.main.tab5.drive;

import android.content.Intent;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class DriveActivity extends BaseActivity<DriveContract.View, DriveContract.Presenter> implements DriveContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_drive1)
    ImageView iv_drive1;
    @BindView(R.id.iv_drive2)
    ImageView iv_drive2;
    @BindView(R.id.iv_clean_drive1)
    ImageView iv_clean_drive1;
    @BindView(R.id.iv_clean_drive2)
    ImageView iv_clean_drive2;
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

    /**
     * Set just before the picker opens so files_upload knows which photo slot the uploaded URL
     * belongs to; "1" means the front page and any other value the secondary page.
     */
    private String select_type = "";//1正面照 2副面照

    /**
     * Uploaded URL of the front page; an empty value means no photo, and submission is refused
     * until one is uploaded.
     */
    private String position_just = "";
    /**
     * Uploaded URL of the secondary page, with the same rule that an empty value means the photo
     * is missing.
     */
    private String position_the = "";
    /**
     * Server id of the loaded record, sent back on submit; it stays empty when no record was
     * loaded.
     */
    private String id = "";
    private String status = "";//1：审核中 3：审核拒绝
    /**
     * Gates photo taps; it becomes true when the edit button is pressed or when no record exists,
     * and false when a record loads.
     */
    private boolean is_edit = false;

    /**
     * Picker style built once in initViews and reused by both picker launchers.
     */
    private PictureSelectorUIStyle mSelectorUIStyle;

    @Override
    public DriveContract.Presenter createPresenter() {
        return new DrivePresenter(mContext);
    }

    @Override
    public DriveContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_drive;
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
        mTvTitle.setText("驾驶认证");
        // Only the edit button's label is set here; whether it is visible is decided later by
        // user_get_drive_data from the record status.
        mTvConfirm.setText("编辑");
    }

    @Override
    public void initViews() {
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
        // Both photo views get the screen width minus 80 pixels and a height keeping the 754:479
        // crop ratio; a 1080-pixel screen gives 1000 wide and 1000*479/754 = 635 high after
        // integer division.
        ViewGroup.LayoutParams layoutParams = iv_drive1.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - 80;
        layoutParams.height = layoutParams.width * 479 / 754;
        iv_drive1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = iv_drive2.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth() - 80;
        layoutParams1.height = layoutParams1.width * 479 / 754;
        iv_drive2.setLayoutParams(layoutParams1);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Loads the saved record; the presenter answers through user_get_drive_data with the
        // entity or with null.
        mPresenter.user_get_drive_data();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvConfirm:
                // The button hides itself once is_edit becomes true, so in practice pressing it
                // enters edit mode; leaving edit mode happens only when a reload reaches
                // user_get_drive_data.
                is_edit = !is_edit;
                mTvConfirm.setVisibility(is_edit ? View.GONE : View.VISIBLE);
                mTvTitle.setText("编辑驾驶认证");
                // Edit mode shows the clear icons and the save button and unlocks both text fields
                // so the loaded values can be changed.
                iv_clean_drive1.setVisibility(View.VISIBLE);
                iv_clean_drive2.setVisibility(View.VISIBLE);
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("保存");
                et_body_number.setEnabled(true);
                et_real_name.setEnabled(true);
                break;
            case R.id.iv_drive1:
                // Photo taps are ignored outside edit mode and when DoubleUtils reports a rapid
                // repeat, so one tap opens only one picker.
                if (!is_edit || DoubleUtils.isFastDoubleClick())
                    return;
                select_type = "1";
                // Crops to the same 754:479 ratio as the displayed frame.
                openPic(754, 479);
                break;
            case R.id.iv_drive2:
                if (!is_edit || DoubleUtils.isFastDoubleClick())
                    return;
                select_type = "2";
                openPic(754, 479);
                break;
            case R.id.iv_clean_drive1:
                // Clearing only acts when a URL is stored. It empties the URL, so submit refuses
                // until a new photo is uploaded, and it puts back the placeholder image.
                if (!TextUtils.isEmpty(position_just)) {
                    position_just = "";
                    GlideApp.with(mContext).load(R.mipmap.icon_drive1).into(iv_drive1);
                }
                break;
            case R.id.iv_clean_drive2:
                if (!TextUtils.isEmpty(position_the)) {
                    position_the = "";
                    GlideApp.with(mContext).load(R.mipmap.icon_drive2).into(iv_drive2);
                }
                break;
            case R.id.tv_submit:
                // The name is only checked for emptiness and is sent untrimmed, while the licence
                // number is trimmed first.
                String name = et_real_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("请输您的真实姓名");
                    return;
                }
                String code = et_body_number.getText().toString().trim();
                // The number must be exactly 18 characters after trimming; " 12345678901234567X "
                // trims to 18 and passes, while a 17-character entry is rejected.
                if (TextUtils.isEmpty(code) || code.length() != 18) {
                    ToastUtil.showShortToast("请输入正确的驾驶证号码");
                    return;
                }
                // Checks run in the order name, number, front photo, secondary photo; the first
                // failure shows a toast and stops, and the request is sent only when all of them
                // pass.
                if (TextUtils.isEmpty(position_just)) {
                    ToastUtil.showShortToast("请上传驾驶证正页");
                    return;
                }
                if (TextUtils.isEmpty(position_the)) {
                    ToastUtil.showShortToast("请上传驾驶证副页");
                    return;
                }
                // id is empty for a first submission and holds the loaded record's id when
                // editing.
                mPresenter.user_user_drive_action(id, name, code, position_just, position_the);
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)// 是否裁剪 true or false
                .circleDimmedLayer(false)
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .withAspectRatio(754, 479)
                .setPictureUIStyle(mSelectorUIStyle)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(909);
    }

    private void openPic(int aspect_ratio_x, int aspect_ratio_y) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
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
                .isReturnEmpty(false)
                .isAndroidQTransform(true)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .isDisplayOriginalSize(false)
                .isEditorImage(false)
                .selectionMode(1)
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")
                .setCameraVideoFormat(".mp4")
                .setCameraAudioFormat(".amr")
                .isEnableCrop(true)// 是否裁剪 true or false
                .isCompress(true)
                .synOrAsy(false)
                .hideBottomControls(false)
                .isGif(false)
                .isCropDragSmoothToCenter(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .withAspectRatio(aspect_ratio_x, aspect_ratio_y)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or a missing result intent are ignored, so the stored URLs stay as they
        // were.
        if (resultCode == RESULT_OK && data != null) {
            // 188 comes from openPic and 909 from openCamera; both return the same LocalMedia
            // result list.
            if (requestCode == 188 || requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Reads the first item, matching the picker's one-image limit. It prefers the
                // cropped file when the item was cut and otherwise uses the original path, and it
                // sends the image as Base64 text.
                String url = selectList.get(0).isCut() ? StringUtils.imageToBase64(selectList.get(0).getCutPath()) : StringUtils.imageToBase64(selectList.get(0).getRealPath());
                mPresenter.files_upload(url);
            }
        }
    }

    @Override
    public void getError(int error) {

    }

    @Override
    public void user_get_drive_data(IdentityEntity result) {
        // A non-null entity means a saved record exists. Null, which the presenter passes on a
        // non-zero code or a network error, shows a blank editable form instead.
        if (result != null) {
            // Every reload, including the one after a successful submit, drops back to read-only
            // mode with the fields locked.
            is_edit = false;
            id = result.getId();
            status = result.getStatus();
            mTvTitle.setText("驾驶认证详情");
            et_body_number.setText(result.getBody_number());
            et_real_name.setText(result.getRealname());
            et_body_number.setEnabled(false);
            et_real_name.setEnabled(false);
            // Status "1" (under review) shows only the review notice and no way to edit. Status
            // "3" (rejected) shows the edit button and the server's reason. Any other status hides
            // every action, leaving a read-only view.
            if (TextUtils.equals(status, "1")) {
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
            // The stored URLs are also the values submitted, so a photo the user leaves unchanged
            // is resent as the same URL when saving after an edit.
            position_just = result.getPosition_just();
            position_the = result.getPosition_the();
            // Images are centre-cropped with 5 dp rounded corners, the same transform files_upload
            // applies after a fresh upload.
            GlideApp.with(mContext).load(position_just).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_drive1);
            GlideApp.with(mContext).load(position_the).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_drive2);
            iv_clean_drive1.setVisibility(View.GONE);
            iv_clean_drive2.setVisibility(View.GONE);
        } else {
            // No record: editing starts at once, so photo taps work and the save button shows
            // without pressing edit.
            mTvConfirm.setVisibility(View.GONE);
            is_edit = true;
            et_body_number.setEnabled(true);
            et_real_name.setEnabled(true);
            iv_clean_drive1.setVisibility(View.GONE);
            iv_clean_drive2.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
            tv_under_review.setVisibility(View.GONE);
            tv_status_text.setVisibility(View.GONE);
        }
    }

    @Override
    public void files_upload(UploadEntity result) {
        // A null result changes neither slot.
        if (result != null) {
            // select_type was set when the picker opened; any value other than "1" updates the
            // secondary-page slot.
            if (select_type.equals("1")) {
                position_just = result.getPic_url();
                GlideApp.with(mContext).load(position_just).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_drive1);
            } else {
                position_the = result.getPic_url();
                GlideApp.with(mContext).load(position_the).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into(iv_drive2);
            }
        }
    }

    @Override
    public void user_user_drive_action() {
        ToastUtil.showShortToast("提交成功");
        // Reloading after success puts the screen back into the status-based detail view.
        mPresenter.user_get_drive_data();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer tied to this activity's lifecycle, which the model
        // passes into each request's subscription.
        return bindToLifecycle();
    }
}
