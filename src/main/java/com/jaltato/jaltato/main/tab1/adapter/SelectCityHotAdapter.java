/*
 * Shows the hot cities, one city_name per row in item_tab1_select_city_hot. A tap on the ll_layout
 * container raises a child click whose position indexes this adapter's HotListBean list.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectCityEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SelectCityHotAdapter extends BaseQuickAdapter<SelectCityEntity.HotListBean, BaseViewHolder> {
    public SelectCityHotAdapter(@Nullable List<SelectCityEntity.HotListBean> data) {
        super(R.layout.item_tab1_select_city_hot,data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SelectCityEntity.HotListBean item) {
        holder.setText(R.id.tv_city,item.getCity_name());
    }
}
