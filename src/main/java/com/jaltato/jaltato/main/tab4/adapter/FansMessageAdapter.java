/*
 * Binds FansEntity followers to rows of avatar, level badge, nickname, follow time and a follow
 * button, using the item_tab2_fans layout. Taps on the button and the avatar go to the item-child
 * click listener, told apart by view id.
 */
package com.jaltato.jaltato.main.tab4.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.FansEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class FansMessageAdapter extends BaseQuickAdapter<FansEntity, BaseViewHolder> {
    public FansMessageAdapter(List<FansEntity> data) {
        super(R.layout.item_tab2_fans, data);
        addChildClickViewIds(R.id.tv_attention, R.id.iv_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansEntity item) {
        CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);
        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(circleImageView);
        // The badge has an error image but no placeholder, so a failed load of level_pic_url shows
        // icon_mine_un_vip.
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        GlideApp.with(getContext())
                .load(item.getLevel_pic_url())
                .error(R.mipmap.icon_mine_un_vip)
                .into(iv_vip);
        TextView tv_attention = helper.getView(R.id.tv_attention);
        // Only is_follow exactly "0" gets the filled "回粉" button; null or any other value counts
        // as already followed. Both branches set text, color and background, so a recycled row
        // never keeps the other state.
        if (TextUtils.equals(item.getIs_follow(), "0")) {
            tv_attention.setText("回粉");
            tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_attention.setBackgroundResource(R.drawable.button_bg);
        } else {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(ContextCompat.getColor(getContext(), R.color.c_AAA));
            tv_attention.setBackgroundResource(R.drawable.button_line_bg20);
        }
        // tv_num joins the fixed phrase and create_time_text with two spaces.
        helper.setText(R.id.tv_num, "开始关注了您  " + item.getCreate_time_text())
              .setText(R.id.tv_nickname, item.getNickname());
    }
}
