/*
 * Shows each CategoryListBean as a filter chip labeled with its category name. Selected chips get
 * the button_c555_bg10 background with white text, and others get button_f4_bg10 with c_333 text.
 * Both branches set the background and the text color, so a recycled chip never keeps a previous
 * item's look. The chip text is a child-click target.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarLabelEntity;

import java.util.List;

//筛选品类
public class CarListScreenCategoryAdapter extends BaseQuickAdapter<CarLabelEntity.CategoryListBean, BaseViewHolder> {

    public CarListScreenCategoryAdapter(@Nullable List<CarLabelEntity.CategoryListBean> data) {
        super(R.layout.item_tab1_car_list_screen_sub, data);
        addChildClickViewIds(R.id.tv_screen);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarLabelEntity.CategoryListBean item) {
        TextView textView = helper.getView(R.id.tv_screen);
        textView.setText(item.getCategory_name());
        // The style comes only from the item's is_select flag, so restyling needs the flag changed
        // and the row bound again.
        if (item.isIs_select()) {
            textView.setBackgroundResource(R.drawable.button_c555_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.button_f4_bg10);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_333));
        }
    }
}
