/*
 * Profile screen that loads the user's data, lets the user change avatar, nickname and region, and
 * binds a WeChat account. Every request goes through PersonPresenter, and results come back
 * through the PersonContract.View callbacks. All edits share one save path: each change updates a
 * local field or label and then calls update_data, which sends portrait, nickname and the three
 * region names together. An avatar change runs through the picture selector and then a base64
 * upload, and the profile is saved only after the upload returns its URL. The WeChat login result
 * arrives through a static listener on WXEntryActivity, registered in initListeners and removed in
 * onDestroy.
 */
package com.jaltato.jaltato.main.tab5.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.UploadEntity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.jaltato.jaltato.widget.CircleImageView;
import com.jaltato.jaltato.widget.cityPicker.CityPickerView;
import com.jaltato.jaltato.widget.cityPicker.OnCityItemClickListener;
import com.jaltato.jaltato.widget.cityPicker.bean.CityBean;
import com.jaltato.jaltato.widget.cityPicker.bean.DistrictBean;
import com.jaltato.jaltato.widget.cityPicker.bean.ProvinceBean;
import com.jaltato.jaltato.widget.cityPicker.utils.CityConfig;
import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.jaltato.jaltato.wxapi.WXEntryActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class PersonActivity extends BaseActivity<PersonContract.View, PersonContract.Presenter> implements PersonContract.View, View.OnClickListener {


    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;

    /**
     * Rebuilt on each nickname tap and passed to EdittextActivity as its "bundle" extra.
     */
    private Bundle mbundle;
    /**
     * portrait and the three region names start empty and are filled by user_get_data. update_data
     * sends whatever they hold at the moment of the save.
     */
    private String portrait = "";
    private String province_name = "";
    private String city_name = "";
    private String area_name = "";
    /**
     * Empty means no WeChat binding, and the WeChat row starts a login only while it is empty. It
     * is set from the profile and from a login callback, and it is cleared when binding fails.
     */
    private String wx_unionid = "";
    /**
     * Created in initViews and reused by every openPic call.
     */
    private PictureSelectorUIStyle mSelectorUIStyle;


    @Override
    public PersonContract.Presenter createPresenter() {
        return new PersonPresenter(mContext);
    }

    @Override
    public PersonContract.View createView() {
        return this;
    }

    /**
     * Gives the presenter a transformer tied to this activity's lifecycle for each request.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("个人资料");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_person;
    }

    @Override
    public void initViews() {
        mSelectorUIStyle = PictureSelectorUIStyle.ofSelectTotalStyle();
    }

    @Override
    public void initListeners() {
        // The listener is held statically by WXEntryActivity and is cleared in onDestroy. The first
        // callback argument is what gets stored in wx_unionid and sent for binding.
        WXEntryActivity.setWXLoginResultListener(new WXEntryActivity.WXLoginResultListener() {
            @Override
            public void onLoginSuccess(String code, String refresh_token, String unionid) {
                wx_unionid = code;
                mPresenter.user_wx_band(wx_unionid);
            }
        });
    }

    @Override
    public void initData() {
        // The only load request; later saves rely on the fields it fills.
        mPresenter.user_get_data();
    }

    @Override
    public void getError(int errorId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head:
                openPic();
                break;
            case R.id.ll_nickname:
                mbundle = new Bundle();
                mbundle.putString("type", "1");
                mbundle.putString("content", tv_nickname.getText().toString());
                // Request code 301. The reply is matched in onActivityResult by EdittextActivity's
                // result code, which is also 301, not by this request code.
                startActivityForResult(EdittextActivity.class, 301, mbundle);
                break;
            case R.id.ll_area:
                selectCity(tv_area);
                break;
            case R.id.ll_wechat:
                // Skips taps that DoubleUtils reports as a fast double click, so a second login is
                // not started.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(wx_unionid)) {//未绑定-微信授权登录
                        WeChatShareUtils.getInstance().loginWx();
                    } else {
                        ToastUtil.showShortToast("您已绑定微信");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a province-city-district wheel on the shared CityPickerView instance on each call. It
     * also replaces the picker's listener with one that writes into the given label and into this
     * activity's region fields.
     */
    private void selectCity(TextView textView) {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//省市区联动
                .setCustomItemLayout(R.layout.item_city)//自定义item布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)//自定义item布局里的TextViewId
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // This listener writes the region fields only as a full triple. A selection
                // missing any level is ignored, and cancel does nothing.
                if (province != null && city != null && district != null) {
                    province_name = province.getName();
                    city_name = city.getName();
                    area_name = district.getName();
                    textView.setText(province.getName() + " " + city.getName() + " " + district.getName());
                    // Saves at once with the new region plus the current portrait and nickname.
                    update_data();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(PersonActivity.this);

    }



    /**
     * 选择头像
     */
    private void openPic() {
        // Image-only gallery that takes exactly one pick, crops it to a 1:1 circle and compresses
        // it. The result arrives in onActivityResult with request code 188.
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector.create(PersonActivity.this)
                .openGallery(chooseMode)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureUIStyle(mSelectorUIStyle)// 设置相册主题风格
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)// 选择数到了时是否开启蒙层
                .isGetOnlySandboxDirectory(false)// 是否只获取应用沙盒目录下的图片、视频资源
                .setCustomCameraFeatures(259)// 自定义相机功能
                .setCaptureLoadingColor(ContextCompat.getColor(mContext, R.color.black))// 自定义相机视频录制loading加载颜色
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否显示原图控制入口
                .isDisplayOriginalSize(false)// 是否展示原图选项，是否返回原图参数
                .isEditorImage(false)// 是否可编辑图片
                .selectionMode(1)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀
                .setCameraVideoFormat(".mp4")// 拍照视频后缀
                .setCameraAudioFormat(".amr")// 录音音频后缀
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .isCropDragSmoothToCenter(true)// 裁剪框或图片拖动时是否有居中动画
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back as RESULT_OK with request code 188 or 909. The nickname
        // editor's reply is matched by its result code 301, which differs from RESULT_OK and so
        // reaches the second branch.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 188 || requestCode == 909) {
                // The picker allows exactly one image, so only the first entry is read. A cropped
                // image uses the crop output path, otherwise the real path is used, and the file
                // is encoded by StringUtils.imageToBase64 before the upload.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String path;
                if (selectList.get(0).isCut()) {//裁剪过
                    path = StringUtils.imageToBase64(selectList.get(0).getCutPath());
                } else {//压缩过,或者没有压缩和裁剪
                    path = StringUtils.imageToBase64(selectList.get(0).getRealPath());
                }
                // The profile is not saved here; the files_upload callback saves once the server
                // returns the image URL.
                mPresenter.files_upload(path);
            }
        } else if (resultCode == 301 && data != null) {
            // The label also holds the nickname for saving, because update_data reads it back; it
            // must be set before the save.
            tv_nickname.setText(data.getStringExtra("content"));
            update_data();
        }
    }

    /**
     * 更新数据
     */
    private void update_data() {
        // trim means leading and trailing spaces typed in the editor are not sent.
        String nickname = tv_nickname.getText().toString().trim();
        mPresenter.user_update_data(portrait, nickname, province_name, city_name, area_name);
    }



    /**
     * Fills the local fields used by later saves and shows the avatar, with a fallback icon if
     * loading fails. It labels the WeChat row by whether the profile carries a unionid. A null
     * entity leaves everything unchanged.
     */
    @Override
    public void user_get_data(MineEntity entity) {
        if (entity != null) {
            portrait = entity.getHead_portrait();
            province_name = entity.getProvince();
            city_name = entity.getCity();
            area_name = entity.getArea();
            GlideApp.with(mContext)
                    .load(portrait)
                    .error(R.mipmap.icon_head)
                    .into(iv_head);
            tv_nickname.setText(entity.getNickname());
            tv_phone.setText(entity.getPhone());
            tv_area.setText(province_name + " " + city_name + " " + area_name);
            wx_unionid = entity.getUnionid();
            if (TextUtils.isEmpty(wx_unionid)) {
                tv_wechat.setText("获取微信号");
            } else {
                tv_wechat.setText("已绑定");
            }
        }
    }

    /**
     * Replaces portrait with the uploaded URL before saving, so update_data sends the new avatar
     * together with the current nickname and region.
     */
    @Override
    public void files_upload(UploadEntity entity) {
        if (entity != null) {
            portrait = entity.getPic_url();
            GlideApp.with(mContext)
                    .load(portrait)
                    .into(iv_head);
            update_data();
        }
    }

    /**
     * Code "0" means the account is bound. Any other code clears wx_unionid, so the next tap on
     * the row starts a new login, and shows the server message.
     */
    @Override
    public void user_wx_band(String code, String message) {
        if (TextUtils.equals(code, "0")) {
            tv_wechat.setText("已绑定");
            ToastUtil.showShortToast("绑定成功");
        } else {
            wx_unionid = "";
            tv_wechat.setText("获取微信号");
            ToastUtil.showShortToast(message);
        }
    }

    /**
     * A successful save needs no UI change, because each label is already updated before the save.
     */
    @Override
    public void user_update_data() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static listener before teardown, so later login results do not reach this
        // destroyed activity.
        WXEntryActivity.setWXLoginResultListener(null);
        super.onDestroy();
    }
}
