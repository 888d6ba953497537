/*
 * Shows the customer service screen: a phone number, a list of contacts and a list of stores, all
 * filled from one presenter request started in initData. Tapping a contact opens CallWechatDialog.
 * From there the user either copies the contact's customer number to the clipboard, or starts a
 * Glide load of its picture and gets a bottom popup offering to save it. Saving first asks for
 * storage permissions, then writes mBitmap into MediaStore as a pending PNG and publishes it,
 * while pd shows progress. mImageUrl, mBitmap and customer_phone carry state between these
 * asynchronous steps.
 */
package com.jaltato.jaltato.main.tab5.callCenter;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CallCenterEntity;
import com.jaltato.jaltato.main.tab5.adapter.CallStoreAdapter;
import com.jaltato.jaltato.main.tab5.adapter.CallWechatAdapter;
import com.jaltato.jaltato.main.tab5.dialog.CallWechatDialog;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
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
import java.util.List;

/**
 * 客服中心
 */
public class CallCenterActivity extends BaseActivity<CallCenterContract.View, CallCenterContract.Presenter> implements CallCenterContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.rv_wechat)
    RecyclerView rv_wechat;
    /**
     * Created empty in initViews and filled by setList when customer data arrives. The item click
     * handler reads its rows back through adapter.getData.
     */
    private CallWechatAdapter wechatAdapter;
    @BindView(R.id.rv_store)
    RecyclerView rv_store;
    /**
     * Filled from the shop list of the same response. No click handling is attached to it here.
     */
    private CallStoreAdapter storeAdapter;
    @BindView(R.id.tv_customer_phone)
    TextView tv_customer_phone;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;//透明背景
    /**
     * Recreated on every showDownDialog call. Its dismiss listener hides mViewTranslucent.
     */
    private PopupWindow downPopupWindow;
    /**
     * URL of the picture most recently chosen for saving, used as the Glide load source.
     */
    private String mImageUrl = "";
    /**
     * Empty until user_get_customer_list delivers data. The phone click handler treats empty as
     * "not loaded" and requests the data again.
     */
    private String customer_phone = "";
    /**
     * Set to null when a new save starts and filled later, when Glide delivers the picture.
     * saveImageToGallery2 reads whatever it holds at save time, so it can still be null.
     */
    private Bitmap mBitmap;
    private ProgressDialog pd;//保存中

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab5_call_center;
    }

    @Override
    public CallCenterContract.View createView() {
        return this;
    }

    @Override
    public CallCenterContract.Presenter createPresenter() {
        return new CallCenterPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        // The toolbar's navigation icon closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("客服中心");
    }

    @Override
    public void initViews() {
        // pd is created here, before any save can start; savePic and dismissDialog both assume it
        // exists. Tapping outside does not cancel it, so only dismissDialog closes it.
        pd = new ProgressDialog(mContext);
        String msg = getResources().getString(R.string.download_pic);
        pd.setMessage(msg);
        pd.setCanceledOnTouchOutside(false);

        rv_wechat.setLayoutManager(new LinearLayoutManager(mContext));
        // Both adapters start with no data; user_get_customer_list fills them later.
        wechatAdapter = new CallWechatAdapter(null);
        rv_wechat.setNestedScrollingEnabled(false);
        rv_wechat.setAdapter(wechatAdapter);

        rv_store.setLayoutManager(new LinearLayoutManager(mContext));
        storeAdapter = new CallStoreAdapter(null);
        rv_store.setNestedScrollingEnabled(false);
        rv_store.setAdapter(storeAdapter);
    }

    @Override
    public void initListeners() {
        // Only the ll_layout child of a row reacts. position indexes the adapter's current data,
        // so it picks the tapped row.
        wechatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CallCenterEntity.CustomerListBean> mList = adapter.getData();
                if (view.getId() == R.id.ll_layout) {

                    // The dialog shows the row's name, customer number and picture URL. Its
                    // listener reports the chosen action as a type string.
                    CallWechatDialog callWechatDialog = new CallWechatDialog(mContext, mList.get(position).getCustomer_name(),
                            mList.get(position).getCustomer_number(), mList.get(position).getWx_pic_url());
                    callWechatDialog.setClickListener(new CallWechatDialog.ClickListener() {
                        @Override
                        public void onClick(String type) {
                            // Type "1" copies the number. Any other value, including an unexpected
                            // one, takes the save path.
                            if (type.equals("1")) {
                                //复制微信
                                String labelWx = mList.get(position).getCustomer_number().trim();
                                // The number is trimmed first. If it equals the fixed failure
                                // text, the action does nothing: no copy and no toast.
                                if (TextUtils.equals(labelWx, "获取微信号失败")) {
                                    return;
                                }
                                ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                                ClipData myClip ;
                                // The clip label is fixed text; only the number is the copied
                                // content.
                                myClip = ClipData.newPlainText("Label", labelWx);
                                myClipboard.setPrimaryClip(myClip);
                                ToastUtil.showShortToast("已复制到剪切板");
                            } else {
                                //保存微信
                                mImageUrl = mList.get(position).getWx_pic_url();
                                // Clearing the old bitmap first means a picture loaded for an
                                // earlier choice cannot be saved in place of the new one while the
                                // new load is still running.
                                mBitmap = null;
                                // Glide loads asynchronously at screen width and height, with full
                                // disk caching. onResourceReady stores the result in mBitmap.
                                GlideApp.with((Context) mContext)
                                        .asBitmap()
                                        .load(mImageUrl)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(new SimpleTarget<Bitmap>(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                mBitmap = resource;
                                            }
                                        });
                                // The popup opens immediately, without waiting for the load. If
                                // the bitmap has not arrived by save time, saveImageToGallery2
                                // reports an error.
                                showDownDialog();
                            }
                        }
                    });
                    callWechatDialog.show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Fetches the customer data once at start; the result arrives in user_get_customer_list.
        mPresenter.user_get_customer_list();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_customer_phone:
                // An empty number means the data has not arrived or carried no phone. The user is
                // told, and the list is requested again.
                if (TextUtils.isEmpty(customer_phone)) {
                    ToastUtil.showShortToast("获取客服电话失败，请稍后再试");
                    mPresenter.user_get_customer_list();
                } else {
                    //客服电话
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + customer_phone));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }
                break;
            case R.id.ll_wechat_service:
                //微信客服
                WeChatShareUtils.getInstance().toWxService();
                break;
            default:
                break;
        }
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public void user_get_customer_list(CallCenterEntity callCenterEntity) {
        // Null data leaves both the screen and customer_phone unchanged. Otherwise the phone is
        // stored for the dial action and shown with a prefix, and both lists are replaced.
        if (callCenterEntity != null) {
            customer_phone = callCenterEntity.getCustomer_phone();
            tv_customer_phone.setText("全国客服：" + callCenterEntity.getCustomer_phone());
            wechatAdapter.setList(callCenterEntity.getCustomer_list());
            storeAdapter.setList(callCenterEntity.getShop_list());
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The presenter passes this transformer into the model's subscribe call for each request.
        return this.bindToLifecycle();
    }

    /**
     * Builds a new popup from popupwindow_down_pic each time and shows it at the bottom of the
     * window, with the translucent overlay behind it. Every way of closing it goes through
     * dismiss, and the dismiss listener hides the overlay, so the overlay and the popup stay in
     * step.
     */
    private void showDownDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_down_pic, null);
        downPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.popupwindow);
        //显示半透明背景
        mViewTranslucent.setVisibility(View.VISIBLE);

        //点击其它区域可返回
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the popup's root layout close it without saving.
                downPopupWindow.dismiss();
            }
        });

        //保存按钮
        contentView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savePic only starts a permission request, so the save itself can finish after
                // the popup is gone.
                savePic();
                downPopupWindow.dismiss();
            }
        });

        downPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置软键盘不会挡住popupwindow
        downPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        downPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        downPopupWindow.setFocusable(true);
        downPopupWindow.setOutsideTouchable(true);
        //显示窗口
        downPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置动画
        downPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Dismiss is the one place the overlay gets hidden, whether the popup closed by saving or
        // by a tap elsewhere.
        downPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        downPopupWindow.update();
    }

    private void savePic() {
        // Both storage permissions are requested together. requestEachCombined emits one combined
        // result, granted only if both are granted. If permission is denied, nothing is saved and
        // no message appears.
        String[] permissionArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEachCombined(permissionArray)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // The progress dialog opens before the write, and every outcome of
                            // saveImageToGallery2 later dismisses it.
                            pd.show();
                            //用户已经同意该权限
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

    /**
     * Inserts a pending MediaStore image row, writes the bitmap into it as PNG, then clears the
     * pending flag and the expiry to publish it. On an IOException, the inserted row is deleted
     * again.
     */
    public void saveImageToGallery2(Context context) {
        long dateTaken = System.currentTimeMillis();
        // The display name is a fixed prefix plus the save time as year, month, day, hour, minute
        // and second.
        String fileName = String.format("Bensen_%s.png",
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(dateTaken)));
        String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "bensen";
        // Taking a snapshot of mBitmap keeps a later change to the field from affecting this save.
        Bitmap bitmap = mBitmap;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // MediaStore dates are in seconds, hence the division. For example, a dateTaken of 123,456
        // ms is stored as 123.
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000);
        // A pending row expires one day later: (123,456 + 86,400,000) / 1000 = 86,523 seconds. The
        // expiry is cleared once the write succeeds.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (dateTaken + DateUtils.DAY_IN_MILLIS) / 1000);
        // IS_PENDING set to 1 keeps the item hidden from other apps while it is being written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // 图片可能尚未加载完成
            if (bitmap == null) {
                throw new IOException("Bitmap not loaded");
            }
            // First, write the actual image data
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // The quality value 100 is ignored for lossless PNG. A false return becomes an
                // IOException so the catch block cleans up.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to compress");
                }
            }

            // Everything went well above, publish it!
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            // Because values was cleared first, only IS_PENDING and DATE_EXPIRES are updated.
            resolver.update(uri, values, null, null);
            // The success toast and the dismissal of pd come after a fixed 2000 ms; the 1000 ms
            // ticks do nothing.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    ToastUtil.showLongToast("成功保存到本地相册");
                    dismissDialog();
                }
            }.start();
        } catch (IOException e) {
            // Deletes the pending row inserted above, which would otherwise remain.
            resolver.delete(uri, null);
            Log.d("Exception", e.toString());
            ToastUtil.showLongToast("保存失败：" + e.toString());
            // On failure pd closes immediately, unlike the delayed close on success.
            dismissDialog();
        }
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog() {
        pd.dismiss();
    }

}
