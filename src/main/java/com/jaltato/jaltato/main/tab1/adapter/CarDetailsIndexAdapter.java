/*
 * Draws one page indicator per gallery picture. A selected entry hides v_short and shows v_long,
 * and an unselected entry does the reverse. Only v_short is a child-click target, and it is
 * visible only on unselected entries.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;

import java.util.List;

public class CarDetailsIndexAdapter extends BaseQuickAdapter<CarDetailsEntity.PicUrlArrBean, BaseViewHolder> {

    public CarDetailsIndexAdapter(@Nullable List<CarDetailsEntity.PicUrlArrBean> data) {
        super(R.layout.item_tab1_car_details_index, data);
        addChildClickViewIds(R.id.v_short);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsEntity.PicUrlArrBean item) {
        helper.setGone(R.id.v_short, item.isSelect());
        helper.setGone(R.id.v_long, !item.isSelect());
    }
}
