/*
 * Shows the member discount lines for a pickup order, one per row. Each row reads discount_text2
 * rather than discount_text, and a tap on tv_recharge is reported as a child click with that row's
 * position.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PickPayEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PickSubmitVipAdapter extends BaseQuickAdapter<PickPayEntity.UserLevelDiscountListBean, BaseViewHolder> {
    public PickSubmitVipAdapter(@Nullable List<PickPayEntity.UserLevelDiscountListBean> data) {
        super(R.layout.item_tab1_pick_submit_vip,data);
        addChildClickViewIds(R.id.tv_recharge);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, PickPayEntity.UserLevelDiscountListBean item) {
        holder.setText(R.id.tv_text,item.getDiscount_text2());
    }
}
