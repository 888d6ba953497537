/*
 * Binds each car service entry to a row with its picture, category name and description text. The
 * picture is loaded through Glide with the default details image as placeholder and error
 * fallback. No child-click views are registered.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

public class CarDetailsServiceAdapter extends BaseQuickAdapter<CarDetailsEntity.CarServiceListBean, BaseViewHolder> {

    public CarDetailsServiceAdapter(@Nullable List<CarDetailsEntity.CarServiceListBean> data) {
        super(R.layout.item_tab1_car_details_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsEntity.CarServiceListBean item) {
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .error(R.mipmap.icon_default_details)
                .placeholder(R.mipmap.icon_default_details)
                .into((ImageView) helper.getView(R.id.iv_cover));
        // The two text setters can be chained because setText returns the holder.
        helper.setText(R.id.tv_category_name, item.getCategory_name())
                .setText(R.id.tv_contents, item.getContents());
    }
}
