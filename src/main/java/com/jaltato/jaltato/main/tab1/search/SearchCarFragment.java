/*
 * Shows a searchable, filterable, paged car list. setKeywords, the top label chips, the price sort
 * toggle and the filter popup each write into the filter fields and then reload. initList sends
 * every field plus the page number to the presenter. Results come back through
 * car_get_car_model_list, which replaces the list on page 1 and appends on later pages; getError
 * handles failures by page the same way. The presenter's category response fills labelEntity,
 * which feeds the top label row and must be present before the popup can open. Label selection
 * lives in flags on shared label beans, so the top row and the popup stay in step.
 */
package com.jaltato.jaltato.main.tab1.search;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BaseListEntity;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.entity.CarLabelEntity;
import com.jaltato.jaltato.entity.CarListEntity;
import com.jaltato.jaltato.main.tab1.adapter.CarListAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenCategoryAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenCeilingAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenLabelAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenPriceAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListScreenSeatAdapter;
import com.jaltato.jaltato.main.tab1.adapter.CarListTopAdapter;
import com.jaltato.jaltato.main.tab1.carList.CarListContract;
import com.jaltato.jaltato.main.tab1.carList.CarListPresenter;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Acts as its own view for CarListPresenter, so every presenter callback lands on the methods at
 * the bottom of this class.
 */
public class SearchCarFragment extends BaseFragment<CarListContract.View, CarListContract.Presenter> implements CarListContract.View {

    @BindView(R.id.ll_top)
    LinearLayout ll_top ;
    @BindView(R.id.v_line)
    View v_line ;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.tv_price)
    TextView tv_price ;
    @BindView(R.id.iv_price)
    ImageView iv_price ;

    /**
     * Rebuilt on each showScreenDialog call; the root layout, reset and submit handlers all close
     * it through this field.
     */
    private PopupWindow screenPopupWindow;

    private CarListTopAdapter topAdapter;
    private CarListAdapter mAdapter;
    /**
     * Page to request next; 1 means a fresh list. Load-more raises it, refresh and setKeywords
     * reset it, and a failed load-more lowers it again.
     */
    private int pageNo = 1 ;
    /**
     * Page count taken from the last non-empty response (getTp); load-more stops once pageNo
     * reaches it.
     */
    private int pageTotal = 1 ;
    private int selectPosition = 0 ;
    /**
     * Every filter below is sent as a string, and the empty string is how this class marks a
     * filter as not chosen.
     */
    private String keywords = "" ;
    private String min_price = "" ;
    private String max_price = "" ;
    private String label_id = "" ;
    private String seat_id = "" ;
    private String ceiling_id = "" ;
    private String category_id = "" ;
    private String brand_id = "" ;
    private String sort_type = "" ;//	价格排序   1  升序 2 降序

    /**
     * Null until car_get_car_category_list delivers it. Until then the filter popup stays closed;
     * afterwards its label, price, category, ceiling and seat lists fill the popup.
     */
    private CarLabelEntity labelEntity ;
    private CarBrandEntity brandEntity ;

    @Override
    public CarListContract.Presenter createPresenter() {
        return new CarListPresenter(mContext);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public CarListContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_search_car;
    }

    @Override
    public void initViews() {
        // Horizontal row of label chips; it starts empty and gets its data from
        // car_get_car_category_list.
        LinearLayoutManager managerTop = new LinearLayoutManager(getContext());
        managerTop.setOrientation(RecyclerView.HORIZONTAL);
        rv_label.setLayoutManager(managerTop);
        topAdapter = new CarListTopAdapter(null);
        rv_label.setAdapter(topAdapter);


        // Two-column staggered car list; GAP_HANDLING_NONE leaves column gaps as they are instead
        // of moving items between columns to close them.
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mAdapter = new CarListAdapter(null);
        mRecyclerView.setLayoutManager(staggeredLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down or an autoRefresh call always restarts from page 1, so the response
                // replaces the list rather than appending.
                pageNo=1;
                initList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageTotal 3, a load-more at pageNo 2 asks for page 3, and the next
                // one at pageNo 3 ends with no more data and sends no request.
                if(pageNo>=pageTotal){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    pageNo++ ;
                    initList();
                }
            }
        });

        topAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.LabelListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_text) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Top row chips toggle. Tapping the selected chip clears it and label_id.
                        // Tapping another chip clears every flag first so only one stays selected:
                        // with chip 0 selected, a tap on chip 2 leaves only chip 2 selected and
                        // sets label_id to its id.
                        if (beanList.get(position).isIs_select()) {
                            beanList.get(position).setIs_select(false);
                            label_id = "";
                        } else {
                            for (int i = 0; i < beanList.size(); i++) {
                                beanList.get(i).setIs_select(false);
                            }
                            beanList.get(position).setIs_select(true);
                            label_id = beanList.get(position).getId();
                        }

                        topAdapter.notifyDataSetChanged();
                        // autoRefresh runs the refresh listener above, which resets pageNo to 1
                        // and reloads with the new label_id.
                        refreshLayout.autoRefresh();
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarListEntity> beanList = adapter.getData() ;
                if (view.getId() == R.id.ll_layout) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        // Opens details for the tapped model, passing its id as car_model_id and a
                        // fixed id of "0".
                        startActivity(new Intent(mContext, CarDetailsActivity.class)
                                .putExtra("car_model_id",beanList.get(position).getId())
                                .putExtra("id","0"));
                    }
                }
            }
        });

        // The category response sets labelEntity and the top chips; the brand response only stores
        // brandEntity.
        mPresenter.brand_get_list();
        mPresenter.car_get_car_category_list();
    }

    @OnClick({R.id.ll_screen, R.id.ll_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screen:
                // The popup needs labelEntity for its chip lists, so taps before the category
                // response arrives do nothing.
                if (labelEntity != null) {
                    showScreenDialog();
                }
                break;
            case R.id.ll_price:
                if (!DoubleUtils.isFastDoubleClick()) {
                    // Each tap cycles sort_type from "" (grey text, plain icon) to "1" (up icon)
                    // to "2" (down icon) and back to "", then reloads from page 1.
                    if (TextUtils.isEmpty(sort_type)) {
                        sort_type = "1";
                        tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        iv_price.setImageResource(R.mipmap.icon_home_price_top);
                    } else if (sort_type.equals("1")) {
                        sort_type = "2";
                        tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        iv_price.setImageResource(R.mipmap.icon_home_price_down);
                    } else {
                        sort_type = "";
                        tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.c_666));
                        iv_price.setImageResource(R.mipmap.icon_home_price);
                    }
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    /**
     * Starts a new search for the given text straight from page 1, without the refresh animation,
     * and keeps all other filters. The views must already be bound because ll_top is read here.
     */
    public void setKeywords(String keywords){
        this.keywords = keywords ;
        pageNo = 1 ;
        initList();
        // The filter bar and its divider are shown on the first search and then stay visible.
        if(ll_top.getVisibility()== View.GONE){
            ll_top.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        // Sends every filter as it stands, with pageNo turned into text (page 2 becomes "2"); the
        // reply arrives in car_get_car_model_list or getError.
        mPresenter.car_get_car_model_list(keywords
                , min_price
                , max_price
                , label_id
                , seat_id
                , ceiling_id
                , category_id
                , brand_id
                , sort_type
                , pageNo + "");
    }

    private void showScreenDialog() {
        //设置contentView
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_screen, null);
        // A new window is inflated on each open; chip selections survive between opens only
        // because they are stored as flags on the labelEntity beans.
        screenPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout popupwindow = popupWindowView.findViewById(R.id.popupwindow);
        // showView is called with true here and with false when the popup is dismissed.
        if (SearchActivity.searchActivity != null) {
            SearchActivity.searchActivity.showView(true);
        }
        // A tap on the popup's root layout closes it, as a tap outside does.
        popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });

        // Local list inside the popup, separate from the rv_label field that holds the top row.
        RecyclerView rv_label = popupWindowView.findViewById(R.id.rv_label);
        CarListScreenLabelAdapter labelAdapter = new CarListScreenLabelAdapter(null);
        StaggeredGridLayoutManager staggeredManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_label.setLayoutManager(staggeredManager);
        rv_label.setAdapter(labelAdapter);
        // Uses the same label beans as the top row, so a chip picked here also shows as picked
        // there once topAdapter redraws.
        labelAdapter.setList(labelEntity.getLabel_list());
        labelAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.LabelListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_screen) {
                        // Popup chips are single-choice with no way to untick one. A tap clears
                        // all flags, marks the tapped chip and writes its id into the field at
                        // once, before submit.
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setIs_select(false);
                        }
                        beanList.get(position).setIs_select(true);
                        label_id = beanList.get(position).getId();

                    labelAdapter.notifyDataSetChanged();
                }
            }
        });


        RecyclerView rv_price = popupWindowView.findViewById(R.id.rv_price);
        CarListScreenPriceAdapter priceAdapter = new CarListScreenPriceAdapter(null);
        StaggeredGridLayoutManager priceManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_price.setLayoutManager(priceManager);
        rv_price.setAdapter(priceAdapter);
        priceAdapter.setList(labelEntity.getPrice_list());
        priceAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.PriceListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_screen) {
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).setIs_select(false);
                        }
                        beanList.get(position).setIs_select(true);
                        // A price chip sets the lower and upper bound together from its bean.
                        min_price = beanList.get(position).getMin_price() ;
                        max_price = beanList.get(position).getMax_price() ;

                    priceAdapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView rv_category = popupWindowView.findViewById(R.id.rv_category);
        CarListScreenCategoryAdapter screenCategoryAdapter = new CarListScreenCategoryAdapter(null);
        StaggeredGridLayoutManager categoryManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_category.setLayoutManager(categoryManager);
        rv_category.setAdapter(screenCategoryAdapter);
        screenCategoryAdapter.setList(labelEntity.getCategory_list());
        screenCategoryAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.CategoryListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_screen) {
                    // Same single-choice rule as the label chips, writing category_id.
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setIs_select(false);
                    }
                    beanList.get(position).setIs_select(true);
                    category_id = beanList.get(position).getId();

                    screenCategoryAdapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView rv_ceiling = popupWindowView.findViewById(R.id.rv_ceiling);
        CarListScreenCeilingAdapter ceilingAdapter = new CarListScreenCeilingAdapter(null);
        StaggeredGridLayoutManager ceilingManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_ceiling.setLayoutManager(ceilingManager);
        rv_ceiling.setAdapter(ceilingAdapter);
        ceilingAdapter.setList(labelEntity.getCeiling_list());
        ceilingAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.CeilingListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_screen) {
                    // Same single-choice rule as the label chips, writing ceiling_id.
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setIs_select(false);
                    }
                    beanList.get(position).setIs_select(true);
                    ceiling_id = beanList.get(position).getId();

                    ceilingAdapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView rv_seat = popupWindowView.findViewById(R.id.rv_seat);
        CarListScreenSeatAdapter seatAdapter = new CarListScreenSeatAdapter(null);
        StaggeredGridLayoutManager seatManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv_seat.setLayoutManager(seatManager);
        rv_seat.setAdapter(seatAdapter);
        seatAdapter.setList(labelEntity.getSeat_list());
        seatAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarLabelEntity.SeatListBean> beanList = adapter.getData() ;
                if (view.getId() == R.id.tv_screen) {
                    // Same single-choice rule as the label chips, writing seat_id.
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setIs_select(false);
                    }
                    beanList.get(position).setIs_select(true);
                    seat_id = beanList.get(position).getId();

                    seatAdapter.notifyDataSetChanged();
                }
            }
        });


        // Reset clears the five popup filters and every chip flag but keeps keywords, brand_id and
        // sort_type. It then reloads from page 1 and closes the popup.
        popupWindowView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                label_id = "";
                min_price = "";
                max_price = "";
                seat_id = "";
                ceiling_id = "";
                category_id = "";

                for (int i = 0; i < labelAdapter.getData().size(); i++) {
                    labelAdapter.getData().get(i).setIs_select(false);
                }
                labelAdapter.notifyDataSetChanged();

                for (int i = 0; i < priceAdapter.getData().size(); i++) {
                    priceAdapter.getData().get(i).setIs_select(false);
                }
                priceAdapter.notifyDataSetChanged();

                for (int i = 0; i < ceilingAdapter.getData().size(); i++) {
                    ceilingAdapter.getData().get(i).setIs_select(false);
                }
                ceilingAdapter.notifyDataSetChanged();

                for (int i = 0; i < seatAdapter.getData().size(); i++) {
                    seatAdapter.getData().get(i).setIs_select(false);
                }
                seatAdapter.notifyDataSetChanged();

                for (int i = 0; i < screenCategoryAdapter.getData().size(); i++) {
                    screenCategoryAdapter.getData().get(i).setIs_select(false);
                }
                screenCategoryAdapter.notifyDataSetChanged();
                // Needed because the cleared label flags are shared with the top row.
                topAdapter.notifyDataSetChanged();

                refreshLayout.autoRefresh();
                screenPopupWindow.dismiss();
            }
        });

        // Selections are already in the fields, so submit only redraws the top row for the label
        // flags, reloads from page 1 and closes. Closing the popup any other way keeps those
        // fields but does not reload.
        popupWindowView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topAdapter.notifyDataSetChanged();

                refreshLayout.autoRefresh();
                screenPopupWindow.dismiss();
            }
        });

        //设置PopupWindow的背景
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置软键盘弹出属性
        screenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        screenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow可获得焦点
        screenPopupWindow.setFocusable(true);
        //点击外部关闭
        screenPopupWindow.setOutsideTouchable(true);
        //设置PopupWindow位置显示的父控件
        screenPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置PopupWindow进入和退出动画
        screenPopupWindow.setAnimationStyle(R.style.picker_view_slide_anim);

        // Reverses the showView(true) call made when the popup opened.
        screenPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (SearchActivity.searchActivity != null) {
                    SearchActivity.searchActivity.showView(false);
                }
            }
        });
        // Applies the attributes set after showAtLocation to the window already showing.
        screenPopupWindow.update();
    }


    /**
     * Clears the list on a page-1 error. A failed load-more keeps the list and steps pageNo back.
     * error_type 1 shows the error view; any other value shows the no-data view.
     */
    @Override
    public void getError(int error_type) {
        // Stepping back makes the next load-more ask for the same page again;
        // finishLoadMore(false) marks that load as failed.
        if (pageNo > 1) {
            pageNo-- ;
            refreshLayout.finishLoadMore(false);
            return;
        }
        refreshLayout.finishRefresh();
        // Empties the list before the error or no-data view is attached, so stale cars do not stay
        // under it.
        mAdapter.setList(null);
        if (error_type == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void car_get_car_model_list(BaseListEntity response) {
        // The datalist is cast to car entries without a type check.
        List<CarListEntity> dataList = (List<CarListEntity>) response.getData().getDatalist();
        // A null or empty first page clears the whole list and shows the no-data view. An empty
        // later page ends the load-more.
        if (dataList != null && dataList.size() > 0) {
            // pageTotal changes only on a non-empty page, so an empty reply keeps the last known
            // count.
            pageTotal = response.getData().getPage().getTp();
            if (pageNo == 1) {
                // Page 1 replaces the list and closes the refresh; later pages append and close
                // the load-more.
                mAdapter.setList(dataList);
                refreshLayout.finishRefresh();
            } else {
                mAdapter.addData(dataList);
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

    @Override
    public void brand_get_list(CarBrandEntity response) {
        // Only stored here.
        this.brandEntity = response ;
    }

    @Override
    public void car_get_car_category_list(CarLabelEntity response) {
        // Gates the filter popup and supplies its chip lists; the top row gets the same label
        // list.
        this.labelEntity = response ;
        topAdapter.setList(response.getLabel_list());

    }

}
