/*
 * Feeds a banner with one full-size, center-cropped ImageView per CategoryEntity. Each image loads
 * through Glide, with a default picture shown while loading and on error. updateData swaps the
 * whole data set in place and refreshes the banner.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CategoryEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 自定义图片适配器
 */
public class ImageAdapter extends BannerAdapter<CategoryEntity, ImageHolder> {

    private Context mContext;

    public ImageAdapter(List<CategoryEntity> datas, Context context) {
        super(datas);

        // Kept for Glide requests in onBindView.
        mContext = context;
    }

    /**
     * Clears and refills the existing mDatas list instead of replacing it, so the list object the
     * base adapter reads stays the same. data must not be null, since addAll throws on null.
     */
    public void updateData(List<CategoryEntity> data) {
        //清除原数据集
        mDatas.clear();
        //重新赋值
        mDatas.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, CategoryEntity data, int position, int size) {
        // The value returned by getCategory_name() is passed to Glide as the image source.
        GlideApp.with(mContext).load(data.getCategory_name())
                .error(R.mipmap.icon_default_details).placeholder(R.mipmap.icon_default_details).into(holder.imageView);
    }
}
