/*
 * Mirrors the start-time adapter for end-time entries (EndListBean), using the same item layout
 * and identical selected and unselected styling so both pickers look alike. A style change in one
 * should be repeated in the other to keep them matching.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectDateEntity;

import java.util.List;

public class SelectEndDateAdapter extends BaseQuickAdapter<SelectDateEntity.EndListBean, BaseViewHolder> {
    public SelectEndDateAdapter(List<SelectDateEntity.EndListBean> data) {
        super(R.layout.item_tab1_select_date, data);
        addChildClickViewIds(R.id.tv_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectDateEntity.EndListBean item) {
        TextView mTvTime = holder.getView(R.id.tv_time);
        mTvTime.setText(item.getTime());

        // Each branch sets background, colour, size and bold together, so a recycled cell never
        // mixes the two states. For example, a selected 16sp cell reused for an unselected entry
        // drops back to 14sp grey.
        if (item.isSelect()) {
            mTvTime.setBackgroundResource(R.drawable.button_f6_bg5);
            mTvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mTvTime.setTextSize(16.0f);

            mTvTime.getPaint().setFakeBoldText(true);

        } else {
            // A null background removes the drawable entirely, leaving the cell transparent over
            // its parent.
            mTvTime.setBackground(null);
            mTvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.c_999));
            mTvTime.setTextSize(14.0f);
            mTvTime.getPaint().setFakeBoldText(false);

        }
    }
}
