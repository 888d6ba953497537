/*
 * Styles string options in the shared chip layout by row position alone, not by any data: only the
 * row at layout position 0 gets the dark selected look.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 车辆列表筛选 二级适配器
 */
public class CarListScreenSubAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CarListScreenSubAdapter(@Nullable List<String> data) {
        super(R.layout.item_tab1_car_list_screen_sub,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_screen);
        // Position 0 is the only highlighted row. With an empty list nothing is bound or
        // highlighted.
        if (holder.getLayoutPosition() == 0) {
            textView.setBackgroundResource(R.drawable.button_c555_bg10);
            // The colours are parsed from hex strings on every bind rather than read from colour
            // resources.
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.drawable.button_f4_bg10);
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
