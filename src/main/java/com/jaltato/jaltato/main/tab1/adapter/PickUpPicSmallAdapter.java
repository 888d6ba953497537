/*
 * Shows small car thumbnails whose frame size and border follow each item's select flag. A
 * selected item gets a 75x50dp box with an outlined background, and others get a 55x37dp box with
 * a plain fill. Taps on the rl_layout frame arrive as child clicks, so selection can change there
 * and be redrawn on rebind.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class PickUpPicSmallAdapter extends BaseQuickAdapter<SearchPickEntity, BaseViewHolder> {
    public PickUpPicSmallAdapter(@Nullable List<SearchPickEntity> data) {
        super(R.layout.item_tab1_pick_up_pic_small,data);
        // The whole rl_layout frame is the click target, so a tap anywhere on the thumbnail
        // reports its position.
        addChildClickViewIds(R.id.rl_layout);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, SearchPickEntity item) {
        GlideApp.with(getContext()).load(item.getPic_url()).error(R.mipmap.icon_default_car_list).placeholder(R.mipmap.icon_default_car_list).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5))).into((ImageView) holder.getView(R.id.iv_car));
        RelativeLayout      rlLayout    = holder.getView(R.id.rl_layout);
        // The existing params are changed in place and set back, which keeps the parent's
        // layout-specific fields while changing only width and height.
        ViewGroup.LayoutParams layoutParams = rlLayout.getLayoutParams();
        // Both sizes are set on every bind because a recycled view may still carry the other
        // state's dimensions.
        if (item.isSelect()){
            layoutParams.width = dip2px(getContext(), 75);
            layoutParams.height = dip2px(getContext(),50);
            rlLayout.setBackgroundResource(R.drawable.button_ccc_line_bg5);
        }else{
            layoutParams.width = dip2px(getContext(), 55);
            layoutParams.height = dip2px(getContext(),37);
            rlLayout.setBackgroundResource(R.drawable.button_f0_bg5);
        }
        // Setting the params again asks for a new layout, so the size change shows.
        rlLayout.setLayoutParams(layoutParams);
    }

    /**
     * 多端适配，计算px值
     * @param context context
     * @param dpValue dp值
     * @return 换算之后的px值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 75dp at density 2.75 gives 206.75, which becomes 206, and 55dp at density 2.0
        // gives 110.5, which becomes 110.
        return (int) (dpValue * scale + 0.5f);
    }
}
