/*
 * Renders consumption-record entries from ConsumeEntity using the same item_tab5_point row layout
 * as the balance list. Title text, creation-time text and amount are bound into that layout's
 * views.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.ConsumeEntity;

import java.util.List;

public class ConsumeAdapter extends BaseQuickAdapter<ConsumeEntity.DatalistBean, BaseViewHolder> {
    public ConsumeAdapter(  @Nullable List<ConsumeEntity.DatalistBean> data) {
        super(R.layout.item_tab5_point, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsumeEntity.DatalistBean item) {
        // The title comes from getTitle_text rather than getTitle, while the other two fields
        // match the balance list's bindings.
        holder.setText(R.id.tv_title,item.getTitle_text())
                .setText(R.id.tv_create_time,item.getCreate_time_text())
                .setText(R.id.tv_balance_price,item.getBalance_price())
        ;
    }


}
