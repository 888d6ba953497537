/*
 * Shows one car picture per row by loading each SearchPickEntity's pic_url into iv_cover. No child
 * views are registered, so this adapter raises no child clicks.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.SearchPickEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PickUpPicAdapter extends BaseQuickAdapter<SearchPickEntity, BaseViewHolder> {
    public PickUpPicAdapter(@Nullable List<SearchPickEntity> data) {
        super(R.layout.item_tab1_pick_up_pic,data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SearchPickEntity item) {
        // The default car icon shows while loading and stays if the load fails. CenterCrop runs
        // before RoundedCorners, so the 5dp radius is cut on the cropped image and not on the
        // source bitmap.
        GlideApp.with(getContext()).load(item.getPic_url()).error(R.mipmap.icon_default_car_list).placeholder(R.mipmap.icon_default_car_list).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into((ImageView) holder.getView(R.id.iv_cover));
    }
}
