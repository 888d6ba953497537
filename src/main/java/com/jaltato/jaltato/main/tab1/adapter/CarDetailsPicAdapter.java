/*
 * Shows a strip of car thumbnails in which the selected car's image is drawn larger, 119 by 79 dp
 * against 94 by 63 dp for the others, and registers the image as a child-click target. Each bind
 * sets the size again, so a recycled view always matches its current item's selection.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

//车辆图
public class CarDetailsPicAdapter extends BaseQuickAdapter<CarDetailsEntity.CarListBean, BaseViewHolder> {

    public CarDetailsPicAdapter(@Nullable List<CarDetailsEntity.CarListBean> data) {
        super(R.layout.item_tab1_car_details_car, data);
        addChildClickViewIds(R.id.iv_cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsEntity.CarListBean item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (item.isSelect()) {
            layoutParams.width = dip2px(getContext(), 119);
            layoutParams.height = dip2px(getContext(), 79);
        } else {
            layoutParams.width = dip2px(getContext(), 94);
            layoutParams.height = dip2px(getContext(), 63);
        }
        imageView.setLayoutParams(layoutParams);
        GlideApp.with(getContext())
                .load(item.getList_pic())
                .error(R.mipmap.icon_default_car_list)
                .placeholder(R.mipmap.icon_default_car_list)
                .into(imageView);
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: at density 2.75, 94 dp gives 258.5 + 0.5 = 259.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
