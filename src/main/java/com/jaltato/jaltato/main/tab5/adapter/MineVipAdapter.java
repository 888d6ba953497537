/*
 * Lists membership levels from MineEntity in item_tab5_mine_vip rows, each showing a level picture
 * and its description. A recharge view in each row is registered for child clicks.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.MineEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

public class MineVipAdapter extends BaseQuickAdapter<MineEntity.LevelListBean, BaseViewHolder> {
    public MineVipAdapter(  @Nullable List<MineEntity.LevelListBean> data) {
        super(R.layout.item_tab5_mine_vip, data);
        // Taps on tv_recharge go to the adapter's item-child click listener together with the row
        // position.
        addChildClickViewIds(R.id.tv_recharge);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineEntity.LevelListBean item) {
        // icon_mine_vip serves as both the loading placeholder and the failure image, so a row
        // never shows an empty picture slot.
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .error(R.mipmap.icon_mine_vip)
                .placeholder(R.mipmap.icon_mine_vip)
                .into((ImageView) holder.getView(R.id.iv_vip));

        holder.setText(R.id.tv_describe,item.getDescribe());
    }
}
