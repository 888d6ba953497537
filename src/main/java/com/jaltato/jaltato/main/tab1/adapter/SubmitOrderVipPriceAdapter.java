/*
 * Lists member-level discount options for order submission, showing only each entry's discount
 * text.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SubmitOrderEntity;

import java.util.List;

public class SubmitOrderVipPriceAdapter extends BaseQuickAdapter<SubmitOrderEntity.UserLevelDiscountListBean, BaseViewHolder> {
    public SubmitOrderVipPriceAdapter(List<SubmitOrderEntity.UserLevelDiscountListBean> data) {
        super(R.layout.item_tab1_submit_order_vip_price, data);
        // ll_layout is registered for child clicks so that view reports taps. No selection state
        // is drawn here, so this adapter gives a chosen entry no highlight.
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubmitOrderEntity.UserLevelDiscountListBean item) {
        holder.setText(R.id.tv_discount_text, item.getDiscount_text());
    }
}
