/*
 * Uses the same square, three-across cell as the picture grid but always shows the default PDF
 * icon, whatever the string holds. The list's size sets how many cells appear.
 */
package com.jaltato.jaltato.main.tab3.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class PicPDFAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicPDFAdapter(@Nullable List<String> data) {
        super(R.layout.item_tab3_pic, data);
        addChildClickViewIds(R.id.iv_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String data) {
        ImageView mIvCover = holder.getView(R.id.iv_pic);
        ViewGroup.LayoutParams lp = mIvCover.getLayoutParams();
        // The sizing matches the picture grid so PDF cells line up with image cells: (screen width
        // - 120) / 3, which is 320 px on a 1080 px screen.
        lp.width = (ScreenUtils.getScreenWidth() - 120) / 3;
        lp.height = lp.width;
        mIvCover.setLayoutParams(lp);
        GlideApp.with(getContext())
                .load(R.mipmap.icon_default_pdf)
                .into(mIvCover);

    }
}
