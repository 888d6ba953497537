/*
 * Renders invited-user entries from InviteEntity in item_tab5_invite rows. Each row loads the
 * user's avatar into a CircleImageView and a level badge into a plain ImageView, both through
 * Glide. It then fills in the nickname, a labelled registration time, an integral value and a type
 * text. Neither image request sets a placeholder, so the fallback icons appear only after a load
 * fails.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.InviteEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteEntity.DatalistBean, BaseViewHolder> {
    public InviteAdapter(  @Nullable List<InviteEntity.DatalistBean> data) {
        super(R.layout.item_tab5_invite, data);
    }

    /**
     * The lint suppression covers the concatenated registration-time label passed to setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, InviteEntity.DatalistBean item) {
        // The view is cast to CircleImageView, so the layout's iv_head must be that widget. On
        // load failure it shows icon_head.
        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .error(R.mipmap.icon_head)
                .into((CircleImageView)holder.getView(R.id.iv_head));

        // A level badge that fails to load falls back to icon_mine_un_vip.
        GlideApp.with(getContext())
                .load(item.getLevel_pic_url())
                .error(R.mipmap.icon_mine_un_vip)
                .into((ImageView) holder.getView(R.id.iv_vip));

        // Only the creation time gets a label prefix. The other three texts are shown as returned.
        holder.setText(R.id.tv_nickname,item.getNickname())
                .setText(R.id.tv_create_time,"注册时间："+item.getCreate_time_text())
                .setText(R.id.tv_coupon_integral,item.getCoupon_integral())
                .setText(R.id.tv_type_text,item.getType_text())
        ;
    }
}
