/*
 * Lists the index letter of each city group, one per row, using the brand index layout
 * item_tab1_brand_index. Tapping tv_brand_pinyin raises a child click whose position is the index
 * of that DatalistBean in this adapter's data.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectCityEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CityIndexAdapter extends BaseQuickAdapter<SelectCityEntity.DatalistBean, BaseViewHolder> {
    public CityIndexAdapter(@Nullable List<SelectCityEntity.DatalistBean> data) {
        super(R.layout.item_tab1_brand_index,data);
        addChildClickViewIds(R.id.tv_brand_pinyin);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SelectCityEntity.DatalistBean item) {
        holder.setText(R.id.tv_brand_pinyin , item.getLetter());
    }
}
