/*
 * Lists guarantee service options from CategoryEntity items, showing each title and price. The
 * price is the raw value after a ¥ sign, so a price of 30 reads ¥30.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CategoryEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 保障服务列表
 */
public class CarPayMoreAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public CarPayMoreAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.item_tab1_car_pay_more,data);
        // Only the iv_guarantee_url image is registered for child clicks, so taps elsewhere on the
        // row never reach the child click listener.
        addChildClickViewIds(R.id.iv_guarantee_url);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CategoryEntity item) {
        holder.setText(R.id.tv_guarantee_title,item.getGuarantee_title()).setText(R.id.tv_guarantee_price,"¥"+item.getGuarantee_price());
    }
}
