/*
 * Builds the grouped city picker: each outer row shows a group's letter and a nested vertical list
 * of its cities. A city tap in a nested list is translated into one OnEditClickListener callback,
 * which carries the group position, the city's name, id, latitude and longitude, and the tapped
 * view. The listener is read when a click happens, so it can be set before or after the rows are
 * bound.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectCityEntity;

import java.util.List;

public class SelectCityAdapter extends BaseQuickAdapter<SelectCityEntity.DatalistBean, BaseViewHolder> {
    public SelectCityAdapter(@Nullable List<SelectCityEntity.DatalistBean> data) {
        super(R.layout.item_tab1_select_city,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCityEntity.DatalistBean item) {
        helper.setText(R.id.tv_letter, item.getLetter());
        // A fresh sub adapter per bind ties each nested list to the current group and to the
        // listener closure made below.
        SelectCitySubAdapter subAdapter = new SelectCitySubAdapter(null);
        RecyclerView         rvSub      = helper.getView(R.id.rv_sub);
        rvSub.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling leaves scrolling to the outer list, so the inner list does
        // not take the vertical gestures.
        rvSub.setNestedScrollingEnabled(false);
        rvSub.setAdapter(subAdapter);
        subAdapter.setList(item.getList());
        // The listener fires for whichever child views the sub adapter registers. Only tv_city
        // taps are forwarded.
        subAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // getData is the sub adapter's city list, so i indexes a city inside this group,
                // not a group in the outer list.
                List mData = baseQuickAdapter.getData();
                if (view.getId() == R.id.tv_city) {
                    if (mOnEditClickListener != null) {
                        // helper.getLayoutPosition is read at click time, which reports the group
                        // row's current position even if rows moved after binding. A null listener
                        // makes the tap do nothing.
                        mOnEditClickListener.onEditClick(helper.getLayoutPosition(), ((SelectCityEntity.DatalistBean.ListBean) mData.get(i)).getCity_name(), ((SelectCityEntity.DatalistBean.ListBean) mData.get(i)).getId(),((SelectCityEntity.DatalistBean.ListBean) mData.get(i)).getLat(),((SelectCityEntity.DatalistBean.ListBean) mData.get(i)).getLng(),view);
                    }
                }
            }
        });
    }



    /**
     * Holds the single callback for city taps. Setting it again replaces the earlier one.
     */
    private OnEditClickListener mOnEditClickListener;

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        mOnEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        /**
         * Position is the outer group's layout position, and name, id, lat and lng are copied from
         * the tapped city's ListBean as strings.
         */
        void onEditClick(int position, String name, String id, String lat, String lng, View view);
    }
}
