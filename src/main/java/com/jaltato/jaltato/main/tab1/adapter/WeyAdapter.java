/*
 * Shows charter options from a search result as labels combining title, remark and charter price,
 * and styles each label by its select flag. The label itself is registered for child clicks, so
 * taps on it reach any child-click listener on this adapter.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SearchPickEntity;

import java.util.List;

public class WeyAdapter extends BaseQuickAdapter<SearchPickEntity.CharterListBean, BaseViewHolder> {
    public WeyAdapter(List<SearchPickEntity.CharterListBean> data) {
        super(R.layout.item_tab1_wey, data);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchPickEntity.CharterListBean item) {
        TextView mTvName = holder.getView(R.id.tv_name);
        // Title "Day", remark "8h" and price 600 render as "Day-8h ¥600". A null title or remark
        // would print as "null" through string concatenation.
        mTvName.setText(item.getTitle() + "-" + item.getRemark() + " ¥" + item.getCharter_price());


        // Unlike the date adapters, both branches set a background drawable and switch the
        // typeface rather than the paint's fake-bold flag, while text size stays as the layout
        // defines it. Each branch sets all three properties so recycled labels never keep the
        // other state.
        if (item.isSelect()) {
            mTvName.setBackgroundResource(R.drawable.button_c333_bg20);
            mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvName.setBackgroundResource(R.drawable.button_f2_bg20);
            mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.c_333));
            mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
