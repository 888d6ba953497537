/*
 * Lists AMap input Tip results, putting each tip's name on the first line and its district on the
 * second. A tap on the row container ll_layout arrives as a child click with the tip's position.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class GaoDeMapSearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public GaoDeMapSearchAdapter(@Nullable List<Tip> data) {
        super(R.layout.item_tab1_map_search,data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, Tip item) {
        holder.setText(R.id.tv_name,item.getName()).setText(R.id.tv_address,item.getDistrict());
    }
}
