/*
 * Shows start-time options as text cells and styles each one by its select flag, so the list works
 * as a picker. Restyling only happens when convert runs again, so a changed flag needs a notify or
 * setList call before it shows.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SelectDateEntity;

import java.util.List;

public class SelectDateAdapter extends BaseQuickAdapter<SelectDateEntity.StartListBean, BaseViewHolder> {
    public SelectDateAdapter(List<SelectDateEntity.StartListBean> data) {
        super(R.layout.item_tab1_select_date, data);
        addChildClickViewIds(R.id.tv_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectDateEntity.StartListBean item) {
        TextView mTvTime = holder.getView(R.id.tv_time);
        mTvTime.setText(item.getTime());

        // Selected entries get the filled background with black 16sp bold text. The else branch
        // resets every property the selected branch sets, because rows are recycled and a reused
        // cell would otherwise keep the previous entry's selected look.
        if (item.isSelect()) {
            mTvTime.setBackgroundResource(R.drawable.button_f6_bg5);
            mTvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            mTvTime.setTextSize(16.0f);

            // setFakeBoldText emboldens the current typeface on the paint instead of swapping the
            // typeface object.
            mTvTime.getPaint().setFakeBoldText(true);

        } else {
            mTvTime.setBackground(null);
            mTvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.c_999));
            mTvTime.setTextSize(14.0f);
            mTvTime.getPaint().setFakeBoldText(false);

        }
    }
}
