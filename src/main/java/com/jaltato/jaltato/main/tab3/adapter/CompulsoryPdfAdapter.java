/*
 * Shows a grid of PDF entries in which an item with an empty id acts as the add slot. That slot
 * gets the add icon and no delete button, while an item with an id gets the default PDF icon and a
 * visible delete button.
 */
package com.jaltato.jaltato.main.tab3.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

public class CompulsoryPdfAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public CompulsoryPdfAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.item_tab3_compulsory_pdf, data);
        // Taps on the cover and the delete icon arrive as child clicks, so the host decides
        // whether a tap means picking a new PDF or removing one.
        addChildClickViewIds(R.id.iv_pdf,R.id.iv_del);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CategoryEntity data) {
        ImageView mIvCover = holder.getView(R.id.iv_pdf);
        if (TextUtils.isEmpty(data.getId())){
            GlideApp.with(getContext())
                    .load(R.mipmap.icon_add_pdf)
                    .into(mIvCover);
        }else{
            GlideApp.with(getContext())
                    .load(R.mipmap.icon_default_pdf)
                    .into(mIvCover);
        }

        // The same empty-id test drives both the icon and the delete visibility, so the add slot
        // never offers a delete button.
        holder.setGone(R.id.iv_del,TextUtils.isEmpty(data.getId()));
    }
}
