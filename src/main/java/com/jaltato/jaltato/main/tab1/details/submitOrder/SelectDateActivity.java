/*
 * Lets the user pick a rental start and end date on a calendar, then a start and end time from two
 * lists, and shows the resulting period and total price. Once both dates are picked, the presenter
 * is asked for the time lists. Their arrival, and every time choice, triggers a settlement request
 * that fills the summary views. The fields start_data, end_data, start_time and end_time hold the
 * current choice. On submit, a type of "1" opens SubmitOrderActivity with the chosen period; any
 * other type returns the period to the caller.
 */
package com.jaltato.jaltato.main.tab1.details.submitOrder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.base.BaseActivity;
import com.jaltato.jaltato.entity.SelectDateEntity;
import com.jaltato.jaltato.entity.SubmitOrderEntity;
import com.jaltato.jaltato.main.tab1.adapter.SelectDateAdapter;
import com.jaltato.jaltato.main.tab1.adapter.SelectEndDateAdapter;
import com.jaltato.jaltato.utils.ToastUtil;
import com.jaltato.jaltato.widget.calendarList.CalendarList;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class SelectDateActivity extends BaseActivity<SubmitOrderContract.View, SubmitOrderContract.Presenter>
        implements SubmitOrderContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.calendarList)
    CalendarList calendarList;
    @BindView(R.id.rv_start_time)
    RecyclerView rv_start_time;
    @BindView(R.id.rv_end_time)
    RecyclerView rv_end_time;
    @BindView(R.id.tv_start_month)
    TextView tv_start_month;
    @BindView(R.id.tv_start_hour)
    TextView tv_start_hour;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_end_month)
    TextView tv_end_month;
    @BindView(R.id.tv_end_hour)
    TextView tv_end_hour;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    /**
     * Adapters for the start and end time lists. They are created empty in initViews and filled by
     * car_get_time_list.
     */
    private SelectDateAdapter startDateAdapter;
    private SelectEndDateAdapter endDateAdapter;
    /**
     * Kept as fields so the selection code can scroll a chosen row to the top of its list.
     */
    private LinearLayoutManager start_layoutManager;
    private LinearLayoutManager end_layoutManager;
    /**
     * The chosen start and end dates from the calendar. Both must be non-empty before the time
     * lists are fetched or submit goes ahead.
     */
    private String start_data = "";
    private String end_data = "";
    /**
     * The chosen start and end times. Each is joined to its date as a "date time" string for
     * settlement and submit.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Read from the launching intent in initData. type decides between opening the order screen
     * and returning a result; car_id names the car for settlement.
     */
    private String type = "";
    private String car_id = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_select_date;
    }

    @Override
    public SubmitOrderContract.Presenter createPresenter() {
        return new SubmitOrderPresenter(mContext);
    }

    @Override
    public SubmitOrderContract.View createView() {
        return this;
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
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("选择用车时间");
    }


    @Override
    public void initViews() {
        // Both lists start with a null data list; car_get_time_list fills them once a date range
        // is chosen.
        start_layoutManager = new LinearLayoutManager(mContext);
        rv_start_time.setLayoutManager(start_layoutManager);
        startDateAdapter = new SelectDateAdapter(null);
        rv_start_time.setAdapter(startDateAdapter);
        end_layoutManager = new LinearLayoutManager(mContext);
        rv_end_time.setLayoutManager(end_layoutManager);
        endDateAdapter = new SelectEndDateAdapter(null);
        rv_end_time.setAdapter(endDateAdapter);

    }

    @Override
    public void initListeners() {
        // Time lists are requested only when both dates are set, so picking just a start date
        // leaves the lists untouched.
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate, String type) {
                Log.e("OnDateSelected", "开始日期--" + startDate + "   结束日期" + endDate + "  type--" + type);
                start_data = startDate;
                end_data = endDate;
                if (!TextUtils.isEmpty(start_data) && !TextUtils.isEmpty(end_data)) {
                    getTimeList();
                }
            }
        });
        calendarList.setDateSelect(2);
        // Choosing a start time marks only that row. It then selects the end row with the same
        // time text, scrolls that row to the top and copies its time into end_time, and finally
        // requests new settlement info.
        startDateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<SelectDateEntity.StartListBean> list_data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_time:
                        for (int i = 0; i < list_data.size(); i++) {
                            list_data.get(i).setSelect(false);
                        }
                        list_data.get(position).setSelect(true);
                        start_time = list_data.get(position).getTime();
                        startDateAdapter.notifyDataSetChanged();
                        // Every end row is deselected first. If no end row matches start_time,
                        // none stays selected, end_time keeps its old value and the end adapter is
                        // not redrawn here.
                        for (int i = 0; i < endDateAdapter.getData().size(); i++) {
                            endDateAdapter.getData().get(i).setSelect(false);
                            if (endDateAdapter.getData().get(i).getTime().equals(start_time)) {
                                endDateAdapter.getData().get(i).setSelect(true);
                                end_time = endDateAdapter.getData().get(i).getTime();
                                end_layoutManager.scrollToPositionWithOffset(i, 0);
                                endDateAdapter.notifyDataSetChanged();
                            }
                        }
                        getData();
                        break;
                    default:
                        break;
                }
            }
        });
        endDateAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                List<SelectDateEntity.EndListBean> list_data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_time:
                        // All flags are cleared so that exactly one end row ends up selected.
                        for (int i = 0; i < list_data.size(); i++) {
                            list_data.get(i).setSelect(false);
                        }
                        list_data.get(position).setSelect(true);
                        end_time = list_data.get(position).getTime();
                        endDateAdapter.notifyDataSetChanged();
                        getData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // If an extra is absent, getStringExtra leaves the field null rather than the empty
        // default.
        car_id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
    }

    private void getTimeList() {
        mPresenter.car_get_time_list(start_data, end_data, "");
    }

    /**
     * Sends the car with both ends as "date time" strings. For example, dates A and B with times X
     * and Y send "A X" and "B Y"; a still-empty time leaves a trailing space.
     */
    private void getData() {
        mPresenter.order_get_settlement_info(car_id, "",
                start_data + " " + start_time,
                end_data + " " + end_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Both dates are required here; the times are not checked.
                if (TextUtils.isEmpty(start_data) || TextUtils.isEmpty(end_data)) {
                    ToastUtil.showShortToast("请先选择日期");
                } else {
                    if (type.equals("1")) {
                        startActivity(new Intent(mContext, SubmitOrderActivity.class)
                                .putExtra("id", car_id)
                                .putExtra("start_time", start_data + " " + start_time)
                                .putExtra("end_time", end_data + " " + end_time));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("start_time", start_data + " " + start_time);
                        intent.putExtra("end_time", end_data + " " + end_time);
                        // The period goes back to the caller with result code 1026, and the finish
                        // call below closes the screen in both branches.
                        setResult(1026, intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void order_get_settlement_info(SubmitOrderEntity list, String message) {
        if (list != null) {
            tv_start_month.setText(list.getStart_month_day());
            // Only the first two characters of the server's text are shown, so that text must be
            // at least two characters long.
            tv_start_hour.setText(list.getStart_week_hour_min().substring(0, 2));
            tv_days.setText(list.getDay_time_text());
            tv_end_month.setText(list.getEnd_month_day());
            tv_end_hour.setText(list.getEnd_week_hour_min().substring(0, 2));
            // The price is shown as the server's value after a yen sign, with no formatting.
            tv_total_price.setText("¥" + list.getAll_rent_price());
        }
    }

    @Override
    public void car_get_time_list(SelectDateEntity startList, String message) {
        // A null result changes nothing and sends no settlement request.
        if (startList != null) {
            if (startList.getStart_list() != null && startList.getStart_list().size() > 0) {
                // The first start row is preselected and becomes start_time, and the list scrolls
                // back to its top.
                startList.getStart_list().get(0).setSelect(true);
                start_time = startList.getStart_list().get(0).getTime();
                startDateAdapter.setList(startList.getStart_list());
                start_layoutManager.scrollToPositionWithOffset(0, 0);
            }
            if (startList.getEnd_list() != null && startList.getEnd_list().size() > 0) {
                // End rows whose time equals the new start_time are marked selected, and the last
                // such row sets end_time and the scroll position. With no match, end_time keeps
                // its previous value.
                for (int i = 0; i < startList.getEnd_list().size(); i++) {
                    if (startList.getEnd_list().get(i).getTime().equals(start_time)) {
                        startList.getEnd_list().get(i).setSelect(true);
                        end_time = startList.getEnd_list().get(i).getTime();
                        end_layoutManager.scrollToPositionWithOffset(i, 0);
                    }
                }
                endDateAdapter.setList(startList.getEnd_list());
            }
            // Runs whenever a non-null result arrives, even when one or both lists were empty.
            getData();
        }
    }

    @Override
    public void getError(int code) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
