/*
 * Binds car circle posts into grid cells. Each cell shows a cover sized to half the screen width
 * and the post's aspect ratio, the author avatar, title, nickname, like count and like icon, plus
 * a play marker for posts with a video. ll_layout and ll_zan are registered as child clicks, and
 * the is_my flag decides whether the view-count label is shown.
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
import com.jaltato.jaltato.entity.CarCircleEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class CarCircleAdapter extends BaseQuickAdapter<CarCircleEntity, BaseViewHolder> {

    /**
     * False by default, which hides tv_look_count; setIs_my(true) shows it for rows bound
     * afterwards.
     */
    private boolean is_my = false;

    public CarCircleAdapter(List<CarCircleEntity> data) {
        super(R.layout.item_tab2_car_circle, data);

        addChildClickViewIds(R.id.ll_layout, R.id.ll_zan);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarCircleEntity item) {
        holder.setGone(R.id.tv_look_count, !is_my);

        ImageView mIvCover = holder.getView(R.id.iv_cover);
        // A 1:1 fallback ratio, used when the post gives no width or a width of "0".
        int width = 390, height = 390;
        // A width of "0" is excluded because width is the divisor in the height calculation.
        if(!TextUtils.isEmpty(item.getWidth()) && !TextUtils.equals(item.getWidth(), "0")){
            width = Integer.parseInt(item.getWidth());
            height = Integer.parseInt(item.getHeight());
        }
        //设置图片宽高
        ViewGroup.LayoutParams params = mIvCover.getLayoutParams();
        // Each cell is half the screen width minus 30 px, and the height keeps the image ratio by
        // multiplying before dividing. On a 1080 px screen the width is 510, a 600×800 image gives
        // 510*800/600 = 680, and the 390×390 fallback gives 510.
        params.width = ScreenUtils.getScreenWidth() / 2 - 30;
        params.height = params.width * height / width;
        mIvCover.setLayoutParams(params);
        GlideApp.with(getContext()).load(item.getList_pic())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .error(R.mipmap.icon_default_car_circle_list)
                .placeholder(R.mipmap.icon_default_car_circle_list).into(mIvCover);

        GlideApp.with(getContext()).load(item.getHead_portrait()).error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head).into((CircleImageView) holder.getView(R.id.mIvHead));

        // The play icon shows only when the post has a video URL.
        holder.setGone(R.id.iv_play, TextUtils.isEmpty(item.getVideo_url()));
        // Only an is_like of exactly "1" shows the liked icon.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_count, item.getLike_count())
                .setImageResource(R.id.iv_zan,
                        TextUtils.equals(item.getIs_like(), "1") ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
    }

    public void setIs_my(boolean is_my) {
        this.is_my = is_my;
    }
}
