/*
 * Lets the user pick a point on an AMap map and hands its coordinates, address and name to another
 * screen. Once both location permissions are granted, initLocation creates the reverse geocoder
 * and wires the map listeners. A finished camera move, an own-location fix or a moveMap call each
 * sends a reverse-geocode query, and onRegeocodeSearched then overwrites name, address and
 * city_name. The search box asks for input tips limited to the stored city, and tapping a tip
 * moves the map there. The submit button passes the shared lat, lng, address and name fields to a
 * static screen instance chosen by type, then finishes.
 */
package com.jaltato.jaltato.main.tab1.pickUp.map;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.LocationEntity;
import com.jaltato.jaltato.main.tab1.adapter.GaoDeMapSearchAdapter;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SubmitOrderActivity;
import com.jaltato.jaltato.main.tab1.pickUp.selectAirport.SelectCityActivity;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the geocode and the input-tip listener interfaces, so the asynchronous results
 * of its own queries come back to this activity.
 */
public class GaoDeMapActivity extends BaseActivity<MapContract.View, MapContract.Presenter> implements MapContract.View, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    private static String TAG = "GaoDeMapActivity";
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.map_view)
    MapView mMapView;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private RegeocodeQuery query;
    private MyLocationStyle myLocationStyle;
    private LatLng mLatLng;
    private double lat;
    private double lng;
    private GaoDeMapSearchAdapter searchAdapter;
    /**
     * Whatever was written last wins here: a tapped tip or a reverse-geocode result. An empty
     * address blocks submitting.
     */
    private String name = "";
    private String address = "";
    private String city_name = "";
    /**
     * True while the result list is shown; it makes the tv_search button act as a cancel button.
     */
    private boolean is_Search = false;
    private String keywords = "";
    /**
     * Intent extra that picks the button label and which screen receives the result on submit.
     */
    private String type = "";
    /**
     * Holds this instance from getLayoutId until onDestroy clears it.
     */
    public static GaoDeMapActivity mapActivity;
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map must exist before getLocation, because the permission callback can go straight
        // into initLocation, which uses aMap.
        initMap(savedInstanceState);
        getLocation();
    }

    @Override
    public int getLayoutId() {
        mapActivity = this;
        return R.layout.activity_tab1_gaode_map;
    }

    @Override
    public MapContract.Presenter createPresenter() {
        return new MapPresenter(mContext);
    }

    @Override
    public MapContract.View createView() {
        return this;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        // Types "1", "3", "5" and "7" label the button as the start point; any other type labels
        // it as the end point.
        if (type.equals("1") || type.equals("3") || type.equals("5") || type.equals("7")) {
            tv_submit.setText("设为起点");
        } else {
            tv_submit.setText("设为终点");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; only onGetInputtips fills it.
        searchAdapter = new GaoDeMapSearchAdapter(null);
        mRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListeners() {

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = et_search.getText().toString().trim();
                    //搜索动作具体处理代码
                    if (!TextUtils.isEmpty(keywords)) {
                        hideSoftKeyBoard();
                        setSearch();
                    } else {
                        ToastUtil.showShortToast("请输入内容进行搜索");
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a new tip request, so each keystroke sends a query.
                // Clearing the text only hides the clear icon; it leaves the result list as it is.
                if (editable.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                    keywords = et_search.getText().toString().trim();
                    //搜索动作具体处理代码
                    setSearch();

                } else {
                    iv_clean.setVisibility(View.GONE);
                }

            }
        });

        searchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<Tip> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        name = data.get(position).getName();
                        address = data.get(position).getAddress();
                        tv_name.setText(name);
                        tv_address.setText(address);
                        // getPoint is non-null here, because onGetInputtips drops tips without a
                        // point before they reach the adapter.
                        lat = data.get(position).getPoint().getLatitude();
                        lng = data.get(position).getPoint().getLongitude();
                        // moveMap also starts a reverse geocode, so the tip's name and address
                        // shown above are soon replaced by the geocoded ones.
                        moveMap(lat, lng);
                        ll_list.setVisibility(View.GONE);
                        is_Search = false;
                        tv_search.setText("搜索");
                        hideSoftKeyBoard();

                        break;

                    default:
                        break;
                }
            }
        });
    }


    /**
     * Switches the screen into search mode, then asks for tips limited to the city saved in
     * PreferencesManager. The results arrive in onGetInputtips.
     */
    private void setSearch() {
        is_Search = true;
        tv_search.setText("取消");
        ll_list.setVisibility(View.VISIBLE);
        InputtipsQuery inputquery = new InputtipsQuery(keywords, PreferencesManager.getInstance().getCity());
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }


    /**
     * The MapView must get onCreate with the saved state before getMap returns a usable map. The
     * null check keeps an existing map.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不要忘记
        mMapView.onDestroy();
        myLocationStyle = null;
        // Clears the static reference so the destroyed activity is no longer reachable through it.
        mapActivity = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The city is read again on every resume, so a city chosen in SelectCityActivity shows up
        // here and is used by later searches.
        city = PreferencesManager.getInstance().getCity();
        tv_city.setText(city);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void getLocation() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // requestEachCombined emits one combined Permission, which is granted only when both
        // permissions are. If either is denied, nothing happens: there is no geocoder and no
        // listeners.
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            initLocation();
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

    private void initLocation() {
        // Both privacy settings are set before GeocodeSearch is built, since the SDK's own
        // comments say nothing should be initialized without them.
        try {
            /**
             * 设置是否已经包含高德隐私政策并弹窗展示显示用户查看，如果未包含或者没有通过用户同意，
             * 请勿初始化sdk相关内容，可以导致定位失败或其他未知错误。
             * */
            ServiceSettings.updatePrivacyShow(this, true, true);
            /**
             * 设置用户是否已同意高德隐私政策。
             * */
            ServiceSettings.updatePrivacyAgree(this, true);

            Log.e(TAG, "initLocation");
            geocoderSearch = new GeocodeSearch(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();

        // Only when both the lat and lng extras are empty does the map locate the device once.
        // Otherwise it moves to the passed point and shows the passed name and address.
        if (TextUtils.isEmpty(getIntent().getStringExtra("lat")) && TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            //定位一次，且将视角移动到地图中心点。
            myLocationStyle.myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
        } else {
            //只显示定位蓝点
            myLocationStyle.myLocationType(0);
            lat = Double.valueOf(getIntent().getStringExtra("lat"));
            lng = Double.valueOf(getIntent().getStringExtra("lng"));
            tv_name.setText(getIntent().getStringExtra("name"));
            tv_address.setText(getIntent().getStringExtra("address"));
            moveMap(lat, lng);
        }
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        // Each own-location fix reverse-geocodes the device position within a 200 m radius.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });

        //地图视角变化监听
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            //移动完成
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Drags, tip taps and moveMap all end here, so after any finished camera move lat
                // and lng equal the map centre, and that point is geocoded again.
                mLatLng = cameraPosition.target;
                lat = mLatLng.latitude;
                lng = mLatLng.longitude;
                Log.e(TAG, "lat = " + lat + " lng = " + lng);

                LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
                query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        });
        //实例化UiSettings类对象
        UiSettings uiSettings = aMap.getUiSettings();
        // 设置缩放按钮位置在右部
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_search:
                if (is_Search) {
                    ll_list.setVisibility(View.GONE);
                    is_Search = false;
                    tv_search.setText("搜索");
                } else {
                    keywords = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        hideSoftKeyBoard();
                        setSearch();
                    } else {
                        ToastUtil.showShortToast("请输入内容进行搜索");
                    }

                }
                break;
            case R.id.iv_clean:
                keywords = "";
                et_search.setText(keywords);
                ll_list.setVisibility(View.GONE);
                is_Search = false;
                tv_search.setText("搜索");
                break;

            case R.id.tv_city:
                startActivity(SelectCityActivity.class);
                break;
            case R.id.tv_submit:
                // address is set only by a tapped tip or a reverse-geocode result, so the user
                // cannot submit before either has happened.
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showShortToast("请先选择位置");
                    return;
                }
                // Types "9" and "10" go to SubmitOrderActivity without city_name; every other type
                // goes to MainActivity with it. If the target instance is null, nothing is sent,
                // but the screen still closes.
                if (type.equals("9") || type.equals("10")) {
                    if (SubmitOrderActivity.submitOrderActivity != null) {
                        // The coordinates are sent as strings, e.g. lat 31.2304 becomes "31.2304".
                        SubmitOrderActivity.submitOrderActivity.setFragmentData(type, lat + "", lng + "", address, name);
                    }
                } else {
                    if (MainActivity.instence != null) {
                        MainActivity.instence.setFragmentData(type, lat + "", lng + "", address, name, city_name);
                    }
                }

                finish();

                break;

            default:
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // 1000 is the AMap success code. On any other code, the earlier name and address stay as
        // they were.
        if (errorCode == 1000) {
            // name gets the full formatted address, while address is built only down to the
            // township, in province, city, district, township order.
            name = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            tv_name.setText(name);
            city_name = regeocodeResult.getRegeocodeAddress().getCity();
            address = regeocodeResult.getRegeocodeAddress().getProvince()
                    + city_name
                    + regeocodeResult.getRegeocodeAddress().getDistrict()
                    + regeocodeResult.getRegeocodeAddress().getTownship();
            tv_address.setText(address);

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Sets lat/lng at once, before the address arrives. The camera moves to zoom 15 with no tilt
     * or bearing. The address is looked up only once initLocation has created geocoderSearch.
     */
    public void moveMap(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
        LatLng latLng = new LatLng(lat, lng);
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
        }
        if (geocoderSearch != null) {
            LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
            query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }

    }


    @Override
    public void getError(int operation_Type) {
        searchAdapter.setList(null);
        if (operation_Type == 1) {
            searchAdapter.setEmptyView(mErrorView);
        } else {
            searchAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void car_get_search_list(BaseListEntity data) {

    }

    @Override
    public void car_get_poi_info(LocationEntity data) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 返回成功
            // Only tips with a point are kept, since tapping a tip reads its point. If every tip
            // lacks one, an empty list is set and this branch sets no empty view.
            if (tipList != null && tipList.size() > 0) {
                List<Tip> tips = new ArrayList<Tip>();
                for (int i = 0; i < tipList.size(); i++) {
                    if (tipList.get(i).getPoint() != null) {
                        tips.add(tipList.get(i));
                    }
                }
                searchAdapter.setList(tips);
            } else {
                searchAdapter.setList(null);
                searchAdapter.setEmptyView(mNoDataView);
            }

        } else {
            searchAdapter.setList(null);
            searchAdapter.setEmptyView(mNoDataView);
        }
    }
}
