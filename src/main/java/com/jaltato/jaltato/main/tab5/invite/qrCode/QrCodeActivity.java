/*
 * Shows the user's invite poster and lets the user save it to the gallery or share it to WeChat.
 * initData asks the presenter for share data. user_get_invite_data then stores the title, text,
 * link, mini-program path and two image URLs, shows the cover, and prepares mBitmap for saving and
 * share_bitmap for the mini-program share, using the app logo when a URL is empty. Button clicks
 * reload those images, then save through a permission request and a MediaStore insert or call the
 * WeChat share helper. When an image cannot be obtained, they show a toast and request the share
 * data again.
 */
package com.jaltato.jaltato.main.tab5.invite.qrCode;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.QrCodeEntity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码页面
 * */
public class QrCodeActivity extends BaseActivity
        <QrCodeContract.View, QrCodeContract.Presenter>
        implements QrCodeContract.View, View.OnClickListener {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    /**
     * URL of the mini-program share image; when it is empty, the app logo is used instead.
     */
    private String  xcx_share_bitmap;
    private String share_title="";//分享标题
    /**
     * These fields stay empty until user_get_invite_data runs. An empty share_image makes the save
     * button use the logo.
     */
    private String share_image = "";
    private String share_url = "";
    private String share_content = "";
    private String share_path = "";
    /**
     * Shown while a picture is written; it is closed after success or failure of the save.
     */
    private ProgressDialog pd;
    /**
     * Bitmap that saveImageToGallery2 writes: either the app logo or the share image scaled to the
     * screen size.
     */
    private Bitmap mBitmap;
    private Bitmap circle_bitmap;//微信朋友圈
    private Bitmap share_bitmap;//微信小程序

    @Override
    public QrCodeContract.Presenter createPresenter() {
        return new QrCodePresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_qrcode;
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
        mTvTitle.setText("我的邀请码");
    }

    @Override
    public QrCodeContract.View createView() {
        return this;
    }

    @Override
    public void initViews() {
        // Created once and reused for every save. Touching outside does not close it, so only the
        // save path dismisses it.
        pd = new ProgressDialog(mContext);
        String str = getResources().getString(R.string.download_pic);
        pd.setMessage(str);
        pd.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        mPresenter.user_get_invite_data();
    }

    @Override
    public void onClick(View v) {
        // Each branch ignores rapid repeat taps through DoubleUtils.
        switch (v.getId()) {
            case R.id.tv_save:
                if(!DoubleUtils.isFastDoubleClick()){
                    // With no image URL, the logo is decoded at once and saved below. With a URL,
                    // the image is loaded again and the save starts from the Glide callback
                    // instead, which is why the break skips the code after this if.
                    if(TextUtils.isEmpty(share_image)){
                        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
                    }else {
                        GlideApp.with(mContext).asBitmap().load(share_image)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // Scaled to the screen width and height before saving. On
                                        // load failure, the share data is requested again so a
                                        // later tap may succeed.
                                        mBitmap = StringUtils.scaleBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                                        savePic();
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        ToastUtil.showShortToast("获取图片失败,请稍后重试");
                                        mPresenter.user_get_invite_data();
                                    }
                                });
                        break;
                    }

                    // Reached only on the logo path; decodeResource returns null if the resource
                    // cannot be decoded.
                    if(mBitmap != null){
                        savePic();
                    }else{
                        ToastUtil.showShortToast("获取图片失败,请稍后重试");
                        mPresenter.user_get_invite_data();
                    }
                }
                break;
            case R.id.tv_wx_circle:
                if(!DoubleUtils.isFastDoubleClick()){
                    // The link share from this button always uses the logo as its thumbnail, never
                    // a downloaded image.
                    circle_bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
                    if(circle_bitmap != null) {
                        to_share(1);
                    }else{
                        ToastUtil.showShortToast("获取数据失败,请稍后重试");
                        mPresenter.user_get_invite_data();
                    }
                }
                break;
            case R.id.tv_wx_friend:
                if(!DoubleUtils.isFastDoubleClick()){
                    // Same pattern as save: either a logo fallback handled below, or a fresh load
                    // whose callback starts the mini-program share.
                    if(TextUtils.isEmpty(xcx_share_bitmap)){
                        share_bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
                    } else {
                        GlideApp.with(mContext).asBitmap().load(xcx_share_bitmap)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        share_bitmap = StringUtils.scaleBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                                        // Type 0 is passed to the mini-program share once the
                                        // scaled thumbnail is ready.
                                        to_share_wxMini(0);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        ToastUtil.showShortToast("获取数据失败,请稍后重试");
                                        mPresenter.user_get_invite_data();
                                    }
                                });
                        break;
                    }

                    if(share_bitmap != null) {
                        to_share_wxMini(0);
                    }else{
                        ToastUtil.showShortToast("获取数据失败,请稍后重试");
                        mPresenter.user_get_invite_data();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void savePic() {
        String permission1 = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result, which is granted only when both read and
        // write are granted. If either is refused, nothing further happens.
        rxPermissions.requestEachCombined(permission1, permission2)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // The dialog is shown before writing starts, and saveImageToGallery2
                            // closes it on both success and failure.
                            pd.show();
                            saveImageToGallery2(mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void saveImageToGallery2(Context context) {
        // One timestamp serves the file name and all MediaStore dates. The dates are in seconds,
        // hence each division by 1000.
        Long currentTimeMillis = System.currentTimeMillis();
        // The name is a fixed prefix plus the local time to the second in yyyyMMdd-HHmmss form,
        // with a .png extension.
        String fileName = String.format("Nimbus_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(currentTimeMillis)));

        Bitmap bitmap = mBitmap;

        ContentValues values = new ContentValues();
        // Placed in a subfolder of the shared Pictures directory. RELATIVE_PATH and IS_PENDING are
        // MediaStore columns available from Android 10.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "nimbus");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTimeMillis / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeMillis / 1000);
        // The entry is marked pending with an expiry one day ahead, so others do not see the
        // half-written file and the system may remove it if it is never finished. For example, a
        // save at second 1000000 expires at 1086400.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTimeMillis + DateUtils.DAY_IN_MILLIS) / 1000);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);


        ContentResolver resolver = context.getContentResolver();
        // Inserting the row first yields the Uri that the PNG bytes are then written to.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // Write the bitmap data
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 is ignored. A false return is turned
                // into an IOException so the catch block removes the pending row.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Written successfully, make the image visible
            values.clear();
            // Clearing IS_PENDING and the expiry publishes the finished image to the gallery.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);

            // The success toast and dialog dismissal wait two seconds; the one-second ticks do
            // nothing.
            CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ToastUtil.showLongToast("成功保存到本地相册");
                    dismissDialog();
                }
            };
            countDownTimer.start();
        } catch (IOException e) {
            // The unfinished entry is deleted so no pending image stays behind, and the dialog is
            // closed here too.
            resolver.delete(uri, null);
            Log.d("Exception",""+e.toString());
            ToastUtil.showLongToast("保存失败："+e.toString());
            dismissDialog();
        }
    }

    private void dismissDialog() {
        pd.dismiss();
    }

    /**
     * 微信分享小程序
     */
    private void to_share_wxMini(int type) {
        // Sharing happens only when the WeChat helper reports support; otherwise the user sees
        // just a toast. The type value is passed through unchanged.
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            WeChatShareUtils.getInstance().shareMiniProgram(share_path,
                    share_title,//标题
                    share_bitmap.copy(Bitmap.Config.ARGB_8888, false),//分享的图片 (a copy: the share recycles it, share_bitmap serves the next share)
                    share_content,//分享描述
                    type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能");
        }
    }

    /**
     * 微信分享链接朋友圈
     */
    private void to_share(int type) {
        // Shares share_url as a link with circle_bitmap as its thumbnail. It is called with type 1
        // from the tv_wx_circle button.
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            WeChatShareUtils.getInstance().shareUrl(share_url,
                    share_title,//标题
                    circle_bitmap,//分享的图片
                    share_content,//分享描述
                    type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能");
        }
    }

    @Override
    public void user_get_invite_data(QrCodeEntity entity) {
        // A null entity leaves every share field and bitmap as it was.
        if(entity != null) {
            share_title = entity.getShare_title();
            share_content = entity.getShare_content();
            share_url = entity.getShare_url();
            share_image = entity.getShare_image();
            share_path = entity.getShare_path();
            xcx_share_bitmap = entity.getXcx_share_image();
            // Preloads the save bitmap: the logo at once, or the share image asynchronously, so
            // mBitmap keeps its old value until Glide delivers.
            if(TextUtils.isEmpty(share_image)){
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            }else {
                GlideApp.with(mContext).asBitmap().load(share_image)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                mBitmap = StringUtils.scaleBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                            }
                        });
            }
            // The on-screen cover is loaded directly from share_image, separately from the scaled
            // copy kept for saving.
            GlideApp.with(mContext).load(share_image).into(iv_cover);
            // Preloads the mini-program thumbnail the same way. The button handler loads it again
            // whenever a URL is set.
            if(TextUtils.isEmpty(xcx_share_bitmap)){
                share_bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
            } else {
                GlideApp.with(mContext).asBitmap().load(xcx_share_bitmap)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                share_bitmap = StringUtils.scaleBitmap(resource, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                            }
                        });
            }
        }
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Handed to the presenter so the share-data request is bound to this activity's lifecycle.
        return bindToLifecycle();
    }
}
