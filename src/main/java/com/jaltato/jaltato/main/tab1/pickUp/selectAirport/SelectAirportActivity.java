/*
 * Searches AMap input tips for places inside the chosen city and hands the tapped one back to the
 * main screen. On each resume, the city is read again from PreferencesManager and shown in
 * tv_city, and a tip query is sent with the current keywords. The async reply arrives in
 * onGetInputtips, which keeps only tips that have coordinates and fills the list. Typing, the
 * keyboard's search key and the search button all rewrite keywords and send the query again.
 * Tapping tv_city opens SelectCityActivity, which saves a new city, so the next onResume picks it
 * up and searches again.
 */
package com.jaltato.jaltato.main.tab1.pickUp.selectAirport;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.jaltato.jaltato.main.tab1.pickUp.map.MapContract;
import com.jaltato.jaltato.main.tab1.pickUp.map.MapPresenter;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class SelectAirportActivity extends BaseActivity<MapContract.View, MapContract.Presenter> implements MapContract.View, View.OnClickListener, Inputtips.InputtipsListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private GaoDeMapSearchAdapter searchAdapter;

    /**
     * Starts as a fixed default term so the first search on resume returns results before the user
     * types; any later search replaces it with the trimmed input.
     */
    private String keywords = "机场";
    /**
     * Filled from PreferencesManager in onResume and empty until then; it is sent both as the
     * query's city and back to MainActivity with the pick.
     */
    private String city = "";
    /**
     * Read from the launching intent and returned unchanged to setFragmentData, so the caller can
     * tell which field the pick is for; it stays null if the extra is absent.
     */
    private String type = "";

    @Override
    public MapContract.Presenter createPresenter() {
        return new MapPresenter(mContext);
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
    public int getLayoutId() {
        return R.layout.activity_tab1_select_airport;
    }

    @Override
    public void initData() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    public MapContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Clears the rows first so that an empty view can show; status 1 selects the error view, and
     * any other value selects the no-data view.
     */
    @Override
    public void getError(int status) {
        searchAdapter.setList(null);
        if (status == 1) {
            searchAdapter.setEmptyView(mErrorView);
        } else {
            searchAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAdapter = new GaoDeMapSearchAdapter(null);
        mRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false in both branches leaves the action unconsumed, so the keyboard's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索事件
                    keywords = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        hideSoftKeyBoard();
                        getData();
                    } else {
                        ToastUtil.showShortToast("请输入内容进行搜索");
                    }
                    return false;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, so each keystroke sends a new tip query; when the text is
            // emptied, only the clear icon is hidden and the old results stay.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                    keywords = et_search.getText().toString().trim();
                    getData();
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
        searchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the filtered list set in onGetInputtips, so every position
                // here has a non-null point.
                List<Tip> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // The pick is delivered and the screen closed only when
                        // MainActivity.instence is set; otherwise the tap does nothing.
                        if (MainActivity.instence != null) {
                            // Coordinates are turned into strings by concatenation, for example a
                            // latitude of 31.2 becomes "31.2", and are sent together with the
                            // tip's name and district, the current city and type.
                            MainActivity.instence.setFragmentData(type,
                                    data.get(position).getPoint().getLatitude() + "",
                                    data.get(position).getPoint().getLongitude() + "",
                                    data.get(position).getName(),
                                    data.get(position).getDistrict(),
                                    city);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the city here rather than in initData lets a choice made in SelectCityActivity
        // take effect when this screen comes back to the front.
        city = PreferencesManager.getInstance().getCity();
        tv_city.setText(city);
        getData();
    }

    /**
     * Each call builds a fresh query from the current keywords and city; setCityLimit(true) keeps
     * tips inside that city, and the reply comes back to this activity through onGetInputtips.
     */
    private void getData() {
        InputtipsQuery inputQuery = new InputtipsQuery(keywords, city);
        inputQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing the text triggers afterTextChanged with length 0, which hides this icon
            // without sending a query.
            case R.id.iv_clean:
                keywords = "";
                et_search.setText(keywords);
                break;
            // Opens the city picker; its result comes back through preferences and onResume, not
            // through an activity result.
            case R.id.tv_city:
                startActivity(SelectCityActivity.class);
                break;
            case R.id.tv_search:
                keywords = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    hideSoftKeyBoard();
                    getData();
                } else {
                    ToastUtil.showShortToast("请输入内容进行搜索");
                }
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int resultCode) {
        // Only 1000 counts as success; any other code shows the no-data view, the same as an empty
        // reply.
        if (resultCode == 1000) {// 正确返回
            if (list != null && list.size() > 0) {
                // 只保留带坐标的提示
                List<Tip> results = new ArrayList<>();
                // Tips without a point are dropped because a pick needs coordinates; if every tip
                // is dropped, the adapter gets an empty list.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPoint() != null) {
                        results.add(list.get(i));
                    }
                }
                searchAdapter.setList(results);
            } else {
                searchAdapter.setList(null);
                searchAdapter.setEmptyView(mNoDataView);
            }
        } else {
            searchAdapter.setList(null);
            searchAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void car_get_poi_info(LocationEntity entity) {

    }

    @Override
    public void car_get_search_list(BaseListEntity entity) {

    }
}
