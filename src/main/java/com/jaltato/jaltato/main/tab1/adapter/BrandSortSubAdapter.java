/*
 * Binds one brand of a group to a row showing its name and logo, loaded through Glide with the
 * default list image as placeholder and error fallback, and marks ll_layout as a child-click
 * target. BrandSortAdapter creates one of these for the inner list of each group row.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarBrandEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

public class BrandSortSubAdapter extends BaseQuickAdapter<CarBrandEntity.DatalistBean.ListBean, BaseViewHolder> {

    public BrandSortSubAdapter(@Nullable List<CarBrandEntity.DatalistBean.ListBean> data) {
        super(R.layout.item_tab1_brand_sort_sub, data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandEntity.DatalistBean.ListBean item) {
        helper.setText(R.id.tv_brand_name, item.getBrand_name());
        GlideApp.with(getContext())
                .load(item.getBrand_logo())
                .error(R.mipmap.icon_default_list)
                .placeholder(R.mipmap.icon_default_list)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
