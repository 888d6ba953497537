/*
 * Binds label filter options as chips in item_tab1_car_list_screen_sub, showing each item's title
 * and styling it from its is_select flag. The style depends only on that flag, so a chip changes
 * look only after its row is rebound.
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
 * 车辆列表标签筛选 二级适配器
 */
public class CarListScreenLabelAdapter extends BaseQuickAdapter<CarLabelEntity.LabelListBean, BaseViewHolder> {
    public CarListScreenLabelAdapter(@Nullable List<CarLabelEntity.LabelListBean> data) {
        super(R.layout.item_tab1_car_list_screen_sub,data);
        // Registering tv_screen sends taps on the chip to the item-child click listener, with the
        // row position, instead of the plain item click listener.
        addChildClickViewIds(R.id.tv_screen);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CarLabelEntity.LabelListBean item) {
        TextView textView = holder.getView(R.id.tv_screen);

        textView.setText(item.getTitle());
        // Both branches set the background and the text colour. A recycled view needs this so that
        // a chip selected before does not keep its dark style.
        if (item.isIs_select()) {
            textView.setBackgroundResource(R.drawable.button_c555_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.button_f4_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_333));
        }
    }
}
