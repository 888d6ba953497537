/*
 * Builds one flat list of cells for six months from the current month: a title cell, blank cells
 * up to the month's first weekday, then one day cell per date. A seven-column GridLayoutManager
 * shows this list. Titles span the whole row, so each month starts a new row and the blanks push
 * day 1 under its weekday. The selection is held as references to cells in that list; a tap or
 * setDateSelect changes it, rebinds the whole adapter and reports through report().
 */
package com.jaltato.jaltato.widget.calendarList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling list of months (this month and the next ones), a week row each, for picking a rental
 * period. The first tap picks the start date, a tap on a later day the end date; a tap on an
 * earlier day, or any tap once both are set, starts over. Days before today cannot be picked.
 * Every change is reported through OnDateSelected as "yyyy-MM-dd" strings (endDate "" while only
 * the start is set) with type "1" (start only) or "2" (start and end).
 */
public class CalendarList extends LinearLayout {

    /**
     * The current month and five more. findDay cannot find days beyond them.
     */
    private static final int MONTH_COUNT = 6;
    /**
     * Cell types double as RecyclerView view types. Month titles get their own layout, while day
     * and blank cells share one.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * The fixed locale keeps the reported digits the same whatever the device language.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private RecyclerView mRecyclerView;
    private CalendarAdapter mAdapter;
    private final List<DateBean> mDateList = new ArrayList<>();
    /**
     * Today at midnight. All past and today checks compare against it, so a cell dated today is
     * not before it and can be picked.
     */
    private Calendar mToday;
    /**
     * Compared by reference when cells are drawn, so these must be objects taken from mDateList.
     */
    private DateBean mStartDate;
    private DateBean mEndDate;
    private OnDateSelected mOnDateSelected;

    public interface OnDateSelected {
        void selected(String startDate, String endDate, String type);
    }

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.calendar_list_view, this, true);
        mRecyclerView = findViewById(R.id.calendar_list_recycler);
        buildDates();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mDateList.get(position).type == TYPE_MONTH ? 7 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CalendarAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.mOnDateSelected = onDateSelected;
    }

    /**
     * Preselects a period: today as the start and the day {@code days} days later as the end,
     * and reports it.
     */
    public void setDateSelect(int days) {
        // Both lookups run before the null check. A missing start leaves the selection untouched,
        // while an end beyond the six months makes mEndDate null, which is reported as type "1".
        // With days 0 the end is the same cell as the start, and both dates are reported with type
        // "2".
        DateBean start = findDay(mToday);
        Calendar end = (Calendar) mToday.clone();
        end.add(Calendar.DAY_OF_MONTH, days);
        DateBean endBean = findDay(end);
        if (start == null) {
            return;
        }
        mStartDate = start;
        mEndDate = endBean;
        mAdapter.notifyDataSetChanged();
        report();
    }

    private DateBean findDay(Calendar calendar) {
        for (DateBean bean : mDateList) {
            if (bean.type == TYPE_DAY && isSameDay(bean.date, calendar)) {
                return bean;
            }
        }
        return null;
    }

    private void onDayClick(DateBean bean) {
        // Past days also get no click listener when bound, so this repeats that guard.
        if (bean.date.before(mToday)) {
            return;
        }
        // Three cases restart with a new start: nothing picked yet, a full range already picked,
        // or a tap on the start day or earlier. For example, with the 10th as start, a tap on the
        // 8th makes the 8th the start, and a tap on the 12th then makes it the end.
        if (mStartDate == null || mEndDate != null || !bean.date.after(mStartDate.date)) {
            mStartDate = bean;
            mEndDate = null;
        } else {
            mEndDate = bean;
        }
        // Every cell is rebound because the shading of any day between start and end may change.
        mAdapter.notifyDataSetChanged();
        report();
    }

    private void report() {
        if (mOnDateSelected == null) {
            return;
        }
        String start = mStartDate == null ? "" : dateFormat.format(mStartDate.date.getTime());
        String end = mEndDate == null ? "" : dateFormat.format(mEndDate.date.getTime());
        mOnDateSelected.selected(start, end, mEndDate == null ? "1" : "2");
    }

    private void buildDates() {
        // Zeroing the time makes before and after compare whole days. The clones below inherit
        // midnight too.
        mToday = Calendar.getInstance();
        mToday.set(Calendar.HOUR_OF_DAY, 0);
        mToday.set(Calendar.MINUTE, 0);
        mToday.set(Calendar.SECOND, 0);
        mToday.set(Calendar.MILLISECOND, 0);

        Calendar month = (Calendar) mToday.clone();
        // The cursor sits on the 1st of each month, so adding one month never spills into the
        // month after.
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < MONTH_COUNT; i++) {
            DateBean title = new DateBean(TYPE_MONTH, (Calendar) month.clone());
            mDateList.add(title);
            // Columns start on Sunday, so a month beginning on a Wednesday gets 4 - 1 = 3 blanks.
            int firstWeekDay = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int j = 0; j < firstWeekDay; j++) {
                mDateList.add(new DateBean(TYPE_EMPTY, null));
            }
            // The real month length, for example 29 for February in a leap year.
            int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= dayCount; d++) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                mDateList.add(new DateBean(TYPE_DAY, day));
            }
            month.add(Calendar.MONTH, 1);
        }
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * One cell of the list: a month title, a day, or a blank before the first day of a month.
     */
    private static class DateBean {
        final int type;
        final Calendar date;

        DateBean(int type, Calendar date) {
            this.type = type;
            this.date = date;
        }
    }

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mDateList.get(position).type;
        }

        @Override
        public int getItemCount() {
            return mDateList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(viewType == TYPE_MONTH ? R.layout.calendar_list_month : R.layout.calendar_list_day, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DateBean bean = mDateList.get(position);
            if (bean.type == TYPE_MONTH) {
                TextView tvMonth = holder.itemView.findViewById(R.id.calendar_list_month_tv);
                // The month is shown plus one because Calendar months count from 0.
                tvMonth.setText(bean.date.get(Calendar.YEAR) + "年" + (bean.date.get(Calendar.MONTH) + 1) + "月");
                return;
            }
            TextView tvDay = holder.itemView.findViewById(R.id.calendar_list_day_tv);
            TextView tvTip = holder.itemView.findViewById(R.id.calendar_list_day_tip);
            if (bean.type == TYPE_EMPTY) {
                tvDay.setText("");
                tvTip.setText("");
                holder.itemView.setBackground(null);
                holder.itemView.setOnClickListener(null);
                return;
            }
            tvDay.setText(String.valueOf(bean.date.get(Calendar.DAY_OF_MONTH)));
            boolean isPast = bean.date.before(mToday);
            boolean isStart = bean == mStartDate;
            boolean isEnd = bean == mEndDate;
            // The two end cells are left out of the shading and get the selected background
            // instead. Nothing is shaded until both ends exist.
            boolean inRange = mStartDate != null && mEndDate != null
                    && bean.date.after(mStartDate.date) && bean.date.before(mEndDate.date);
            // When start and end are the same cell, as after setDateSelect(0), the tip shows 开始.
            if (isStart || isEnd) {
                holder.itemView.setBackgroundResource(R.drawable.calendar_list_day_selected);
                tvDay.setTextColor(0xFFFFFFFF);
                tvTip.setTextColor(0xFFFFFFFF);
                tvTip.setText(isStart ? "开始" : "结束");
            } else {
                if (inRange) {
                    holder.itemView.setBackgroundResource(R.drawable.calendar_list_day_range);
                } else {
                    holder.itemView.setBackground(null);
                }
                // Past days are greyed. Today keeps the normal colour and gets the 今天 tip.
                tvDay.setTextColor(isPast ? 0xFFCCCCCC : 0xFF333333);
                tvTip.setTextColor(0xFFFF6A00);
                tvTip.setText(isSameDay(bean.date, mToday) ? "今天" : "");
            }
            // The listener is set or cleared on every bind, because a recycled holder would
            // otherwise keep the listener of an earlier day.
            holder.itemView.setOnClickListener(isPast ? null : v -> onDayClick(bean));
        }
    }
}
