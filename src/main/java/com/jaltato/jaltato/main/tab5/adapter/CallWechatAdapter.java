/*
 * Lists customer-contact entries from CallCenterEntity in item_tab5_call_wechat rows, each showing
 * a cover image and the customer's name. The constructor registers the row's ll_layout as a
 * child-click view. Taps on it reach whoever sets the adapter's item-child click listener, which
 * gets the row position to look up the entry.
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

public class CallWechatAdapter extends BaseQuickAdapter<CallCenterEntity.CustomerListBean, BaseViewHolder> {
    public CallWechatAdapter(  @Nullable List<CallCenterEntity.CustomerListBean> data) {
        super(R.layout.item_tab5_call_wechat, data);
        // Without this registration, taps on ll_layout would not be delivered to the item-child
        // click listener.
        addChildClickViewIds(R.id.ll_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallCenterEntity.CustomerListBean item) {

        // The image gets the same center-crop and 5 dp rounded-corner treatment as the store list.
        // The default list icon covers both the loading and the failure states.
        GlideApp.with(getContext())
                .load(item.getPic_url())
                .transform(new CenterCrop(),new RoundedCorners(ScreenUtils.dp2px(5)))
                .placeholder(R.mipmap.icon_default_list)
                .error(R.mipmap.icon_default_list)
                .into((ImageView) holder.getView(R.id.iv_cover));

        holder.setText(R.id.tv_customer_name,item.getCustomer_name());
    }
}
