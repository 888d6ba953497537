/*
 * Lists LocationEntity search results in the same item_tab1_map_search row as the AMap tip list,
 * showing the name and the full address instead of a district. A tap on ll_layout is reported as a
 * child click.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.LocationEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MapSearchAdapter extends BaseQuickAdapter<LocationEntity, BaseViewHolder> {
    public MapSearchAdapter(@Nullable List<LocationEntity> data) {
        super(R.layout.item_tab1_map_search,data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LocationEntity item) {
        holder.setText(R.id.tv_name,item.getName()).setText(R.id.tv_address,item.getAddress());
    }
}
