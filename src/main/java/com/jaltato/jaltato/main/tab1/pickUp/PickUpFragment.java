/*
 * Shows a horizontally snapping carousel of vehicle entries with a synced thumbnail strip, an
 * "n/total" index, car name, capacity text, labels and an estimated price, above a four-page tab
 * pager of booking forms. setData fills both lists and picks the start entry. After that the
 * selection moves by swiping the large list, by tapping a thumbnail, or by setSelectPosition with
 * a car id. Each move refreshes the details through setCarInfo and passes the index to the page
 * matching tabPosition. Coupon and points values change the price text and the query appended when
 * the price area is clicked.
 */
package com.jaltato.jaltato.main.tab1.pickUp;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseFragment;
import com.jaltato.jaltato.base.BasePresenter;
import com.jaltato.jaltato.base.BaseView;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.main.tab1.adapter.PickLabelAdapter;
import com.jaltato.jaltato.main.tab1.adapter.PickUpPicAdapter;
import com.jaltato.jaltato.main.tab1.adapter.PickUpPicSmallAdapter;
import com.jaltato.jaltato.utils.DoubleUtils;
import com.jaltato.jaltato.web.MyWebViewActivity;
import com.jaltato.jaltato.widget.WrapContentHeightViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PickUpFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.mTabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_loadable_text)
    TextView tv_loadable_text;
    @BindView(R.id.tv_predict_price)
    TextView tv_predict_price;
    @BindView(R.id.tv_line_price)
    TextView tv_line_price;
    @BindView(R.id.tv_pic_index)
    TextView tv_pic_index;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.rv_pic_small)
    RecyclerView rv_pic_small;
    private PickLabelAdapter labelAdapter;
    private PickUpPicAdapter picAdapter;
    /**
     * Reused scratch holder, rebuilt for whichever tab is being styled; it keeps no lasting state.
     */
    private ViewHolder holder;
    /**
     * Its length sets the tab count, the pager count and the offscreen limit, and its order must
     * match the order pages are added to mFragmentList.
     */
    private final String[] TAB_TITLES = {"预约用车", "代叫", "接/送机", "包车"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Taken from the selected entry by setCarInfo, so it stays empty until the first setData.
     */
    private String pick_up_info_url = "";
    private LinearLayoutManager linearLayoutManager;
    private PickUpPicSmallAdapter picSmallAdapter;
    /**
     * Index into picList shared by both image lists; written by onScrolled, thumbnail taps,
     * setData and setSelectPosition, and read when a scroll goes idle.
     */
    private int selectPosition = 0;
    private int visibleItemCount = 0;//当前显示的个数
    private int totalItemCount = 0;//所有的个数
    private AppointmentFragment appointmentFragment;
    private ReplaceFragment replaceFragment;
    private AirportFragment airportFragment;
    private CharterCarFragment charterCarFragment;
    /**
     * 0 to 3, matching the page order in mFragmentList; it starts at 0 because the first tab is
     * styled as selected at setup.
     */
    private int tabPosition = 0;
    /**
     * An empty coupon_id together with an integral_price of zero or less means no discount, which
     * picks the plain price text and the bare info url.
     */
    private String coupon_id = "";
    private Double coupon_price = 0.0;
    private Double integral_price = 0.0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_pick_up;
    }

    @Override
    public void initViews() {
        // setFlags replaces every paint flag, so anti-aliasing has to be passed again next to the
        // strike-through.
        tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Adapters start with no data; setCarInfo and setData fill them later.
        labelAdapter = new PickLabelAdapter(null);
        LinearLayoutManager model_linearLayoutManager = new LinearLayoutManager(getContext());
        model_linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_label.setLayoutManager(model_linearLayoutManager);
        rv_label.setAdapter(labelAdapter);

        //车辆图片
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic.setLayoutManager(linearLayoutManager);
        picAdapter = new PickUpPicAdapter(null);
        rv_pic.setAdapter(picAdapter);
        //相当于Gallery
        PagerSnapHelper helper = new PagerSnapHelper();
        // Each swipe settles on a single item, so the first visible position read in onScrolled is
        // the entry shown when scrolling stops.
        helper.attachToRecyclerView(rv_pic);


        //底图
        LinearLayoutManager model_linearLayoutManager2 = new LinearLayoutManager(getContext());
        model_linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pic_small.setLayoutManager(model_linearLayoutManager2);
        picSmallAdapter = new PickUpPicSmallAdapter(null);
        rv_pic_small.setAdapter(picSmallAdapter);
        // selectPosition is set before the id check, so a tap on any child moves it. Only a tap on
        // rl_layout updates the highlight and smooth-scrolls the large list. The idle state
        // reached by that scroll then refreshes the details and the page.
        picSmallAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SearchPickEntity> dates = adapter.getData();
                selectPosition = position;
                if (view.getId() == R.id.rl_layout) {
                    for (int i = 0; i < dates.size(); i++) {
                        dates.get(i).setSelect(false);
                    }
                    dates.get(position).setSelect(true);
                    rv_pic.smoothScrollToPosition(selectPosition);
                    picSmallAdapter.notifyDataSetChanged();
                }
            }
        });

        rv_pic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    //当RecyClerview停止滑动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Any exception is swallowed and the rest of the update skipped. For
                        // example, with an empty list findFirstVisibleItemPosition gives -1 and
                        // picList.get(-1) throws.
                        try {
                            // The index is shown 1-based: selectPosition 2 of 5 entries reads
                            // "3/5".
                            setIndex(selectPosition + 1, picList.size());
                            setCarInfo(selectPosition);

                            // Only the page of the current tab is told. The others keep their last
                            // index until setSelectPosition runs while they are shown.
                            if (tabPosition == 0) {
                                if (appointmentFragment != null) {
                                    appointmentFragment.setSelectPosition(selectPosition);
                                }
                            } else if (tabPosition == 1) {
                                if (replaceFragment != null) {
                                    replaceFragment.setSelectPosition(selectPosition);
                                }
                            } else if (tabPosition == 2) {
                                if (airportFragment != null) {
                                    airportFragment.setSelectPosition(selectPosition);
                                }
                            } else if (tabPosition == 3) {
                                if (charterCarFragment != null) {
                                    charterCarFragment.setSelectPosition(selectPosition, "1");
                                }
                            }

                            // Clearing every flag before setting one leaves exactly one thumbnail
                            // highlighted; scrollToPosition jumps the strip without animation.
                            for (int i = 0; i < picSmallAdapter.getData().size(); i++) {
                                picSmallAdapter.getData().get(i).setSelect(false);
                            }
                            picSmallAdapter.getData().get(selectPosition).setSelect(true);
                            rv_pic_small.scrollToPosition(selectPosition);
                            picSmallAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }


                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These run on every scroll step, so selectPosition follows the large list while
                // it moves, including during a smooth scroll started by a thumbnail tap.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                selectPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Pages are created once per instance and reused, so rerunning initViews refills the list
        // without duplicates and the page fields stay the instances shown in the pager.
        mFragmentList.clear();
        if (appointmentFragment == null) {
            appointmentFragment = new AppointmentFragment();
        }
        if (replaceFragment == null) {
            replaceFragment = new ReplaceFragment();
        }
        if (airportFragment == null) {
            airportFragment = new AirportFragment();
        }
        if (charterCarFragment == null) {
            charterCarFragment = new CharterCarFragment();
        }
        mFragmentList.add(appointmentFragment);
        mFragmentList.add(replaceFragment);
        mFragmentList.add(airportFragment);
        mFragmentList.add(charterCarFragment);

        // 设置ViewPger最多缓存的界面数
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        // The child fragment manager is used because the pages live inside this fragment.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        //tabLayout关联viewPage
        tabLayout.setupWithViewPager(viewPager);
        //初始化tabLayout条目
        initTabView();
    }

    /**
     * setData stores the caller's list reference here, and the index, details and thumbnail code
     * all index into it.
     */
    private List<SearchPickEntity> picList = new ArrayList<>();

    /**
     * Builds the "index/total" text; callers pass a 1-based index.
     */
    private void setIndex(int index, int total) {
        //修改下表显示
        tv_pic_index.setText(index + "/" + total);
    }

    /**
     * position must be a valid index into picList. A predicted price of exactly "0" means no
     * estimate yet; other values are parsed with Double.valueOf, which throws on non-numeric text.
     */
    private void setCarInfo(int position) {
        pick_up_info_url = picList.get(position).getPick_up_info_url();
        //修改车型
        tv_car_name.setText(picList.get(position).getModel_name());
        //修改可载 可坐显示
        tv_loadable_text.setText(picList.get(position).getLoadable_text());
        //修改价格
        if (TextUtils.equals("0", picList.get(position).getPredict_price())) {
            tv_line_price.setVisibility(View.GONE);
            tv_predict_price.setText("预估价：待补齐乘车信息后计算");
        } else {
            // With a discount the struck-through text shows the original and the main text shows
            // the difference. For "58" with coupon_price 10.0 and integral_price 3.0 it shows ¥58
            // struck out and 45.0 as the price.
            if (!TextUtils.isEmpty(coupon_id) || integral_price > 0) {
                tv_line_price.setVisibility(View.VISIBLE);
                tv_line_price.setText("¥" + picList.get(position).getPredict_price());
                tv_predict_price.setText("预估价：券后价¥" + (Double.valueOf(picList.get(position).getPredict_price()) - coupon_price - integral_price));
            } else {
                tv_line_price.setVisibility(View.GONE);
                tv_predict_price.setText("预估价：¥" + picList.get(position).getPredict_price());
            }
        }
        //修改label
        labelAdapter.setList(picList.get(position).getLabel_list());
    }

    /**
     * Wraps a tab's custom view so its title TextView can be restyled.
     */
    class ViewHolder {
        TextView mTabTitle;

        ViewHolder(View rootView) {
            this.mTabTitle = rootView.findViewById(R.id.mTabTitle);
        }
    }

    /**
     * 初始化TabLayout条目
     */
    private void initTabView() {
        // Must run after setupWithViewPager, which creates one tab per page. Before that, getTabAt
        // returns null.
        holder = null;
        //1.获取tabLayout条目数
        for (int i = 0; i < TAB_TITLES.length; i++) {
            //2.创建tab条目
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);//获取每个item
            tabItem.setCustomView(R.layout.tablayout_nearby_layout2);//设置每个item为自定义item的布局
            holder = new ViewHolder(tabItem.getCustomView());//通过工具人Holder去获取item的控件
            holder.mTabTitle.setText(TAB_TITLES[i]);//设置item中文字TextView
            // The first tab is styled here because no selection callback fires for it at setup.
            if (i == 0) {
                holder.mTabTitle.setTextSize(20);
                holder.mTabTitle.getPaint().setFakeBoldText(true); //加粗
                holder.mTabTitle.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(0);
            }
        }
        // The selected tab gets size 20, bold and black; the unselected one is reset below. The
        // pager then follows the tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(20);
                holder.mTabTitle.getPaint().setFakeBoldText(true); //加粗
                holder.mTabTitle.setTextColor(Color.parseColor("#000000"));
                viewPager.setCurrentItem(tab.getPosition());
                // Each page's getData runs every time its tab is chosen, but never for the first
                // tab at setup.
                switch (tabPosition) {
                    case 0:
                        appointmentFragment.getData();
                        break;
                    case 1:
                        replaceFragment.getData();
                        break;
                    case 2:
                        airportFragment.getData();
                        break;
                    case 3:
                        charterCarFragment.getData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabTitle.setTextSize(15);
                holder.mTabTitle.getPaint().setFakeBoldText(false); //取消加粗
                holder.mTabTitle.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * ViewPager的适配器
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }


    /**
     * Repeat clicks are dropped through DoubleUtils.isFastDoubleClick. With a coupon or points,
     * two parameters are appended. For integral_price 5.0 and an empty coupon_id the url gets
     * "&is_integral=1&coupon_receive_id=0".
     */
    @OnClick({R.id.ll_price})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.ll_price) {
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(coupon_id) && integral_price <= 0) {
            MyWebViewActivity.startAction(mContext, pick_up_info_url);
        } else {
            String is_integral = "0";
            if (integral_price > 0) {
                is_integral = "1";
            }
            String coupon_receive_id = "0";
            if (!TextUtils.isEmpty(coupon_id)) {
                coupon_receive_id = coupon_id;
            }
            String new_pick_up_info_url = pick_up_info_url + "&is_integral=" + is_integral + "&coupon_receive_id=" + coupon_receive_id;
            Log.e("url = ", new_pick_up_info_url);
            MyWebViewActivity.startAction(mContext, new_pick_up_info_url);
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
    public void initListeners() {

    }

    /**
     * position must be within list. Only that entry's flag is set true, and other flags are kept
     * as given. Both adapters receive the list, but no page is told the index here.
     */
    public void setData(List<SearchPickEntity> list, int position) {
        picList = list;
        selectPosition = position;
        picList.get(position).setSelect(true);
        picSmallAdapter.setList(picList);
        picAdapter.setList(picList);
        rv_pic.scrollToPosition(selectPosition);
        rv_pic_small.scrollToPosition(selectPosition);
        setIndex(selectPosition + 1, picList.size());
        setCarInfo(selectPosition);
    }

    /**
     * Re-renders the price of the current entry. The Doubles are unboxed in comparisons and
     * subtraction, so null values throw.
     */
    public void setCouponIntegralPrice(String coupon_id, Double coupon_price, Double integral_price) {
        this.coupon_id = coupon_id;
        this.coupon_price = coupon_price;
        this.integral_price = integral_price;
        setCarInfo(selectPosition);
    }

    /**
     * A car id that matches no entry keeps the previous position; if several entries match, the
     * last one wins. Flags are set on picAdapter's data.
     */
    public void setSelectPosition(String car_id) {
        int position = selectPosition;
        for (int i = 0; i < picAdapter.getData().size(); i++) {
            if (TextUtils.equals(car_id, picAdapter.getData().get(i).getId())) {
                picAdapter.getData().get(i).setSelect(true);
                position = i;
            } else {
                picAdapter.getData().get(i).setSelect(false);
            }
        }
        selectPosition = position;
        setCarInfo(selectPosition);
        rv_pic.scrollToPosition(selectPosition);
        picAdapter.notifyDataSetChanged();

        rv_pic_small.scrollToPosition(selectPosition);
        picSmallAdapter.notifyDataSetChanged();

        // scrollToPosition brings no idle scroll state, so the current tab is told here.
        if (tabPosition == 0 && appointmentFragment != null) {
            appointmentFragment.setSelectPosition(selectPosition);
        } else if (tabPosition == 1 && replaceFragment != null) {
            replaceFragment.setSelectPosition(selectPosition);
        } else if (tabPosition == 2 && airportFragment != null) {
            airportFragment.setSelectPosition(selectPosition);
        } else if (tabPosition == 3 && charterCarFragment != null) {
            charterCarFragment.setSelectPosition(selectPosition, "1");
        }
    }


    /**
     * Maps type ids in pairs to pages: "1"/"2" appointment, "3"/"4" replace, "5"/"6" airport, "7"
     * charter. Other ids are ignored, and a null id throws in the string switch.
     */
    public void setFragmentData(String type_id, String start_address, String end_address, String start_address_real, String end_address_real, String coord_change) {
        switch (type_id) {
            case "1":
            case "2":
                if (appointmentFragment != null)
                    appointmentFragment.setFragmentData(type_id, start_address, end_address, start_address_real, end_address_real, coord_change);
                break;
            case "3":
            case "4":
                if (replaceFragment != null)
                    replaceFragment.setFragmentData(type_id, start_address, end_address, start_address_real, end_address_real, coord_change);
                break;
            case "5":
            case "6":
                if (airportFragment != null)
                    airportFragment.setFragmentData(type_id, start_address, end_address, start_address_real, end_address_real, coord_change);
                break;
            case "7":
                charterCarFragment.setFragmentData(type_id, start_address, end_address, start_address_real, end_address_real, coord_change);
                break;
        }
    }

    /**
     * Uses its own id mapping: "2" appointment, "3" replace, "4" airport, "5" charter. Other ids
     * do nothing, and a null type_id throws.
     */
    public void cleanFragmentDate(String type_id) {
        if (type_id.equals("2")) {
            if (appointmentFragment != null) {
                appointmentFragment.cleanData();
            }
        } else if (type_id.equals("3")) {
            if (replaceFragment != null) {
                replaceFragment.cleanData();
            }
        } else if (type_id.equals("4")) {
            if (airportFragment != null) {
                airportFragment.cleanData();
            }
        } else if (type_id.equals("5")) {
            if (charterCarFragment != null) {
                charterCarFragment.cleanData();
            }
        }
    }

    /**
     * Routes the coupon by the same id mapping as cleanFragmentDate, passing the values on
     * unchanged.
     */
    public void setCoupon(String type_id, String coupon_id, String price, String money_ok) {
        if (type_id.equals("2")) {
            if (appointmentFragment != null) {
                appointmentFragment.setCoupon(coupon_id, price, money_ok);
            }
        } else if (type_id.equals("3")) {
            if (replaceFragment != null) {
                replaceFragment.setCoupon(coupon_id, price, money_ok);
            }
        } else if (type_id.equals("4")) {
            if (airportFragment != null) {
                airportFragment.setCoupon(coupon_id, price, money_ok);
            }
        } else if (type_id.equals("5")) {
            if (charterCarFragment != null) {
                charterCarFragment.setCoupon(coupon_id, price, money_ok);
            }
        }
    }
}
