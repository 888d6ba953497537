/*
 * Binds car-circle list entries into a staggered card: a cover sized to half the screen width at
 * the picture's own aspect ratio, the author's avatar, title, nickname, like count and like icon.
 * The constructor sets the item layout and registers the two child views whose clicks reach the
 * adapter's child-click listener. convert runs on every bind and reads is_my, so setIs_my changes
 * only items bound after the call.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.MyCircleEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class MyCircleAdapter extends BaseQuickAdapter<MyCircleEntity.DatalistBean, BaseViewHolder> {
    /**
     * When false, the view-count label is hidden on every card; set through setIs_my.
     */
    private boolean is_my = false;

    public MyCircleAdapter(List<MyCircleEntity.DatalistBean> data) {
        super(R.layout.item_tab2_car_circle, data);
        // Clicks on the card body and the like area are delivered to the child-click listener, not
        // the item-click listener.
        addChildClickViewIds(R.id.ll_layout,R.id.ll_zan);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCircleEntity.DatalistBean item) {
        // The view count is shown only on the user's own list.
        holder.setGone(R.id.tv_look_count,!is_my);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        // Defaults give a square cover when the item has no width or its width is "0"; the height
        // is parsed only when a width is present.
        int width = 390, height = 390;
        if (!TextUtils.isEmpty(item.getWidth()) && !TextUtils.equals(item.getWidth(), "0")) {
            width = Integer.parseInt(item.getWidth());
            height = Integer.parseInt(item.getHeight());
        }
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        // The cover is half the screen minus 30 px wide, and its height keeps the picture's ratio;
        // multiplication comes before the integer division, e.g. screen 1080 gives width 510, and
        // a 400x600 picture gives 510*600/400 = 765.
        layoutParams.width = ScreenUtils.getScreenWidth() / 2 - 30;
        layoutParams.height = layoutParams.width * height / width;
        iv_cover.setLayoutParams(layoutParams);
        GlideApp.with(getContext())
                .load(item.getList_pic())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list)
                .into(iv_cover);
        GlideApp.with(getContext())
                .load(item.getHead_portrait())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((CircleImageView) holder.getView(R.id.mIvHead));
        // The play badge is shown only when the item has a video URL.
        holder.setGone(R.id.iv_play, TextUtils.isEmpty(item.getVideo_url()));
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_count, item.getLike_count())
                .setImageResource(R.id.iv_zan, TextUtils.equals(item.getIs_like(), "1") ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
    }

    public void setIs_my(boolean is_my) {
        this.is_my = is_my;
    }
}
