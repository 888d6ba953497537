/*
 * Lists the user's points records. Each row shows the record's title, its creation time and the
 * points amount as it comes from the entity. No clicks are registered for these rows.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PointEntity;

import java.util.List;

public class PointAdapter extends BaseQuickAdapter<PointEntity.DatalistBean, BaseViewHolder> {

    public PointAdapter(List<PointEntity.DatalistBean> data) {
        super(R.layout.item_tab5_point, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointEntity.DatalistBean item) {
        //顶部ui
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_time, item.getCreate_time_text())
                .setText(R.id.tv_balance_price, item.getIntegral())
        ;
    }
}
