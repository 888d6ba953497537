/*
 * Shows one car's detail page. initData reads the "id" and "car_model_id" intent extras, and
 * showLoading shows a progress dialog and asks the presenter for data. The presenter answers
 * through car_get_car_data, which fills the looping image banner and its index column, the strip
 * of sibling cars, the price row, the service list and the share fields, then loads an H5 page
 * into the embedded WebView. Tapping a sibling car reuses the same showLoading path with a new id.
 * The public showShare and showCarService methods switch to the UI thread and open bottom popups
 * that dim the screen through mViewTranslucent until dismissed.
 */
package com.jaltato.jaltato.main.tab1.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.main.tab1.adapter.CarDetailsIndexAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarDetailsPicAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarDetailsPicTwoAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarDetailsServiceAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarDetailsTitlePriceAdapter;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab2.playVideo.PlayVideoActivity;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.LookPictureUtils;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.utils.StringUtils;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.utils.wxUnit.WeChatShareUtils;
import com.jaltato.jaltato.web.MJavascriptInterface;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.web.WebViewLifecycleUtils;
import com.nxg.recyclerview.widget.LooperLinearLayoutManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class CarDetailsActivity extends BaseActivity<CarDetailsContract.View, CarDetailsContract.Presenter> implements CarDetailsContract.View, View.OnClickListener {

    /**
     * Log tag used when the WebView intercepts a navigation.
     */
    public static String TAG = "CarDetailsActivity";

    @BindView(R.id.rv_banner)
    RecyclerView rv_banner;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title_title)
    TextView tv_title_title;
    @BindView(R.id.tv_title_price)
    TextView tv_title_price;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.mViewTranslucent)
    View mViewTranslucent;
    @BindView(R.id.rv_title_price)
    RecyclerView rv_title_price;
    @BindView(R.id.ll_title_price)
    LinearLayout ll_title_price;


    /**
     * Static handle to the running screen: set in getLayoutId and set back to null in finish.
     */
    public static CarDetailsActivity carDetailsActivity;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Started on each successful load to close the progress dialog after two seconds; cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;


    @Override
    public int getLayoutId() {
        // getLayoutId is the hook used to publish the instance, so the static handle is set before
        // the views are bound.
        carDetailsActivity=this;
        return R.layout.activity_tab1_car_details;
    }

    @Override
    public CarDetailsContract.Presenter createPresenter() {
        return new CarDetailsPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar pads ll_title below the transparent status bar, so the title strip can overlay
        // the banner image.
        mImmersionBar.titleBar(ll_title)
                .keyboardEnable(true)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The title background starts fully transparent over the banner; the scroll listener in
        // initViews switches it between alpha 0 and 255.
        ll_title.getBackground().setAlpha(0);
    }

    private CarDetailsPicTwoAdapter bannerAdapter;
    private CarDetailsIndexAdapter indexAdapter;
    private CarDetailsPicAdapter picAdapter;
    private CarDetailsServiceAdapter serviceAdapter;
    private LooperLinearLayoutManager looperLinearLayoutManager;
    private CarDetailsTitlePriceAdapter titlePriceAdapter;
    /**
     * Banner URLs in banner order, passed to the photo previewer so that an adapter position maps
     * to the same image.
     */
    private List<String> pic_list = new ArrayList<>();//图集
    /**
     * Index of the first fully visible banner page, updated while scrolling and read by
     * setIndexSelect.
     */
    private int selectPosition = 0;
    /**
     * Replaced on every load and only shown when the service popup is opened.
     */
    private List<CarDetailsEntity.CarServiceListBean> serviceList=new ArrayList<>();
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @Override
    public void initViews() {
        //banner
        ViewGroup.LayoutParams layoutParams = rv_banner.getLayoutParams();
        // The banner spans the full screen width and 65% of its height, e.g. 1300 px on a 2000 px
        // tall screen.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenHeight() * 65 / 100;
        rv_banner.setLayoutParams(layoutParams);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is 70% of screen height, just past the 65% banner. On a 2000 px
                // screen, scrollY 1400 keeps the transparent bar with the back icon, while 1401
                // shows the opaque bar with the compact price row and the close icon.
                if (scrollY <= ScreenUtils.getScreenHeight() * 70 / 100) {
                    ll_title_price.setVisibility(View.INVISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.GONE);
                    ll_title.getBackground().setAlpha(0);
                } else {
                    ll_title_price.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    ll_title.getBackground().setAlpha(255);
                }
            }
        });

        ((SimpleItemAnimator) rv_banner.getItemAnimator()).setSupportsChangeAnimations(false);
        // Banner pages are stacked vertically and loop, and the index list beside them tracks the
        // visible page.
        looperLinearLayoutManager = new LooperLinearLayoutManager(mContext);
        looperLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_banner.setLayoutManager(looperLinearLayoutManager);
        //index
        rv_index.setLayoutManager(new LinearLayoutManager(mContext));
        // These adapters start empty and receive their data in car_get_car_data.
        indexAdapter = new CarDetailsIndexAdapter(null);
        rv_index.setAdapter(indexAdapter);

        //pic
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(layoutManager);
        picAdapter = new CarDetailsPicAdapter(null);
        rv_pic.setAdapter(picAdapter);

        //service
        serviceAdapter=new CarDetailsServiceAdapter(null);

        //title_price
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_title_price.setLayoutManager(layoutManager1);
        titlePriceAdapter=new CarDetailsTitlePriceAdapter(null);
        rv_title_price.setAdapter(titlePriceAdapter);


        // JavaScript, pop-up windows, DOM storage and geolocation are enabled for the H5 detail
        // page, which also gets MJavascriptInterface under the name "android".
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        MJavascriptInterface mji = new MJavascriptInterface(CarDetailsActivity.this);
        mWebView.addJavascriptInterface(mji, "android"); //添加js监听 这样html就能调用客户端
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus(); //获取焦点
        // Mixed-content settings exist only from API 21, so older devices keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Images load automatically from API 19; on older releases automatic image loading is
        // switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Keeps the embedded page in place: every navigation the page starts is consumed here instead
     * of loading in this WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // getScheme returns null for a URL without a scheme; such a URL matches neither web
            // branch and is dropped.
            String scheme= Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            Log.e(TAG, "scheme= " + scheme+" url--"+url);
            // http and https links open in a separate MyWebViewActivity; any other scheme is
            // ignored. Because true is returned in all cases, this WebView never leaves the H5
            // page.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                MyWebViewActivity.startAction(mContext, url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Either this callback or the two-second timer started in car_get_car_data closes the
            // loading dialog, whichever comes first.
            dismissProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时不加载
        }
    }

    /**
     * Progress and title events are received but not acted on.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    @Override
    public void initListeners() {
        // Keeps the index column's highlight in step with the banner page that is showing.
        rv_banner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The highlight is refreshed when scrolling stops or a drag begins; SETTLING is
                // skipped because the target page is still changing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setIndexSelect();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        setIndexSelect();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //第一个完全可见的子视图对应的位置
                selectPosition = looperLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });

        // Tapping a sibling car's cover reloads the screen for that car.
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<CarDetailsEntity.CarListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_cover:
                        // Repeated fast taps are ignored.
                        if (DoubleUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Tapping the car already shown does nothing.
                        if(TextUtils.equals(id,data.get(position).getId())){
                            return;
                        }
                        // Switching cars resets car_model_id to "0" and sends the new id through
                        // showLoading, so the whole page is rebuilt by car_get_car_data.
                        car_model_id="0";
                        id=data.get(position).getId();
                        showLoading();
                        break;
                }
            }
        });


    }

    /**
     * Clears every index flag and then marks selectPosition. If selectPosition is outside the
     * list, for example -1, get throws. The catch swallows the exception, so the flags stay
     * cleared and no notify is sent.
     */
    private void setIndexSelect() {
        try {
            for (int i = 0; i < indexAdapter.getData().size(); i++) {
                indexAdapter.getData().get(i).setSelect(false);
            }
            indexAdapter.getData().get(selectPosition).setSelect(true);
            indexAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * Request keys sent to the presenter; both are reassigned when a sibling car is picked.
     */
    private String id = "";
    private String car_model_id = "";


    @Override
    public void initData() {
        // Extras are passed to the presenter unchanged, including null when missing.
        id = getIntent().getStringExtra("id");

        car_model_id = getIntent().getStringExtra("car_model_id");



        showLoading();


    }

    /**
     * Shows the progress dialog, then requests data for the current id and car_model_id; the
     * result comes back through car_get_car_data.
     */
    private void showLoading() {
        initProgressDialog(null, false, "正在加载");
        showProgressDialog();
        mPresenter.car_get_car_data(id, car_model_id);
    }

    /**
     * Handles the back, close, service and submit buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_service:
                showServiceDialog();
                break;
            case R.id.tv_submit:
                // Double taps on submit are ignored.
                if (DoubleUtils.isFastDoubleClick()) {
                    break;
                }
                //预约页面
                if(!App.is_login()){
                    // A user who is not logged in is sent to LoginActivity and does not reach
                    // booking in the same tap.
                    ToastUtil.showShortToast("请先登录");
                    startActivity(new Intent(mContext,LoginActivity.class));
                }else {
                    // Booking uses details_id from the last loaded entity, which is "" before any
                    // load succeeds, with type "1".
                    startActivity(new Intent(mContext, SelectDateActivity.class).putExtra("id", details_id).putExtra("type", "1"));
                }
                break;
        }
    }

    /**
     * A new popup is built each time a dialog opens; these fields keep the latest one so its own
     * buttons can dismiss it.
     */
    private PopupWindow sharePopupWindow;
    private PopupWindow servicePopupWindow;
    /**
     * Id of the car actually shown; used to mark the sibling strip and to start booking.
     */
    private String details_id="";
    private String share_title = "";//分享标题
    private String share_image = "";//分享图标
    private String share_url = "";//分享路径
    private String share_content = "";//分享内容
    private String share_path = "";//代码路径

    /**
     * Presenter callback carrying the loaded car. A null entity closes the dialog and the screen.
     * Otherwise each section is refilled, the H5 page starts loading and a timer ensures the
     * dialog closes.
     */
    @Override
    public void car_get_car_data(CarDetailsEntity entity) {
        if (entity != null) {
            details_id = entity.getId();
            tv_title_title.setText(entity.getTitle());


            share_title = entity.getShare_title();
            share_image = entity.getShare_image();
            share_url = entity.getShare_url();
            share_content = entity.getShare_content();
            share_path = entity.getShare_path();
            if(entity.getUnit_list()!=null && !entity.getUnit_list().isEmpty()){
                //第一项单独显示在标题栏，其余进入列表
                tv_title_price.setText("¥"+entity.getUnit_list().get(0).getUnit_price());
                // With three price units, the title shows "¥" plus the first unit's price and
                // subList(1,3) puts the other two in the row. With one unit the row is cleared. A
                // null or empty unit list leaves both as they were.
                if(entity.getUnit_list().size()==1){
                    titlePriceAdapter.setList(null);
                }else {
                    titlePriceAdapter.setList(entity.getUnit_list().subList(1,entity.getUnit_list().size()));
                }
            }


            // A fresh banner adapter and click listener are created on every load.
            bannerAdapter = new CarDetailsPicTwoAdapter(mContext, entity.getPic_url_arr());
            rv_banner.setAdapter(bannerAdapter);
            bannerAdapter.setOnItemClickListener(new CarDetailsPicTwoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String pic_type, String video_url,String pic_url, int position) {
                    // Type "1" opens the photo preview at this position in pic_list; any other
                    // type opens the video player with the video and cover URLs.
                    if (pic_type.equals("1")) {
                        LookPictureUtils.previewPhoto(mContext, pic_list, position);
                    } else {
                        startActivity(new Intent(mContext, PlayVideoActivity.class).putExtra("video_url", video_url).putExtra("pic_url",pic_url));
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });

            // The index column lists the same banner entries, and the first one starts highlighted
            // to match the first banner page.
            indexAdapter.setList(entity.getPic_url_arr());
            if (!indexAdapter.getData().isEmpty()) {
                indexAdapter.getData().get(0).setSelect(true);
            }

            // Cleared first so a reload for another car does not append to the previous car's
            // URLs.
            pic_list.clear();
            for (int i = 0; i < entity.getPic_url_arr().size(); i++) {
                pic_list.add(entity.getPic_url_arr().get(i).getPic_url());
            }




            // The sibling strip appears only when there are at least two cars, and the entry whose
            // id equals details_id is marked. With one car or none, the strip is hidden and the
            // previous list stays in the adapter.
            if(entity.getCar_list().size()>1){
                ll_pic.setVisibility(View.VISIBLE);
                picAdapter.setList(entity.getCar_list());
                for (int i = 0; i < entity.getCar_list().size(); i++) {
                    if(TextUtils.equals(details_id,entity.getCar_list().get(i).getId())){
                        picAdapter.getData().get(i).setSelect(true);
                    }
                }
            }else {
                ll_pic.setVisibility(View.GONE);
            }
            //service
            serviceList=entity.getCar_service_list();

            // The timer counts 2000 ms with 1000 ms ticks that do nothing; onFinish closes the
            // dialog even if the page is still loading.
            mWebView.loadUrl(entity.getH5_car_info_url());
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }
                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }
            }.start();

            share_title=entity.getShare_title();
            share_content=entity.getShare_content();
            share_url=entity.getShare_url();

        } else {
            // Without data there is nothing to show, so the dialog is closed and the screen
            // finishes.
            dismissProgressDialog();
            finish();
        }
    }
    /**
     * Share thumbnails: bitmap is used for the mini-program share and circle_bitmap for the
     * timeline link share.
     */
    Bitmap circle_bitmap, bitmap;
    /**
     * Prepares the thumbnails from the share_image field stored by the last load, then builds the
     * share popup on the UI thread.
     */
    public void showShare(String title, String content, String link, String imageUrl) {
        if (TextUtils.isEmpty(share_image)) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        } else {
            // Glide delivers the image asynchronously, scaled to 500x400. A share tapped before it
            // arrives uses the bundled logo.
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            GlideApp.with(mContext).asBitmap().load(share_image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmap = StringUtils.scaleBitmap(resource, 500, 400);
                }
            });
        }
        // The timeline thumbnail is always the bundled logo.
        circle_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShareDialog();
            }
        });
    }

    /**
     * Opens the service popup on the UI thread, so it can be called from any thread.
     */
    public void showCarService() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCarServiceDialog();
            }
        });
    }

    /**
     * Builds a new bottom share popup with three actions: chat share, timeline share and copy
     * link.
     */
    private void showShareDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        sharePopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout mPopupWindow = rootView.findViewById(R.id.popupwindow);
        // The dim overlay stays visible until the dismiss listener hides it.
        mViewTranslucent.setVisibility(View.VISIBLE);
        // A tap on the popup's root area closes it.
        mPopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });
        rootView.findViewById(R.id.tv_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // Chat share sends the mini-program card, using the downloaded image when it has
                // arrived.
                to_share_wxMini(SendMessageToWX.Req.WXSceneSession);
            }
        });
        rootView.findViewById(R.id.tv_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                // Timeline share sends a link card with the logo thumbnail.
                to_share(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        rootView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies share_url from the last load.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", share_url));
                ToastUtil.showShortToast("已复制到剪切板" );
                sharePopupWindow.dismiss();
            }
        });
        // A background drawable is set, here a transparent one, so that outside touches can
        // dismiss the popup on older releases.
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        //popupWindow消失屏幕变为不透明
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        // update reapplies the settings changed after showAtLocation, such as the animation style,
        // to the popup already showing.
        sharePopupWindow.update();
    }

    /**
     * Shares share_path as a mini-program card if the installed WeChat supports it; otherwise it
     * shows a toast.
     */
    private void to_share_wxMini(int type) {
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            WeChatShareUtils.getInstance().shareMiniProgram(share_path, share_title, bitmap, share_content, type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能" );
        }
    }

    /**
     * Shares share_url as a web link, with the same WeChat support check as the mini-program
     * share.
     */
    private void to_share(int type) {
        if (WeChatShareUtils.getInstance().isSupportWX()) {
            WeChatShareUtils.getInstance().shareUrl(share_url, share_title, circle_bitmap, share_content, type);
        } else {
            ToastUtil.showShortToast("手机上微信版本不支持分享功能" );
        }
    }

    /**
     * Builds a new bottom popup whose list shows serviceList from the last load.
     */
    private void showCarServiceDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_car_service, null);
        servicePopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout mPopupWindow = rootView.findViewById(R.id.popupwindow);
        mViewTranslucent.setVisibility(View.VISIBLE);
        mPopupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicePopupWindow.dismiss();
            }
        });

        RecyclerView rv_service=rootView.findViewById(R.id.rv_service);
        rv_service.setLayoutManager(new LinearLayoutManager(mContext));
        // The one serviceAdapter is attached to each new popup's list and refilled, so it always
        // shows the current car's services.
        rv_service.setAdapter(serviceAdapter);
        serviceAdapter.setList(serviceList);

        servicePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        servicePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        servicePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        servicePopupWindow.setFocusable(true);
        servicePopupWindow.setOutsideTouchable(true);
        servicePopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        servicePopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        //popupWindow消失屏幕变为不透明
        servicePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewTranslucent.setVisibility(View.GONE);
            }
        });
        servicePopupWindow.update();
    }


    @Override
    public void onResume() {
        // The WebView is resumed before the base class's onResume and paused before its onPause.
        WebViewLifecycleUtils.onResume(mWebView);
        super.onResume();
    }

    @Override
    public void onPause() { //暂停网页中动画
        WebViewLifecycleUtils.onPause(mWebView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the WebView first, then stops the pending timer so its onFinish cannot run
        // after destruction, then closes any open dialog.
        WebViewLifecycleUtils.onDestroy(mWebView);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears the static handle as soon as the screen starts closing.
        carDetailsActivity=null;
        super.finish();
    }

    /**
     * Presenter errors are not handled on this screen.
     */
    @Override
    public void getError(int command) {

    }


    /**
     * Gives the contract the base class's lifecycle transformer, which ties observables to this
     * activity's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * The activity is its own contract view.
     */
    @Override
    public CarDetailsContract.View createView() {
        return this;
    }
}
