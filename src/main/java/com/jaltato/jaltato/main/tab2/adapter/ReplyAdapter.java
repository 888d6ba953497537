/*
 * Binds a post's reply list: each row shows the avatar, nickname, time, like count and like state,
 * and the reply text. A reply aimed at another user gets a "回复@name" prefix with the @name part
 * colored. The like, reply and avatar views are registered so their clicks go to the adapter's
 * child-click listener.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.ReplyEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyEntity.DatalistBean, BaseViewHolder> {

    public ReplyAdapter(List<ReplyEntity.DatalistBean> data) {
        super(R.layout.item_tab2_reply, data);
        // Taps on the like area, the reply button and the avatar are reported through the
        // child-click listener with the row position.
        addChildClickViewIds(R.id.ll_zan,R.id.tv_reply,R.id.iv_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReplyEntity.DatalistBean item) {
        TextView tv_contents = holder.getView(R.id.tv_contents);
        // A to_user_id of "0" means a plain reply; any other value, null included, takes the
        // prefixed branch.
        if(!TextUtils.equals(item.getTo_user_id(),"0")){
            String str_name = item.getTo_nickname();
            String content = " " + item.getContents();
            SpannableStringBuilder spannable = new SpannableStringBuilder("回复@" + str_name + content);
            // The prefix is three characters, so indexes 2 to length+3 cover the "@" plus the
            // name, e.g. name "Tom" in "回复@Tom hi" colors 2..6, "@Tom"; EXCLUSIVE_INCLUSIVE lets
            // text inserted at the span's end take the color.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c15bcaf)), 2, str_name.length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_contents.setText(spannable);
        }else{
            tv_contents.setText(item.getContents());
        }

        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((CircleImageView)holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_nickname,item.getNickname())
                .setText(R.id.tv_time,item.getCreate_time_text())
                .setText(R.id.tv_zan,item.getLike_count());
        // The icon and the count color both follow is_like == "1"; any other value shows the
        // unliked icon in grey.
        holder.setImageResource(R.id.iv_zan, TextUtils.equals("1", item.getIs_like()) ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
        holder.setTextColor(R.id.tv_zan,TextUtils.equals("1", item.getIs_like())? ContextCompat.getColor(getContext(),R.color.cff0166) : ContextCompat.getColor(getContext(),R.color.c_666));
    }
}
