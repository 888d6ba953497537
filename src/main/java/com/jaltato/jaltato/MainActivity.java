/*
 * Runs the app's main screen: a bottom bar of five tabs bound to a view pager of fragments, where
 * every tab except the first requires login. Setup starts the crash reporting, push and analytics
 * SDKs. It also asks for location permission and, once granted, gets one high-accuracy fix from
 * the AMap client, loads the customer-service phone number, and shows the floating window if
 * overlay permission allows. Data setup then registers a local-broadcast receiver for push
 * messages and checks the server version; the home advert dialog is fetched only when no newer
 * version is offered. Location results go to static fields, to App.lat/App.lng and to saved
 * preferences. Other code reaches the current instance through the static instence field and
 * pushes data into the home and trusteeship fragments with the forwarding methods.
 */
package com.jaltato.jaltato;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.base.ObserverResponseListener;
import com.jaltato.jaltato.base.ProgressObserver;
import com.jaltato.jaltato.entity.ActivityEntity;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.entity.VersionEntity;
import com.jaltato.jaltato.main.tab1.HomeActivityDialog;
import com.jaltato.jaltato.main.tab1.HomeFragment;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.main.tab2.CarCircleFragment;
import com.jaltato.jaltato.main.tab3.TrusteeshipFragment;
import com.jaltato.jaltato.main.tab4.ChatListFragment;
import com.jaltato.jaltato.main.tab5.MineFragment;
import com.jaltato.jaltato.main.tab5.coupon.CouponActivity;
import com.jaltato.jaltato.main.tab5.dialog.HintDialog;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.service.UpdateService;
import com.jaltato.jaltato.service.jPushEntity;
import com.jaltato.jaltato.utils.DataCleanManager;
import com.jaltato.jaltato.utils.LogUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.widget.FloatWindow;
import com.jaltato.jaltato.widget.pageNavigationView.MyViewPagerAdapter;
import com.jaltato.jaltato.widget.pageNavigationView.NoTouchViewPager;
import com.jaltato.jaltato.widget.pageNavigationView.SpecialTab;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private static String TAG = "MainActivity";
    @BindView(R.id.mNoTouchViewPager)
    NoTouchViewPager mNoTouchViewPager;
    @BindView(R.id.mPageNavigationView)
    PageNavigationView mPageNavigationView;
    /**
     * Fragments in tab order: 0 home, 1 car circle, 2 trusteeship, 3 chat list, 4 mine. These
     * positions must match the navigation items added in initViews and the indices passed to
     * selectPage and setMessageNumber.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private NavigationController navigationController;
    private HomeFragment homeFragment;
    private CarCircleFragment carCircleFragment;
    private TrusteeshipFragment trusteeshipFragment;
    private ChatListFragment chatListFragment;
    private MineFragment mineFragment;
    //地址定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Latest successful fix from the location listener. It is also copied as strings into App.lat
     * and App.lng.
     */
    private Double lat, lng;//经纬度
    public static LatLng mLatLng;
    /**
     * Shared location text for other screens. city is overwritten on each successful fix, and
     * address keeps the placeholder text until one arrives.
     */
    public static String province = "";//地址城市
    public static String city = "";
    public static String address = "正在定位...";//全地址
    //定位监听
    public AMapLocationListener mLocationListener;
    /**
     * Set in getLayoutId to the most recently created MainActivity, so other classes can call the
     * public forwarding methods on it.
     */
    public static MainActivity instence;

    /**
     * Tab index last accepted by the login gate. It starts at 0, the home tab, so a refused tab
     * falls back there when nothing else was chosen.
     */
    private int lastIndex = 0;

    @Override
    public int getLayoutId() {
        // Records this instance in the static field each time the base class asks for the layout.
        instence = this;
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        //Bugly初始化
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //极光推送初始化
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        // Default style for notifications the push SDK posts: logo as the status-bar icon, lights
        // plus auto-cancel on tap, and vibration and lights from the system defaults.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.icon_logo;
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;  //闪灯，点击后自动清除
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 震动与闪灯
        JPushInterface.setDefaultPushNotificationBuilder(builder);

        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);//调试阶段设置为true
        // Five items are added in the same order as mFragmentList. The item count is handed to the
        // pager adapter below, so the two lists must keep the same length and order.
        navigationController = mPageNavigationView.custom()
                .addItem(newItem(R.mipmap.icon_nav1, R.mipmap.icon_nav1_select, "首页"))
                .addItem(newItem(R.mipmap.icon_nav2, R.mipmap.icon_nav2_select, "车圈"))
                .addItem(newItem(R.mipmap.icon_nav3, R.mipmap.icon_nav3_select, "托管"))
                .addItem(newItem(R.mipmap.icon_nav4, R.mipmap.icon_nav4_select, "消息"))
                .addItem(newItem(R.mipmap.icon_nav5, R.mipmap.icon_nav5_select, "我的"))
                .build();
        //添加fragment
        mFragmentList.clear();
        // Each fragment is built only while its field is null. A repeated initViews therefore
        // reuses the same instances and, after the clear above, refills the list without
        // duplicates.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (carCircleFragment == null) {
            carCircleFragment = new CarCircleFragment();
        }
        if (trusteeshipFragment == null) {
            trusteeshipFragment = new TrusteeshipFragment();
        }
        if (chatListFragment == null) {
            chatListFragment = new ChatListFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }

        mFragmentList.add(homeFragment);
        mFragmentList.add(carCircleFragment);
        mFragmentList.add(trusteeshipFragment);
        mFragmentList.add(chatListFragment);
        mFragmentList.add(mineFragment);

        /**
         * 添加fragment
         * */
        mNoTouchViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The offscreen limit above equals the page count (5), so every fragment stays alive once
        // created and tab switches do not recreate it. The adapter gets the navigation item count
        // as its page count.
        mNoTouchViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), navigationController.getItemCount(), mFragmentList));
        mNoTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", position + "");
                // Because pages are kept alive, selection brings no new lifecycle call. Calling
                // onHiddenChanged(false) on the selected fragment gives it a hook each time it
                // becomes the current page.
                mFragmentList.get(position).onHiddenChanged(false);//用fragment的监听方法实现页面刷新
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        /**
         * 添加设置监听
         * */
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Only the first tab (index 0) is open without login. Choosing any other tab opens
                // the login screen and turns back to the tab of lastIndex, which stays unchanged.
                if (index >= 1 && !App.is_login()) {
                    ToastUtil.showShortToast("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    // Moves the pager back to the last allowed page. lastIndex is not changed in
                    // this branch, so a second refused tap returns to the same page.
                    selectPage(lastIndex);
                } else {
                    lastIndex = index;
                }
            }

            @Override
            public void onRepeat(int index) {
            }

        });

        /**
         * 重点配置ViewPager
         * */
        navigationController.setupWithViewPager(mNoTouchViewPager);
        // Opens on the home tab, the only one usable without login.
        mNoTouchViewPager.setCurrentItem(0);
        /**
         * 获取定位
         * */
        getLocation();
        // The location request, the phone lookup and the floating-window check are each started
        // here without waiting for one another; the first two finish in asynchronous callbacks.
        getServicePhone();

        doShowFloatWindow();
    }

    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * screen.
     */
    protected final int REQUEST_CODE_OVERLAY_PERMISSION = 1002;
    /**
     * True after the user was sent to overlay settings and until onActivityResult runs. It keeps
     * the hint dialog from being offered again during that time.
     */
    protected boolean requestOverlayPermission;
    /**
     * On Android 6.0 and above the window is shown only if overlay permission is already granted;
     * otherwise a hint dialog offers the settings page. Below 6.0 the permission comes with
     * installation, so the window is shown directly. A granted result returns through
     * onActivityResult, which calls this method again.
     */
    public void doShowFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                showFloatWindow();
            } else if (!requestOverlayPermission){
                try {
                    // The hint is shown at most once per activity instance: is_show becomes "1"
                    // after the first show and nothing here sets it back.
                    if (is_show.equals("1"))return;
                    HintDialog dialog = new HintDialog(mContext,"当前App未被授予悬浮窗权限\n去开启");
                    dialog.setClickListener(new HintDialog.ClickListener() {
                        @Override
                        public void onClick(String text) {
                            // Opens the system overlay-permission page for this package. The
                            // outcome arrives in onActivityResult under
                            // REQUEST_CODE_OVERLAY_PERMISSION.
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                            requestOverlayPermission = true;
                        }
                    });
                    dialog.show();
                    is_show = "1";
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        } else {//Android 6.0以下，直接显示
            showFloatWindow();
        }
    }
    /**
     * Marker for the one-time overlay hint: "0" means not yet shown, "1" means shown.
     */
    private String is_show = "0";

    public void showFloatWindow() {
        // Both show and dismiss work through the FloatWindow instance returned for this context.
        FloatWindow.getInstance(mContext).show();
    }

    public void dismissFloatWindow() {
        FloatWindow.getInstance(mContext).dismiss();
    }

    /**
     * 获取定位权限
     */
    private void getLocation() {
        // Both location permissions are requested as one combined result, so onNext fires once and
        // granted is true only when both are granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            // Without permission the location client is never created, so the
                            // location fields keep their defaults; for example, address keeps its
                            // placeholder text.
                            initGaoDeMap();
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

    //地址定位
    private void initGaoDeMap() {
        // Privacy consent is reported to the map SDK before the location client is created below.
        // Any failure here is only printed, and setup continues.
        try {
            //在定位之前设置同意隐私政策
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                        // Only error code 0 counts as success. Any other code is logged with its
                        // info and leaves the previous values untouched.
                        lat = aMapLocation.getLatitude();
                        lng = aMapLocation.getLongitude();
                        App.lat = lat + "";
                        App.lng = lng + "";
                        city = aMapLocation.getCity();
                        address = aMapLocation.getAddress();
                        String locationStr = address + " lat=" + String.valueOf(lat) + " lng=" + String.valueOf(lng);
                        LogUtils.e("locationStr", locationStr);
                        // Coordinates and address are saved, and the client stopped, only when an
                        // address came back. A fix without an address updates the fields in memory
                        // but not preferences.
                        if (!TextUtils.isEmpty(address)) {
                            PreferencesManager.getInstance().setLocationAddress(address);
                            PreferencesManager.getInstance().setLocationLat(lat + "");
                            PreferencesManager.getInstance().setLocationLng(lng + "");
                            // City is written only when preferences hold none yet, so a city
                            // stored earlier is not replaced by the located one.
                            if (TextUtils.isEmpty(PreferencesManager.getInstance().getCity())) {
                                PreferencesManager.getInstance().setCity(city);
                            }
                            // Stopping and destroying the client after the first fix with an
                            // address ends location for this activity; another fix needs
                            // initGaoDeMap to run again.
                            mLocationClient.stopLocation();
                            mLocationClient.onDestroy();
                        }
                    } else {//定位失败——错误流程
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        try {
            // Uses the application context, so the client is not tied to this activity's context.
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // The option object is applied and location started here with its initial settings. It is
        // then configured below, applied again and started again.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否返回最近3s内的缓存结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Builds one bottom-tab item from a normal icon, a selected icon and a label, with grey text
     * by default and black when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab mainTab = new SpecialTab(this);
        mainTab.initialize(drawable, checkedDrawable, text);
        mainTab.setTextDefaultColor(ContextCompat.getColor(mContext, R.color.c_666));
        mainTab.setTextCheckedColor(ContextCompat.getColor(mContext, R.color.black));
        return mainTab;
    }

    /**
     * item消息数量
     */
    public void setMessageNumber(int position, long num) {
        try {
            // The long count is narrowed to int before it reaches the controller. Any exception
            // from the controller is swallowed, so callers need no checks.
            navigationController.setMessageNumber(position, (int) num);
        } catch (Exception e) {
        }
    }

    public void selectPage(int index) {
        // Switches the visible page. The login gate uses it to return to lastIndex, and other code
        // holding instence can use it to change tabs.
        mNoTouchViewPager.setCurrentItem(index);
    }

    public void getServicePhone() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The user id goes both into the parameter list given to Api.getUrl and into the call
        // itself.
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService()
                .user_get_customer_phone(Api.getUrl(Api.WsMethod.user_get_customer_phone, nameValuePairs), App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        JsonParser jsonParser = new JsonParser();
                        // Gson's toString on the code element returns its JSON text, so this
                        // matches a numeric 0 but not the quoted string "0". The same check is
                        // used in each request below.
                        String code = jsonParser.parse(response).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {
                            // The data object is parsed as MineEntity, and only its customer phone
                            // is kept in preferences.
                            MineEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), MineEntity.class);
                            if (entity != null) {
                                PreferencesManager.getInstance().setCustomer_phone(entity.getCustomer_phone());
                            }

                        }
                    }

                    // Request errors are ignored, so the stored phone number keeps its previous
                    // value.
                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, true, "正在加载..."));
    }

    /**
     * Forwarding methods for code that holds instence. Each checks the fragment field for null,
     * because fragments are created only in initViews, and otherwise does nothing.
     */
    public void showView(boolean isShow) {
        if (homeFragment != null) {
            homeFragment.showView(isShow);
        }
    }

    public void setData(List<SearchPickEntity> selectList, int position) {
        if (homeFragment != null) {
            homeFragment.setData(selectList, position);
        }
    }

    public void setCouponIntegralPrice(String couponTitle, Double couponIntegral, Double couponPrice) {
        if (homeFragment != null) {
            homeFragment.setCouponIntegralPrice(couponTitle, couponIntegral, couponPrice);
        }
    }

    public void setFragmentData(String url_type, String url, String selectNum, String cosNum, String couponNum, String userCtrl) {
        if (homeFragment != null) {
            homeFragment.setFragmentData(url_type, url, selectNum, cosNum, couponNum, userCtrl);
        }
    }

    public void setFragmentSelect(String position) {
        if (homeFragment != null) {
            homeFragment.setFragmentSelect(position);
        }
    }

    public void cleanFragmentDate(String position) {
        if (homeFragment != null) {
            homeFragment.cleanFragmentDate(position);
        }
    }

    public void setCoupon(String id, String title, String integral, String price) {
        if (homeFragment != null) {
            homeFragment.setCoupon(id, title, integral, price);
        }
    }

    /**
     * Same null-guarded forwarding, to the trusteeship tab.
     */
    public void setTrusteeshipRefresh(){
        if (trusteeshipFragment != null) {
            trusteeshipFragment.setRefresh();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initData() {
        // Registers the push receiver that onDestroy unregisters, then starts the version check,
        // which decides whether the advert dialog is fetched.
        registerMessageReceiver();
        checkVersion();
    }

    /**
     * Fetches the home advert and shows its dialog only when the code is 0, data parses, and
     * is_eject_advert equals "1". It is called only from checkVersion, when no update is offered.
     */
    private void getActivityDialog() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService()
                .car_get_index_advert_data(Api.getUrl(Api.WsMethod.car_get_index_advert_data, nameValuePairs), App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        JsonParser jsonParser = new JsonParser();
                        String code = jsonParser.parse(response).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {
                            ActivityEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), ActivityEntity.class);
                            if (entity != null) {
                                if (TextUtils.equals(entity.getIs_eject_advert(), "1")) {
                                    showActivityDialog(entity.getPic_url(), entity.getSkip_type(), entity.getData_id(), entity.getDetail_url());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, true, "正在加载..."));
    }

    @Override
    public void initListeners() {

    }

    //获取系统当前日期
    public static String getSystemDate() {
        // Formats the current time in the device's default time zone as a four-digit year,
        // two-digit month and two-digit day joined by dashes. A new formatter is built on every
        // call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    /**
     * What a tap on the advert image does depends on type: "1" opens car details for data_id, "2"
     * claims the coupon with data_id as its id, and "3" opens detail_url in the web view. Any
     * other value does nothing on tap.
     */
    private void showActivityDialog(String pic_url, String type, String data_id, String detail_url) {
        HomeActivityDialog dialog = new HomeActivityDialog(mContext, pic_url);
        dialog.setClickListener(new HomeActivityDialog.ClickListener() {
            @Override
            public void onClick() {
                if (TextUtils.equals(type, "1")) {
                    // car_model_id is passed as "0" with the record id in "id", the same extras
                    // used when a push message opens car details.
                    startActivity(new Intent(mContext, CarDetailsActivity.class)
                            .putExtra("car_model_id", "0")
                            .putExtra("id", data_id));
                } else if (TextUtils.equals(type, "3")) {
                    MyWebViewActivity.startAction(mContext, detail_url);
                } else if (TextUtils.equals(type, "2")) {
                    createCoupon(data_id);
                }
            }
        });
        dialog.show();
    }

    /**
     * Claims coupon id for the current user. On code 0 it toasts success and opens the coupon
     * list; otherwise it toasts the server's message element.
     */
    private void createCoupon(String id) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService()
                .coupon_create_coupon_receive(Api.getUrl(Api.WsMethod.coupon_create_coupon_receive, nameValuePairs), id, App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        JsonParser jsonParser = new JsonParser();
                        String code = jsonParser.parse(response).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {
                            ToastUtil.showShortToast("领取成功");
                            startActivity(CouponActivity.class);
                        } else {
                            ToastUtil.showShortToast(jsonParser.parse(response).getAsJsonObject().get("message").toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, true, "正在加载..."));
    }

    private void checkVersion() {
        // The installed version code is read before the request and compared inside the callback.
        int version_code = DataCleanManager.getVersionCode(mContext);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));
        Api.getApiService()
                .version_getandroid(Api.getUrl(Api.WsMethod.version_getandroid, nameValuePairs), App.getAppUserId())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(mContext, new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String response) {
                        JsonParser jsonParser = new JsonParser();
                        String code = jsonParser.parse(response).getAsJsonObject().get("code").toString();
                        if (code.equals("0")) {
                            VersionEntity entity = new Gson().fromJson(new JsonParser().parse(response).getAsJsonObject().get("data").toString(), VersionEntity.class);
                            if (entity != null) {
                                LogUtils.d(TAG, "versionCode=" + version_code + " Ver_code=" + entity.getVer_code());
                                // Server ver_code is parsed as an int and must be strictly
                                // greater. For example, installed 5 against "6" offers the update,
                                // while "5" or "4" fetches the advert instead.
                                if (version_code < Integer.parseInt(entity.getVer_code())) {
                                    updateApp(entity.getApp_name(), entity.getLink_url(), entity.getNotice());
                                } else {
                                    // The advert is requested whenever no update is offered: equal
                                    // or older server version, missing data, or a non-zero code.
                                    // On a request error neither dialog appears.
                                    getActivityDialog();
                                }
                            } else {
                                getActivityDialog();
                            }
                        } else {
                            getActivityDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false, true, "正在加载..."));
    }

    /**
     * The positive button starts UpdateService with the download URL under "FileSrc" and the name
     * under "AppName". The neutral button only closes the dialog, so the offer comes back the next
     * time this activity runs initData.
     */
    private void updateApp(String appName, String downUrl, String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("更新提示");
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动服务，下载APP
                Intent intent = new Intent(MainActivity.this, UpdateService.class);
                intent.putExtra("FileSrc", downUrl);
                intent.putExtra("AppName", appName);
                startService(intent);
            }
        });
        mBuilder.setNeutralButton("下次提醒", null);
        mBuilder.create().show();
    }

    /**
     * 监听Back键按下事件:
     * 回到系统桌面，不关闭当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // tabs remain as they were; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainActivity", "onActivityResult: " + requestCode + ", result code: " + resultCode);
        // Only the overlay request is handled. On 6.0 and above the pending flag is cleared before
        // the re-check; if permission is now granted, doShowFloatWindow takes its direct show
        // branch, otherwise a toast explains it is still missing.
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestOverlayPermission = false;
                if (Settings.canDrawOverlays(this)) {
                    doShowFloatWindow();
                } else {
                    ToastUtil.showShortToast("当前App未被授予悬浮窗权限");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver created in registerMessageReceiver before the base class tears
        // down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Action of the local broadcast that MessageReceiver handles. The broadcast carries its
     * payload under KEY_EXTRAS, which is read as a JSON string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.jaltato.jaltato.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Builds a new receiver each call and registers it only with the local broadcast manager, so
     * it sees broadcasts sent inside this app, not system-wide ones.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner receiver: for the matching action it hands the extras string to setAnimation. Any
     * exception during handling is swallowed, so a bad message never reaches the caller.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    setAnimation(extras);
                }
            } catch (Exception e) {
            }
        }
    }

    private MessageReceiver mMessageReceiver;

    /**
     * Reads skip_type and event_id from the push extras JSON and opens a screen. "1" opens
     * event_id as a URL in the web view, "2" opens car details with id event_id, and any other
     * value opens nothing. For example, extras {"skip_type":"2","event_id":"15"} open car details
     * for id "15".
     */
    private void setAnimation(String extras) {
        jPushEntity jPushEntity = new jPushEntity();
        try {
            JSONObject json = new JSONObject(extras);
            Log.d("customer", json.toString());
            // Keys that are absent or JSON null are skipped, leaving those entity fields as the
            // new entity had them.
            if (!json.isNull("skip_type")) {
                jPushEntity.setSkip_type(json.getString("skip_type"));
            }
            if (!json.isNull("event_id")) {
                jPushEntity.setEvent_id(json.getString("event_id"));
            }
        } catch (JSONException e) {
            // On a parse error the message is toasted, and the branch below still runs with
            // whatever fields were set before the error.
            ToastUtil.showShortToast(e.getMessage());
        }
        String skip_type = jPushEntity.getSkip_type();
        String event_id = jPushEntity.getEvent_id();
        if (TextUtils.equals(skip_type, "1")) {
            //活动
            MyWebViewActivity.startAction(mContext, event_id);
        } else if (TextUtils.equals(skip_type, "2")) {
            //京品车
            startActivity(new Intent(mContext, CarDetailsActivity.class).putExtra("car_model_id", "0").putExtra("id", event_id));
        }
    }
}
