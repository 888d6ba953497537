/*
 * Binds order messages (OrderMessageEntity) to rows of a rounded cover, category type text,
 * release time and contents, with taps on ll_layout sent to the item-child click listener.
 */
package com.jaltato.jaltato.main.tab4.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.OrderMessageEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class OrderMessageAdapter extends BaseQuickAdapter<OrderMessageEntity, BaseViewHolder> {
    public OrderMessageAdapter(List<OrderMessageEntity> data) {
        super(R.layout.item_tab4_order_message, data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMessageEntity item) {
        // v_hint shows only when is_open is exactly "0"; setGone(true) hides it for null or any
        // other value.
        helper.setGone(R.id.v_hint, TextUtils.equals(item.getIs_open(), "0") ? false : true);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // Cropping comes before rounding so the 5 dp radius, converted to pixels, applies to the
        // cropped image; the default car image fills loading and failure.
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list)
                .into(iv_cover);
        helper.setText(R.id.tv_category_type_text, item.getCategory_type_text())
                .setText(R.id.tv_release_time_text, item.getRelease_time_text())
                .setText(R.id.tv_contents, item.getContents());
    }
}
