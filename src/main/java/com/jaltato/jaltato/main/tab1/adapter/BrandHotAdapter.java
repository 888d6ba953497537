/*
 * Binds each hot brand to a row showing its name and logo. The logo is loaded through Glide with
 * the same default list image as placeholder and error fallback. The ll_layout area is registered
 * as a child-click target, so taps reach whatever child-click listener is set on the base adapter.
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

//热门品牌
public class BrandHotAdapter extends BaseQuickAdapter<CarBrandEntity.HotListBean, BaseViewHolder> {

    public BrandHotAdapter(@Nullable List<CarBrandEntity.HotListBean> data) {
        super(R.layout.item_tab1_brand_hot, data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandEntity.HotListBean item) {
        helper.setText(R.id.tv_brand_name, item.getBrand_name());
        GlideApp.with(getContext())
                .load(item.getBrand_logo())
                .error(R.mipmap.icon_default_list)
                .placeholder(R.mipmap.icon_default_list)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
