/*
 * Binds CommentMessageEntity items to rows with an avatar, a rounded cover, nickname, contents and
 * a like icon, plus reply_contents when type is "2". Four child views report taps to the
 * item-child click listener, so the hosting screen tells reply, like, avatar and row taps apart by
 * view id.
 */
package com.jaltato.jaltato.main.tab4.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CommentMessageEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageEntity, BaseViewHolder> {
    public CommentMessageAdapter(List<CommentMessageEntity> data) {
        super(R.layout.item_tab4_comment_message, data);
        addChildClickViewIds(R.id.tv_reply, R.id.iv_zan, R.id.iv_head, R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMessageEntity item) {
        CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);
        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(circleImageView);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list)
                .into(iv_cover);
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_contents, item.getContents());

        // iv_zan shows the liked icon only when is_like is exactly "1"; null or any other value
        // shows the unliked icon.
        helper.setImageResource(R.id.iv_zan, TextUtils.equals(item.getIs_like(), "1") ?
                R.mipmap.icon_message_zan : R.mipmap.icon_message_un_zan);
        TextView tv_type = helper.getView(R.id.tv_type);
        // type_text and create_time_text are joined by two spaces; a null part prints as "null".
        tv_type.setText(item.getType_text() + "  " + item.getCreate_time_text());
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // getType must be non-null, as switching on a null String throws NullPointerException; a
        // type other than "1" or "2" leaves tv_comment as the recycled row last set it.
        switch (item.getType()) {
            case "1":
                tv_comment.setVisibility(View.GONE);
                break;

            case "2":
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(item.getReply_contents());
                break;
        }
    }
}
