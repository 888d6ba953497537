/*
 * Binds FansEntity rows into item_tab2_fans for a fans list. It shows the same avatar, level
 * image, nickname and counts as the followed-users adapter, but an unfollowed fan shows "回粉"
 * instead of "关注". The follow button is registered as a child click for the host list.
 */
package com.jaltato.jaltato.main.tab2.adapter;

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

public class FansAdapter extends BaseQuickAdapter<FansEntity, BaseViewHolder> {

    public FansAdapter(List<FansEntity> data) {
        super(R.layout.item_tab2_fans, data);

        addChildClickViewIds(R.id.tv_attention);
    }

    @Override
    protected void convert(BaseViewHolder holder, FansEntity item) {
        // The default head icon shows while loading and when the avatar fails to load.
        GlideApp.with(getContext()).load(item.getHead_portrait())
                .placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) holder.getView(R.id.iv_head));
        //等级图片
        GlideApp.with(getContext()).load(item.getLevel_pic_url())
                .error(R.mipmap.icon_mine_un_vip)
                .into((ImageView) holder.getView(R.id.iv_vip));

        TextView mTvAttention = holder.getView(R.id.tv_attention);
        // Only is_follow "0" shows the filled 回粉 button; any other value, including null, shows
        // the grey followed state. Both branches set every style, so recycled rows stay correct.
        if (TextUtils.equals(item.getIs_follow(), "0")) {
            mTvAttention.setText("回粉");
            mTvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvAttention.setBackgroundResource(R.drawable.button_bg);
        } else {
            mTvAttention.setText("已关注");
            mTvAttention.setTextColor(ContextCompat.getColor(getContext(), R.color.c_AAA));
            mTvAttention.setBackgroundResource(R.drawable.button_line_bg20);
        }

        // Counts of 5, 12 and 30 give "车圈: 5  |  关注: 12  |  粉丝: 30".
        holder.setText(R.id.tv_num, "车圈: "+item.getDiscover_count()+"  |  关注: "+item.getUser_follow_count()+"  |  粉丝: "+item.getGain_follow_count())
                .setText(R.id.tv_nickname, item.getNickname());
    }
}
