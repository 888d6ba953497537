/*
 * Renders balance-history entries from BalanceEntity in the item_tab5_point row layout, showing
 * each entry's title, creation-time text and balance amount as plain text.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.BalanceEntity;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<BalanceEntity.DatalistBean, BaseViewHolder> {
    public BalanceAdapter(  @Nullable List<BalanceEntity.DatalistBean> data) {
        super(R.layout.item_tab5_point, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and the three values go into their
     * TextViews exactly as returned, with no formatting.
     */
    @Override
    protected void convert(BaseViewHolder holder, BalanceEntity.DatalistBean item) {
        holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_create_time,item.getCreate_time_text())
                .setText(R.id.tv_balance_price,item.getBalance_price())
        ;
    }


}
