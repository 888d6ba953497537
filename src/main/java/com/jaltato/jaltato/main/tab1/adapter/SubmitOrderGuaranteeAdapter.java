/*
 * Renders guarantee options for order submission: each row shows the title with the total
 * guarantee price, the guarantee text in parentheses and a remark. A selected or unselected icon
 * is swapped according to the item's select flag.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SubmitOrderEntity;

import java.util.List;

public class SubmitOrderGuaranteeAdapter extends BaseQuickAdapter<SubmitOrderEntity.GuaranteeListBean, BaseViewHolder> {

    public SubmitOrderGuaranteeAdapter(List<SubmitOrderEntity.GuaranteeListBean> data) {
        super(R.layout.item_tab1_order_guarantee, data);
        // ll_layout is registered for child clicks, so taps on that view arrive with its id.
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubmitOrderEntity.GuaranteeListBean item) {
        // Title "Basic" with total price 50 gives "Basic：¥50", using a full-width colon.
        holder.setText(R.id.tv_title, item.getTitle() + "：¥" + item.getAll_guarantee_price())
                .setText(R.id.tv_guarantee_text, "(" + item.getGuarantee_text() + ")")
                .setText(R.id.tv_remark, item.getRemark())


        ;

        // The icon is set on every bind in both states, so recycled rows never keep a stale
        // selection mark.
        holder.setImageResource(R.id.iv_select, item.isSelect() ? R.mipmap.icon_submit_order_select : R.mipmap.icon_submit_order_un_select);

    }
}
