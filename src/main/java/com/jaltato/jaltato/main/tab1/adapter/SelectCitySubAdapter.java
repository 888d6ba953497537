/*
 * Renders a list of city entries, one row per entry, each showing only the city name from
 * getCity_name() in the tv_city text view.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectCityEntity;

import java.util.List;

/**
 * 城市简易适配器
 */
public class SelectCitySubAdapter extends BaseQuickAdapter<SelectCityEntity.DatalistBean.ListBean, BaseViewHolder> {

    public SelectCitySubAdapter(List<SelectCityEntity.DatalistBean.ListBean> data) {
        super(R.layout.item_tab1_select_city_sub, data);
        // Registering tv_city for child clicks sends taps on the name to any child-click listener
        // set on this adapter.
        addChildClickViewIds(R.id.tv_city);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectCityEntity.DatalistBean.ListBean item) {
        holder.setText(R.id.tv_city, item.getCity_name());
    }
}
