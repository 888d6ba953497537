/*
 * Shows image URLs as square thumbnails sized to fit three across the screen, cropped to fill the
 * square and rounded at 5dp corners. Taps on the image are reported as child clicks for the host
 * to handle.
 */
package com.jaltato.jaltato.main.tab3.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicAdapter(@Nullable List<String> data) {
        super(R.layout.item_tab3_pic, data);
        addChildClickViewIds(R.id.iv_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String data) {
        ImageView mIvCover = holder.getView(R.id.iv_pic);
        ViewGroup.LayoutParams lp = mIvCover.getLayoutParams();
        // Width is a third of the screen after removing 120 px of total gutter. For example, on a
        // 1080 px screen (1080 - 120) / 3 gives 320 px; integer division drops any remainder.
        lp.width = (ScreenUtils.getScreenWidth() - 120) / 3;
        // Height copies the width so each cell is square, which CenterCrop then fills without
        // distortion.
        lp.height = lp.width;
        mIvCover.setLayoutParams(lp);
        GlideApp.with(getContext())
                .load(data)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .into(mIvCover);

    }
}
