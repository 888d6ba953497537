/*
 * Shows the member-level discount lines of a submitted order, one discount_text per row in
 * item_tab1_car_pay_vip. The ll_recharge container is registered for child clicks, so a tap on it
 * reports that row's position.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SubmitOrderEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CarPayVipAdapter extends BaseQuickAdapter<SubmitOrderEntity.UserLevelDiscountListBean, BaseViewHolder> {
    public CarPayVipAdapter(@Nullable List<SubmitOrderEntity.UserLevelDiscountListBean> data) {
        super(R.layout.item_tab1_car_pay_vip,data);
        addChildClickViewIds(R.id.ll_recharge);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SubmitOrderEntity.UserLevelDiscountListBean item) {
        holder.setText(R.id.tv_text,item.getDiscount_text());
    }
}
