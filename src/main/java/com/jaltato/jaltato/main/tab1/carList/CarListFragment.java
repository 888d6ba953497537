/*
 * Shows a paged two-column list of car models that the user narrows with a horizontal label strip,
 * a three-state price sort, a brand popup and a multi-section filter popup. Every filter lives in
 * a string field of the fragment; a change writes the field and calls refreshLayout.autoRefresh,
 * whose refresh listener resets pageNo to 1 and calls initList to send all fields to the
 * presenter. The presenter answers through car_get_car_model_list or getError, which replace or
 * append rows and close the refresh or load-more state. brand_get_list and
 * car_get_car_category_list only cache the data the two popups are built from, so neither popup
 * opens before its callback has run. While a popup is up, MainActivity.instence.showView(true) is
 * in effect, and the popup's dismiss listener undoes it.
 */
package com.jaltato.jaltato.main.tab1.carList;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.MainActivity;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.entity.CarLabelEntity;
import com.jaltato.jaltato.entity.CarListEntity;
import com.jaltato.jaltato.main.tab1.adapter.BrandHotAdapter;
import com.jaltato.jaltato.main.tab1.adapter.BrandIndexAdapter;
import com.jaltato.jaltato.main.tab1.adapter.BrandSortAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenCategoryAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenCeilingAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenLabelAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenPriceAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenSeatAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListTopAdapter;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.utils.GlideApp;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Acts as its own MVP view, so every presenter callback below runs on this fragment.
 */
public class CarListFragment extends BaseFragment<CarListContract.View,CarListContract.Presenter> implements CarListContract.View {

    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;


    /**
     * Rebuilt on each showBrandDialog call and kept in a field so the click handlers inside the
     * popup can dismiss it.
     */
    private PopupWindow brandPopupWindow;
    /**
     * Inflated once and attached as header of sortAdapter; showBrandDialog finds the hot-brand
     * grid inside it, so that grid scrolls above the sorted brand list.
     */
    private View headView;
    /**
     * Created once and reused by every brand popup; its header takes adapter position 0, which is
     * why index jumps add 1 to the position.
     */
    private BrandSortAdapter sortAdapter;
    /**
     * Stays null until the brand_get_list callback, and while null showBrandDialog only
     * re-requests it.
     */
    private CarBrandEntity brandEntity;
    private PopupWindow screenPopupWindow;
    private CarListAdapter mAdapter;
    /**
     * pageNo is the 1-based page last requested; pageTotal is the page count from the last
     * non-empty response and starts at 1, so load-more stops after the first page until a response
     * says otherwise.
     */
    private int pageNo=1,pageTotal=1,selectPosition = 0;
    /**
     * Stays null until the category callback, and gates showScreenDialog the same way brandEntity
     * gates the brand popup.
     */
    private CarLabelEntity labelEntity;
    private CarListTopAdapter topAdapter;

//    筛选参数
    private String key = "",min_price = "",max_price = "",label_id = "",seat_id = "",ceiling_id = "",category_id = "",sort_type = "",
    brand_id = "",brand_img = "",brand_name = "";
    /**
     * Returning this makes the presenter call the view methods of this fragment.
     */
    @Override
    public CarListContract.View createView() {
        return this;
    }

    @Override
    public CarListContract.Presenter createPresenter() {
        return new CarListPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_car_list;
    }

    /**
     * Adapters start with null data; the presenter callbacks fill them later through setList or
     * addData.
     */
    @Override
    public void initViews() {
        // Inflated with a null parent so it joins the layout only through addHeaderView below.
        headView = LayoutInflater.from(mContext).inflate(R.layout.headview_tab1_brand,null,false);
        sortAdapter = new BrandSortAdapter(null);
        sortAdapter.addHeaderView(headView);
        View endView = LayoutInflater.from(mContext).inflate(R.layout.footview_tab1_car_list,null);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置布局管理器
        rv_label.setLayoutManager(linearLayoutManager);
        // Holds the label strip; car_get_car_category_list fills it with the label list.
        topAdapter = new CarListTopAdapter(null);
        rv_label.setAdapter(topAdapter);
//        mRecyclerView
        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the staggered grid does not move items between its two columns to
        // close gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mAdapter = new CarListAdapter(null);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The footer stays after the rows, so each page appended by addData appears above it.
        mAdapter.addFooterView(endView);
    }

    /**
     * Sets up refresh and item listeners, then fires the brand, category and first-page requests;
     * the requests come last so their callbacks find the adapters and listeners already in place.
     */
    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //        下拉刷新   上拉加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so every filter change reloads from the top
                // by calling autoRefresh.
                pageNo = 1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pageTotal 3 and pages 1 to 3 loaded, pageNo is 3, so the next pull ends
                // with no more data and sends no request.
                if (pageNo>=pageTotal){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    // pageNo is advanced before the request; getError steps it back if that page
                    // fails.
                    pageNo++;
                    initList();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarListEntity> data = adapter.getData();
                switch (view.getId()){
                    case R.id.ll_layout:
                        // Ignores a second tap that comes too soon after the first, so only one
                        // details screen opens.
                        if (DoubleUtils.isFastDoubleClick()){
                            return;
                        }
                        // Passes the tapped row's id as car_model_id, and the fixed string "0" as
                        // id.
                        startActivity(new Intent(mContext, CarDetailsActivity.class).putExtra("car_model_id",data.get(position).getId()).putExtra("id","0"));
                        break;
                }
            }
        });
        topAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.LabelListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_text:
                        if (DoubleUtils.isFastDoubleClick()){
                            return;
                        }
                        // Tapping the selected label clears it and label_id; tapping another label
                        // clears all flags and selects only that one, so at most one label is
                        // selected at a time.
                        if (data.get(position).isIs_select()){
                            data.get(position).setIs_select(false);
                            label_id = "";
                        }else {
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setIs_select(false);
                            }
                            data.get(position).setIs_select(true);
                            label_id = data.get(position).getId();
                        }
                        // The redraw shows the new selection, and autoRefresh reloads page 1 with
                        // the new label_id.
                        topAdapter.notifyDataSetChanged();
                        refreshLayout.autoRefresh();
                        break;
                }
            }
        });
        // These three requests run at startup; the popups stay closed until their data arrives.
        mPresenter.brand_get_list();
        mPresenter.car_get_car_category_list();
        initList();
    }

    /**
     * Handles the price, brand and screen buttons; only the price button is guarded against fast
     * double taps.
     */
    @OnClick({R.id.ll_price, R.id.ll_brand,R.id.ll_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_price:
                if (DoubleUtils.isFastDoubleClick()){
                    return;
                }
                // sort_type cycles "" to "1" (black text, up icon), "1" to "2" (black text, down
                // icon), then "2" back to "" (grey text, default icon).
                if (TextUtils.isEmpty(sort_type)){
                    sort_type = "1";
                    tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                    iv_price.setImageResource(R.mipmap.icon_home_price_top);
                }else if (sort_type.equals("1")){
                    sort_type = "2";
                    tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                    iv_price.setImageResource(R.mipmap.icon_home_price_down);
                }else {
                    sort_type = "";
                    tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.c_666));
                    iv_price.setImageResource(R.mipmap.icon_home_price);
                }
                // Reloads from page 1 with the new sort order.
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_screen:
                showScreenDialog();
                break;
            case R.id.ll_brand:
                showBrandDialog();
                break;
        }
    }

    /**
     * Sends every filter field plus the page number as a string, e.g. pageNo 2 becomes "2"; fields
     * still at their initial value go as empty strings.
     */
    private void initList(){
        mPresenter.car_get_car_model_list(key,min_price,max_price,label_id,seat_id,ceiling_id,category_id,brand_id,sort_type,"" + pageNo);
    }

//    车型筛选弹框
    private void showScreenDialog() {
        // Without category data the popup cannot be built, so it re-requests that data and
        // returns; the user has to tap again after the callback.
        if (labelEntity == null) {
            mPresenter.car_get_car_category_list();
            return;
        }
        // A new view and popup are made on each call, so no selection flag survives except what
        // the list items themselves hold.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_screen, null);
        screenPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout rl_layout = inflate.findViewById(R.id.popupwindow);
        // Paired with showView(false) in the dismiss listener, which runs on every way the popup
        // closes.
        if (MainActivity.instence != null) {
            MainActivity.instence.showView(true);
        }
        // Tapping the outer layout of the popup closes it without reloading the list.
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
//        车辆标签
        RecyclerView rv_label = inflate.findViewById(R.id.rv_label);
        CarListScreenLabelAdapter screenLabelAdapter = new CarListScreenLabelAdapter(null);
        //        车辆参数
        StaggeredGridLayoutManager labelLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_label.setLayoutManager(labelLayoutManager);
        rv_label.setAdapter(screenLabelAdapter);
        screenLabelAdapter.setList(labelEntity.getLabel_list());
        // Selects one label only and writes label_id right away; the list is not reloaded until
        // submit or reset.
        screenLabelAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.LabelListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_screen:
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIs_select(false);
                        }
                        data.get(position).setIs_select(true);

                        // Tapping an already selected label here keeps it selected, unlike the top
                        // strip, which toggles it off.
                        label_id = data.get(position).getId();
                        screenLabelAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        //        车辆价格
        RecyclerView rv_price = inflate.findViewById(R.id.rv_price);
        CarListScreenPriceAdapter screenPriceAdapter = new CarListScreenPriceAdapter(null);
        //        车辆参数
        StaggeredGridLayoutManager priceLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_price.setLayoutManager(priceLayoutManager);
        rv_price.setAdapter(screenPriceAdapter);
        screenPriceAdapter.setList(labelEntity.getPrice_list());
        // Price choices set the min and max bounds together, both taken from the chosen range
        // item.
        screenPriceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.PriceListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_screen:
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIs_select(false);
                        }
                        data.get(position).setIs_select(true);
                        min_price = data.get(position).getMin_price();
                        max_price = data.get(position).getMax_price();
                        screenPriceAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        //        车辆类别
        RecyclerView rv_category = inflate.findViewById(R.id.rv_category);
        CarListScreenCategoryAdapter screenCategoryAdapter = new CarListScreenCategoryAdapter(null);
        //        车辆参数
        StaggeredGridLayoutManager categoryLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_category.setLayoutManager(categoryLayoutManager);
        rv_category.setAdapter(screenCategoryAdapter);
        screenCategoryAdapter.setList(labelEntity.getCategory_list());
        // Same single-choice rule as the label section, writing category_id.
        screenCategoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.CategoryListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_screen:
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIs_select(false);
                        }
                        data.get(position).setIs_select(true);
                        category_id = data.get(position).getId();
                        screenCategoryAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        //        车辆天窗
        RecyclerView rv_ceiling = inflate.findViewById(R.id.rv_ceiling);
        CarListScreenCeilingAdapter screenCeilingAdapter = new CarListScreenCeilingAdapter(null);
        //        车辆参数
        StaggeredGridLayoutManager ceilingLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_ceiling.setLayoutManager(ceilingLayoutManager);
        rv_ceiling.setAdapter(screenCeilingAdapter);
        screenCeilingAdapter.setList(labelEntity.getCeiling_list());
        // Same single-choice rule, writing ceiling_id.
        screenCeilingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.CeilingListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_screen:
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIs_select(false);
                        }
                        data.get(position).setIs_select(true);
                        ceiling_id = data.get(position).getId();
                        screenCeilingAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        //        车辆座位
        RecyclerView rv_seat = inflate.findViewById(R.id.rv_seat);
        CarListScreenSeatAdapter screenSeatAdapter = new CarListScreenSeatAdapter(null);
        //        车辆参数
        StaggeredGridLayoutManager seatLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_seat.setLayoutManager(seatLayoutManager);
        rv_seat.setAdapter(screenSeatAdapter);
        screenSeatAdapter.setList(labelEntity.getSeat_list());
        // Same single-choice rule, writing seat_id.
        screenSeatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.SeatListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.tv_screen:
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIs_select(false);
                        }
                        data.get(position).setIs_select(true);
                        seat_id = data.get(position).getId();
                        screenSeatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Clears the five popup filters (label, price, seat, ceiling, category) and unticks their
        // items, but keeps sort_type and the brand filter, then reloads and closes.
        inflate.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                label_id = "";
                min_price = "";
                max_price = "";
                seat_id = "";
                ceiling_id = "";
                category_id = "";
                for (int i = 0; i < screenLabelAdapter.getData().size(); i++) {
                    screenLabelAdapter.getData().get(i).setIs_select(false);
                }
                screenLabelAdapter.notifyDataSetChanged();
                for (int i = 0; i < screenPriceAdapter.getData().size(); i++) {
                    screenPriceAdapter.getData().get(i).setIs_select(false);
                }
                screenPriceAdapter.notifyDataSetChanged();
                for (int i = 0; i < screenCeilingAdapter.getData().size(); i++) {
                    screenCeilingAdapter.getData().get(i).setIs_select(false);
                }
                screenCeilingAdapter.notifyDataSetChanged();
                for (int i = 0; i < screenSeatAdapter.getData().size(); i++) {
                    screenSeatAdapter.getData().get(i).setIs_select(false);
                }
                screenSeatAdapter.notifyDataSetChanged();
                for (int i = 0; i < screenCategoryAdapter.getData().size(); i++) {
                    screenCategoryAdapter.getData().get(i).setIs_select(false);
                }
                screenCategoryAdapter.notifyDataSetChanged();
                topAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
                screenPopupWindow.dismiss();
            }
        });
        // Choices are written to the fields when tapped, so submit only redraws the strip, reloads
        // page 1 and closes; closing by an outside tap also leaves those choices in the fields for
        // the next load.
        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topAdapter.notifyDataSetChanged();
                refreshLayout.autoRefresh();
                screenPopupWindow.dismiss();
            }
        });
        // Sets a fully transparent drawable as the popup's background.
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //        设置输入法不遮挡popupwindow
        screenPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        screenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow可获得焦点
        screenPopupWindow.setFocusable(true);
        //设置PopupWindow外部可触摸

        screenPopupWindow.setOutsideTouchable(true);
        //        获取整个布局
        View rootView1 = getActivity().getWindow().getDecorView();
        // Anchored to the activity's decor view at the bottom, so the popup spans the screen width
        // and rises from the bottom edge.
        screenPopupWindow.showAtLocation(rootView1, Gravity.BOTTOM, 0, 0);
        screenPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Runs whenever the popup closes, whether by outside tap, reset or submit, and restores
        // showView(false).
        screenPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {

                if (MainActivity.instence != null) {

                    MainActivity.instence.showView(false);

                }
            }
        });
        screenPopupWindow.update();

    }

    //    品牌筛选弹框
    private void showBrandDialog() {
        // Same guard as the screen popup: without brand data it re-requests that data and returns.
        if (brandEntity == null) {
            mPresenter.brand_get_list();
            return;
        }
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_brand, null);
        // Built fresh on every call, while sortAdapter and headView are reused across calls.
        brandPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout rl_layout = inflate.findViewById(R.id.popupwindow);
        if (MainActivity.instence != null) {
            MainActivity.instence.showView(true);
        }
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandPopupWindow.dismiss();
            }
        });
//        已选品牌
        LinearLayout ll_select_brand = inflate.findViewById(R.id.ll_select_brand);
        ImageView iv_brand = inflate.findViewById(R.id.iv_brand);
        TextView tv_brand = inflate.findViewById(R.id.tv_brand);
        // The selected-brand row shows only while brand_id is set, and shows the stored logo and
        // name.
        ll_select_brand.setVisibility(TextUtils.isEmpty(brand_id) ? View.GONE : View.VISIBLE);

        GlideApp.with(mContext).load(brand_img).into(iv_brand);
        tv_brand.setText(brand_name);
//        热门品牌
        RecyclerView rv_hot = headView.findViewById(R.id.rv_hot);
        BrandHotAdapter hotAdapter = new BrandHotAdapter(null);
        // Hot brands are laid out five to a row.
        StaggeredGridLayoutManager hotlayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        rv_hot.setLayoutManager(hotlayoutManager);
        rv_hot.setAdapter(hotAdapter);
        hotAdapter.setList(brandEntity.getHot_list());
        hotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarBrandEntity.HotListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.ll_layout:
                        if (DoubleUtils.isFastDoubleClick()){
                            return;
                        }
                        // A hot-brand tap stores id, logo and name, updates both the popup row and
                        // the fragment's brand title, reloads and closes.
                        brand_id = data.get(position).getId();
                        ll_select_brand.setVisibility(View.VISIBLE);
                        brand_img = data.get(position).getBrand_logo();
                        brand_name = data.get(position).getBrand_name();
                        GlideApp.with(mContext).load(brand_img).into(iv_brand);
                        tv_brand.setText(brand_name);
                        tv_brand_name.setText(data.get(position).getBrand_name());
                        refreshLayout.autoRefresh();
                        brandPopupWindow.dismiss();
                        break;
                }
            }
        });
        RecyclerView rv_sort = inflate.findViewById(R.id.rv_sort);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_sort.setLayoutManager(linearLayoutManager);
        // The shared sortAdapter gets the popup's new list, and setList swaps in the current brand
        // data.
        rv_sort.setAdapter(sortAdapter);
        sortAdapter.setList(brandEntity.getDatalist());
        // The callback passes id, logo and name; its brand_name parameter hides the field, so the
        // field is written through CarListFragment.this.
        sortAdapter.setOnEditClickListener(new BrandSortAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position,String id,String brand_logo,String brand_name,View view) {
                brand_id = id;
                tv_brand_name.setText(brand_name);
                ll_select_brand.setVisibility(View.VISIBLE);
                CarListFragment.this.brand_img = brand_logo;
                CarListFragment.this.brand_name = brand_name;
                GlideApp.with(mContext).load(CarListFragment.this.brand_img).into(iv_brand);
                tv_brand.setText(CarListFragment.this.brand_name);
                refreshLayout.autoRefresh();
                brandPopupWindow.dismiss();
            }
        });
        // 设置分区排序
        RecyclerView rv_index = inflate.findViewById(R.id.rv_index);
        BrandIndexAdapter brandIndexAdapter = new BrandIndexAdapter(null);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        rv_index.setLayoutManager(linearLayoutManager1);
        rv_index.setAdapter(brandIndexAdapter);
        // The index list is built from the same datalist as the sorted list, so its positions
        // match.
        brandIndexAdapter.setList(brandEntity.getDatalist());
        brandIndexAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_brand_pinyin:
                        // Adds 1 for the header at position 0: the index entry at position 2
                        // scrolls sorted-list position 3 to the top. linearLayoutManager is the
                        // sorted list's manager.
                        linearLayoutManager.scrollToPositionWithOffset(position+1, 0);
                        break;
                }
            }
        });
        // Clears the brand filter, restores the "品牌" title, hides the selected row, reloads and
        // closes.
        inflate.findViewById(R.id.iv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_id = "";
                tv_brand_name.setText("品牌");
                ll_select_brand.setVisibility(View.GONE);
                CarListFragment.this.brand_img = "";
                CarListFragment.this.brand_name = "";
                tv_brand.setText("");
                refreshLayout.autoRefresh();
                brandPopupWindow.dismiss();
            }
        });
        brandPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //        设置输入法不遮挡popupwindow
        brandPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        brandPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow可获得焦点
        brandPopupWindow.setFocusable(true);
        //设置PopupWindow外部可触摸

        brandPopupWindow.setOutsideTouchable(true);
        //        获取整个布局
        View rootView1 = getActivity().getWindow().getDecorView();
        // Shown the same way as the screen popup, anchored to the bottom of the decor view.
        brandPopupWindow.showAtLocation(rootView1, Gravity.BOTTOM, 0, 0);
        brandPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);
        // Restores showView(false) on every way the brand popup closes.
        brandPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {

                if (MainActivity.instence != null) {

                    MainActivity.instence.showView(false);

                }
            }
        });
        brandPopupWindow.update();

    }

    /**
     * A failed later page keeps the loaded rows and steps pageNo back. Otherwise the list is
     * cleared; type 1 shows the error view and any other type shows the no-data view.
     */
    @Override
    public void getError(int type) {
        if (pageNo > 1) {
            pageNo--;
            // If page 3 fails, pageNo goes back to 2, so the next pull asks for page 3 again;
            // finishLoadMore(false) marks the load as failed.
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        mAdapter.setList(null);
        if (type == 1){
            mAdapter.setEmptyView(mErrorView);
        }else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void car_get_car_model_list(BaseListEntity entity) {
        List<CarListEntity> data = entity.getData().getDatalist();
        // A null or empty first page clears the adapter and shows the no-data view; an empty
        // later page ends the load-more. pageTotal is updated only when the list has data.
        if (data != null && data.size() > 0) {
            // The page count comes from getTp() of the page info; the load-more listener compares
            // it with pageNo.
            pageTotal = entity.getData().getPage().getTp();
            if (pageNo == 1) {
                // With data on page 1 the rows are replaced; with data on page 2 or later they are
                // appended after the rows already loaded.
                mAdapter.setList(data);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(data);
                refreshLayout.finishLoadMore();
            }
        } else if (pageNo > 1) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            mAdapter.setList(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    /**
     * Only caches the data; the brand popup builds its lists from it the next time it opens.
     */
    @Override
    public void brand_get_list(CarBrandEntity carBrandEntity) {
        this.brandEntity = carBrandEntity;
    }

    /**
     * Caches the filter data for the screen popup and fills the top label strip with its label
     * list.
     */
    @Override
    public void car_get_car_category_list(CarLabelEntity carLabelEntity) {
        this.labelEntity = carLabelEntity;
        topAdapter.setList(carLabelEntity.getLabel_list());
    }

    /**
     * Gives the presenter the lifecycle transformer from bindToLifecycle(), which this fragment
     * inherits.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

}
