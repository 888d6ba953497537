/*
 * Binds LikeMessageEntity items to rows of avatar, rounded cover, nickname, a type line and an
 * optional quoted comment. The type code picks the phrase shown before the time and whether
 * contents appears; avatar and row taps go to the item-child click listener.
 */
package com.jaltato.jaltato.main.tab4.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.LikeMessageEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class LikeMessageAdapter extends BaseQuickAdapter<LikeMessageEntity, BaseViewHolder> {
    public LikeMessageAdapter(List<LikeMessageEntity> data) {
        super(R.layout.item_tab4_like_message, data);
        addChildClickViewIds(R.id.iv_head, R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMessageEntity item) {
        CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);
        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into(circleImageView);
        // CenterCrop then RoundedCorners rounds the cropped bitmap with a 5 dp radius in pixels;
        // the default car image covers loading and failure.
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list)
                .into(iv_cover);
        helper.setText(R.id.tv_nickname, item.getNickname());
        TextView tv_type = helper.getView(R.id.tv_type);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // getType must be non-null, since a switch on a null String throws NullPointerException; a
        // code outside "1" to "3" leaves tv_type and tv_comment as the recycled row last set them.
        switch (item.getType()) {
            case "1":
                tv_type.setText("赞了您的车圈  " + item.getCreate_time_text());
                tv_comment.setVisibility(View.GONE);
                break;

            case "2":
                tv_type.setText("喜欢了您的车圈  " + item.getCreate_time_text());
                tv_comment.setVisibility(View.GONE);
                break;

            // Only type "3" shows tv_comment, filled from contents; for example type "3" with
            // create_time_text t gives the comment phrase, two spaces, then t.
            case "3":
                tv_type.setText("赞了您的评论  " + item.getCreate_time_text());
                tv_comment.setVisibility(View.VISIBLE);
                tv_comment.setText(item.getContents());
                break;
        }
    }
}
