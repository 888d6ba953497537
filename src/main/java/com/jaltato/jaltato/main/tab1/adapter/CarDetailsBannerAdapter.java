/*
 * Shows the car detail gallery as full-width images, each as tall as two thirds of the screen
 * width, with a play badge on entries whose is_video is not "0".
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class CarDetailsBannerAdapter extends BaseQuickAdapter<CarDetailsEntity.PicUrlArrBean, BaseViewHolder> {

    public CarDetailsBannerAdapter(@Nullable List<CarDetailsEntity.PicUrlArrBean> data) {
        super(R.layout.item_tab1_car_details_banner, data);
        addChildClickViewIds(R.id.iv_cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailsEntity.PicUrlArrBean item) {
        // Removes every backslash from the URL before loading, so an escaped value such as
        // a\/b.jpg becomes a/b.jpg.
        String pic_url = item.getPic_url().replaceAll("\\\\", "");
        Log.e(CarDetailsBannerAdapter.class.getSimpleName(), "pic_url= " + pic_url);
        ImageView imageView = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // On a 1080-pixel-wide screen the image is 1080 by 720.
        layoutParams.height = ScreenUtils.getScreenWidth() * 2 / 3;
        imageView.setLayoutParams(layoutParams);
        GlideApp.with(getContext())
                .load(pic_url)
                .error(R.mipmap.icon_default_details)
                .into(imageView);
        // The play icon is gone only when is_video is exactly "0"; any other value, including
        // null, leaves it visible.
        helper.setGone(R.id.iv_play, TextUtils.equals(item.getIs_video(), "0"));
    }

    public boolean isOdd(int position){
        return position %2 != 0;
    }
}
