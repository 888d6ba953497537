/*
 * Binds seat-count filter options as chips in the shared item_tab1_car_list_screen_sub layout,
 * labelled with category_name and styled from is_select. Selection lives only in the data flag, so
 * the look changes after the flag changes and the row is rebound.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarLabelEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 车辆列表座位筛选 二级适配器
 */
public class CarListScreenSeatAdapter extends BaseQuickAdapter<CarLabelEntity.SeatListBean, BaseViewHolder> {
    public CarListScreenSeatAdapter(@Nullable List<CarLabelEntity.SeatListBean> data) {
        super(R.layout.item_tab1_car_list_screen_sub,data);
        // tv_screen is the only registered child view, so the child click listener sees taps only
        // on the chip text.
        addChildClickViewIds(R.id.tv_screen);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CarLabelEntity.SeatListBean item) {
        TextView textView = holder.getView(R.id.tv_screen);

        textView.setText(item.getCategory_name());
        // Selected and unselected each set both the drawable and the colour, so a reused view
        // never mixes one chip's background with another's text colour.
        if (item.isIs_select()) {
            textView.setBackgroundResource(R.drawable.button_c555_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.button_f4_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_333));
        }
    }
}
