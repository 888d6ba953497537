/*
 * Lists store entries from CallCenterEntity in item_tab5_call_store rows. Each row shows a cover
 * image loaded with Glide and the shop's name and address. The image request and the text binding
 * run on every bind, so a recycled row always gets the values of its current entry. No clicks are
 * registered here, so any tap handling relies on the adapter's whole-row listeners.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CallCenterEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class CallStoreAdapter extends BaseQuickAdapter<CallCenterEntity.ShopListBean, BaseViewHolder> {
    public CallStoreAdapter(  @Nullable List<CallCenterEntity.ShopListBean> data) {
        super(R.layout.item_tab5_call_store, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallCenterEntity.ShopListBean item) {
        // The image is center-cropped first, then its corners are rounded by 5 dp, which
        // ScreenUtils converts to pixels. The default list icon shows while loading and also when
        // the load fails.
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(),new RoundedCorners(ScreenUtils.dp2px(5)))
                .placeholder(R.mipmap.icon_default_list)
                .error(R.mipmap.icon_default_list)
                .into((ImageView) holder.getView(R.id.iv_cover));

        // Name and address are set as returned, with no prefix or fallback text.
        holder.setText(R.id.tv_shop_name,item.getShop_name())
                .setText(R.id.tv_address,item.getAddress())
        ;
    }
}
