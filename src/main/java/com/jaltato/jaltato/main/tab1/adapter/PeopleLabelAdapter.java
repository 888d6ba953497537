/*
 * Shows CategoryEntity items as labels, writing only category_name into tv_name. Tapping tv_name
 * raises a child click whose position indexes this adapter's data.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CategoryEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PeopleLabelAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public PeopleLabelAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.item_tab1_people_label,data);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CategoryEntity item) {
        holder.setText(R.id.tv_name,item.getCategory_name());
    }
}
