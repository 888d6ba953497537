/*
 * Lists the pinyin index of each brand group, one per row, and registers that text view as a
 * child-click target so the caller can react when an index entry is tapped.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarBrandEntity;

import java.util.List;

//筛选品牌分类
public class BrandIndexAdapter extends BaseQuickAdapter<CarBrandEntity.DatalistBean, BaseViewHolder> {

    public BrandIndexAdapter(@Nullable List<CarBrandEntity.DatalistBean> data) {
        super(R.layout.item_tab1_brand_index, data);
        addChildClickViewIds(R.id.tv_brand_pinyin);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandEntity.DatalistBean item) {
        helper.setText(R.id.tv_brand_pinyin, item.getBrand_pinyin());
    }
}
