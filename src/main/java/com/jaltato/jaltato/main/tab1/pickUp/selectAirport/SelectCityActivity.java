/*
 * Lets the user pick the city that the search screens use, and saves it to PreferencesManager. The
 * city list is requested through the presenter with the current keywords. The reply, in
 * car_get_city_list, fills the main list, the letter index and the hot-city grid, which sits in a
 * header above the main list. Choosing a city from the location row, the hot grid or the main list
 * stores its name, moves the map in GaoDeMapActivity when that screen exists and both coordinates
 * are present, then closes this screen. The index shares the main list's data, so tapping an index
 * entry scrolls the main list to the matching row, shifted by one for the header.
 */
package com.jaltato.jaltato.main.tab1.pickUp.selectAirport;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.App;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.SelectCityEntity;
import com.jaltato.jaltato.main.tab1.adapter.CityIndexAdapter;
import com.jaltato.jaltato.main.tab1.adapter.SelectCityAdapter;
import com.jaltato.jaltato.main.tab1.adapter.SelectCityHotAdapter;
import com.jaltato.jaltato.main.tab1.pickUp.map.GaoDeMapActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.PreferencesManager;
import com.jaltato.jaltato.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SelectCityActivity extends BaseActivity<SelectCityContract.View, SelectCityContract.Presenter> implements SelectCityContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_index)
    RecyclerView rv_index;
    private SelectCityAdapter mAdapter;
    private CityIndexAdapter indexAdapter;
    private SelectCityHotAdapter hotAdapter;
    private LinearLayoutManager layoutManager;
    private TextView tv_location_city;
    private TextView tv_city_contents;
    private RecyclerView rv_hot;
    /**
     * Empty at start, so the first request sends an empty city_name; it changes only on a keyboard
     * search with non-empty text.
     */
    private String keywords = "";
    private String city = "";

    @Override
    public SelectCityContract.Presenter createPresenter() {
        return new SelectCityPresenter(mContext);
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
        return R.layout.activity_tab1_select_city;
    }

    @Override
    public void initData() {
        // Sends the first list request; the reply writes into adapters and header views made in
        // initViews, which must exist by the time it arrives.
        getData();
    }

    @Override
    public SelectCityContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Errors leave the screen as it is; nothing is cleared or shown.
     */
    @Override
    public void getError(int status) {

    }

    @Override
    public void initViews() {
        // The header is inflated with no parent and added to mAdapter below, so it scrolls with
        // the list and takes position 0, which the index scroll has to skip.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_tab1_select_city, null);
        tv_location_city = headView.findViewById(R.id.tv_location_city);
        tv_city_contents = headView.findViewById(R.id.tv_city_contents);
        rv_hot = headView.findViewById(R.id.rv_hot);
        hotAdapter = new SelectCityHotAdapter(null);
        // Hot cities are laid out three to a row.
        rv_hot.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv_hot.setAdapter(hotAdapter);
        // The location row shows the stored location city, which can differ from the currently
        // chosen city.
        tv_location_city.setText(PreferencesManager.getInstance().getLocationCity());
        headView.findViewById(R.id.ll_location_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the location row copies the location city into the chosen city; the map
                // moves only when App.lat and App.lng are both non-empty, since Double.valueOf
                // throws on an empty string.
                PreferencesManager.getInstance().setCity(PreferencesManager.getInstance().getLocationCity());
                if (GaoDeMapActivity.mapActivity != null) {
                    if(!TextUtils.isEmpty(App.lat)&&!TextUtils.isEmpty(App.lng)){
                        GaoDeMapActivity.mapActivity.moveMap(Double.valueOf(App.lat), Double.valueOf(App.lng));
                    }
                }
                finish();
            }
        });
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectCityAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        rv_index.setLayoutManager(new LinearLayoutManager(mContext));
        indexAdapter = new CityIndexAdapter(null);
        rv_index.setNestedScrollingEnabled(false);
        rv_index.setAdapter(indexAdapter);
    }

    @Override
    public void initListeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the airport screen, searching here runs only on the keyboard's search
                // key; typing alone does not request the list.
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

            @Override
            public void afterTextChanged(Editable editable) {
                // Only toggles the clear icon.
                if (editable.length() > 0) {
                    iv_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_clean.setVisibility(View.GONE);
                }
            }
        });
        hotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SelectCityEntity.HotListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.ll_layout:
                        // The choice is applied only when isFastDoubleClick returns false; a
                        // rejected tap neither saves a city nor closes the screen.
                        if(!DoubleUtils.isFastDoubleClick()){
                            PreferencesManager.getInstance().setCity(data.get(position).getCity_name());
                            if (GaoDeMapActivity.mapActivity != null) {
                                // Same empty check as the location row, so a hot city without
                                // coordinates is still saved but the map stays where it is.
                                if(!TextUtils.isEmpty(data.get(position).getLat())&&!TextUtils.isEmpty(data.get(position).getLng())){
                                    GaoDeMapActivity.mapActivity.moveMap(Double.valueOf(data.get(position).getLat()), Double.valueOf(data.get(position).getLng()));
                                }
                            }
                            finish();
                        }
                        break;
                }
            }
        });
        indexAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SelectCityEntity.DatalistBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_brand_pinyin:
                        // Clears the flag on every entry, then sets it on the tapped one, so
                        // exactly one index entry is marked before the redraw.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                        indexAdapter.notifyDataSetChanged();
                        // 列表带一个头部，位置需加一
                        layoutManager.scrollToPositionWithOffset(position + 1, 0);
                        break;
                }
            }
        });
        mAdapter.setOnEditClickListener(new SelectCityAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(final int pos, String cityName, String cityId, String lat, String lng, View view) {
                // Same steps as the other two pickers: save the name, move the map when both
                // coordinates are non-empty, then close.
                PreferencesManager.getInstance().setCity(cityName);
                if (GaoDeMapActivity.mapActivity != null) {
                    if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)){
                        GaoDeMapActivity.mapActivity.moveMap(Double.valueOf(lat), Double.valueOf(lng));
                    }
                }
                finish();
            }
        });
    }

    /**
     * Sends keywords to the presenter, which answers through car_get_city_list on success.
     */
    private void getData() {
        mPresenter.car_get_city_list(keywords);
    }

    @Override
    public void onClick(View id) {
        switch (id.getId()) {
            // Only the back button is handled.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void car_get_city_list(SelectCityEntity bean) {
        // A null entity leaves the lists and the header text as they were.
        if (bean != null) {
            tv_city_contents.setText(bean.getShop_city_contents());
            List<SelectCityEntity.DatalistBean> list = bean.getDatalist();
            List<SelectCityEntity.HotListBean> listHot = bean.getHot_list();
            // The same list goes to both the main adapter and the index adapter, which keeps an
            // index position equal to the matching row's position in the main list before the
            // header shift.
            mAdapter.setList(list);
            indexAdapter.setList(list);
            hotAdapter.setList(listHot);
        }
    }
}
