/*
 * Lists CategoryEntity guarantee options in rows of item_tab1_sub_order_dialog, each showing a
 * title, a description and a price. No child views are registered for clicks, so these rows only
 * display data.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CategoryEntity;

import java.util.List;

public class SubOrderDialogAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public SubOrderDialogAdapter(List<CategoryEntity> data) {
        super(R.layout.item_tab1_sub_order_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryEntity item) {
        // The price is concatenated after "¥", so a price value of 30 shows as "¥30".
        holder.setText(R.id.tv_guarantee_title, item.getGuarantee_title())
                .setText(R.id.tv_guarantee_text, item.getGuarantee_text())
                .setText(R.id.tv_guarantee_price, "¥" + item.getGuarantee_price())
        ;

    }
}
