/*
 * Shows each price level as a single text: the level name followed directly by ¥ and the unit
 * price, so a unit price of 200 ends in ¥200. String concatenation prints a null field as "null".
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;

import java.util.List;

public class CarDetailsTitlePriceAdapter extends BaseQuickAdapter<CarDetailsEntity.UnitListBean,BaseViewHolder> {


    public CarDetailsTitlePriceAdapter(@Nullable List<CarDetailsEntity.UnitListBean> data) {
        super(R.layout.item_tab1_car_details_title_price,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsEntity.UnitListBean item) {
        helper.setText(R.id.tv_title_vip_price,  item.getLevel_name() + "¥" + item.getUnit_price());
    }
}
