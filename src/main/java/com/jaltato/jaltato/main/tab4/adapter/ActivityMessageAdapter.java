/*
 * Binds activity messages (OrderMessageEntity) to rows with a rounded cover image, title, abstract
 * text in the contents slot, and release time, with taps on ll_layout sent to the item-child click
 * listener.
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

public class ActivityMessageAdapter extends BaseQuickAdapter<OrderMessageEntity, BaseViewHolder> {
    public ActivityMessageAdapter(List<OrderMessageEntity> data) {
        super(R.layout.item_tab4_activity_message, data);
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMessageEntity item) {
        // v_hint is visible only when is_open equals "0"; null hides it.
        helper.setGone(R.id.v_hint, TextUtils.equals(item.getIs_open(), "0") ? false : true);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // CenterCrop runs before RoundedCorners, so corners are cut on the cropped bitmap; the
        // radius is 5 dp converted to pixels, and the default car image shows while loading and on
        // failure.
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list)
                .into(iv_cover);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_contents, item.getAbstract_text())
                .setText(R.id.tv_release_time_text, item.getRelease_time_text());
    }
}
