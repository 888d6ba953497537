package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;

import java.util.List;

/**
 * Label chips of one car model card (CarListAdapter); each item is the label text.
 */
public class CarListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarListLabelAdapter(@Nullable List<String> data) {
        super(R.layout.item_tab1_car_list_label, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}
