/*
 * Renders the car list's top label tabs from LabelListBean items in item_tab1_car_list_top. A
 * selected item shows the v_index marker and black text, and an unselected one hides the marker
 * and uses c_666 text.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarLabelEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 车辆列表标签筛选
 */
public class CarListTopAdapter extends BaseQuickAdapter<CarLabelEntity.LabelListBean, BaseViewHolder> {
    public CarListTopAdapter(@Nullable List<CarLabelEntity.LabelListBean> data) {
        super(R.layout.item_tab1_car_list_top,data);
        // Taps on tv_text reach the child click listener with the tab's position in the label
        // list.
        addChildClickViewIds(R.id.tv_text);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CarLabelEntity.LabelListBean item) {
        // BaseViewHolder.setVisible hides with INVISIBLE rather than GONE, so the marker keeps its
        // space and tab widths do not shift when the selection moves.
        holder.setVisible(R.id.v_index,item.isIs_select()).setText(R.id.tv_text,item.getTitle()).setTextColor(R.id.tv_text, item.isIs_select() ? ContextCompat.getColor(getContext(), R.color.black) : ContextCompat.getColor(getContext(), R.color.c_666));
    }
}
