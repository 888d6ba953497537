/*
 * Shows discount_text from each SearchPickEntity member discount entry in item_tab1_pick_vip. Taps
 * on tv_text reach the child click listener with the entry's position in the data list.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SearchPickEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PickVipAdapter extends BaseQuickAdapter<SearchPickEntity.UserLevelDiscountListBean, BaseViewHolder> {
    public PickVipAdapter(@Nullable List<SearchPickEntity.UserLevelDiscountListBean> data) {
        super(R.layout.item_tab1_pick_vip,data);
        addChildClickViewIds(R.id.tv_text);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SearchPickEntity.UserLevelDiscountListBean item) {
        holder.setText(R.id.tv_text,item.getDiscount_text());
    }
}
