/*
 * Renders pickup search results, each with a cover image, model name, ¥-prefixed base price and
 * remark, plus a horizontal row of labels. The labels come from the item's label_list, shown
 * through a nested PickLabelAdapter. Only iv_change is registered for child clicks on the outer
 * row.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.utils.GlideApp;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SearchPickAdapter extends BaseQuickAdapter<SearchPickEntity, BaseViewHolder> {
    public SearchPickAdapter(@Nullable List<SearchPickEntity> data) {
        super(R.layout.item_tab1_search_pick,data);
        addChildClickViewIds(R.id.iv_change);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SearchPickEntity item) {
        // Glide shows the default car icon as the placeholder and on failure, so a row never keeps
        // the previous item's picture while loading.
        GlideApp.with(getContext()).load(item.getPic_url()).error(R.mipmap.icon_default_car_list).placeholder(R.mipmap.icon_default_car_list).into((ImageView) holder.getView(R.id.iv_cover));
        // The price is the raw car_basics_price after a ¥ sign, so 199 reads ¥199.
        holder.setText(R.id.tv_model_name , item.getModel_name()).setText(R.id.tv_basics_price , "¥" + item.getCar_basics_price()).setText(R.id.tv_basics_remark ,  item.getBasics_remark());

        RecyclerView        rvList  = holder.getView(R.id.rv_label);
        // A new inner adapter and layout manager are built on each bind, so the label list never
        // carries state from the item this view showed before.
        PickLabelAdapter mAdapter = new PickLabelAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(mAdapter);
        // The list is handed over after setAdapter, so the new labels are laid out with the
        // horizontal manager already in place.
        mAdapter.setList(item.getLabel_list());
    }
}
