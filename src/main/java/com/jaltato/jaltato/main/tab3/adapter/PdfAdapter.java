/*
 * Lists file paths as rows of name and parent folder, each with a tick that shows whether the path
 * is in selectList. setSelect flips one path in or out and redraws that row; getSelectList returns
 * the live list.
 */
package com.jaltato.jaltato.main.tab3.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local PDF files to pick from (PdfActivity). Items are file paths; tapping a row toggles it in the
 * selection, which keeps the order of the taps.
 */
public class PdfAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Membership is by path string, so a path that appears twice in the data shares one selection
     * state across both rows, though only the tapped row is redrawn.
     */
    private List<String> selectList = new ArrayList<>();

    public PdfAdapter(@Nullable List<String> data) {
        super(R.layout.item_tab3_pdf, data);
        // Clicks on ll_layout go to the adapter's child-click listener, not to its item-click
        // listener.
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String path) {
        File file = new File(path);
        holder.setText(R.id.tv_name, file.getName())
                .setText(R.id.tv_path, file.getParent())
                .setImageResource(R.id.iv_select, selectList.contains(path) ? R.mipmap.icon_submit_order_select : R.mipmap.icon_submit_order_un_select);
    }

    public void setSelect(int position) {
        String path = getData().get(position);
        if (selectList.contains(path)) {
            selectList.remove(path);
        } else {
            selectList.add(path);
        }
        notifyItemChanged(position);
    }

    public List<String> getSelectList() {
        // Returns the list itself, not a copy, so changes made by the caller alter which rows show
        // as selected.
        return selectList;
    }
}
