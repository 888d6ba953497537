/*
 * Binds account messages (OrderMessageEntity) to rows of title, release time and contents, with no
 * image.
 */
package com.jaltato.jaltato.main.tab4.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.OrderMessageEntity;

import java.util.List;

public class AccountMessageAdapter extends BaseQuickAdapter<OrderMessageEntity, BaseViewHolder> {
    public AccountMessageAdapter(List<OrderMessageEntity> data) {
        super(R.layout.item_tab4_account_message, data);
        // Taps on tv_attention reach the adapter's item-child click listener.
        addChildClickViewIds(R.id.tv_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMessageEntity item) {
        // setGone hides on true, so v_hint shows only when is_open is exactly "0"; a null or any
        // other value hides it.
        helper.setGone(R.id.v_hint, TextUtils.equals(item.getIs_open(), "0") ? false : true);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_release_time_text, item.getRelease_time_text())
                .setText(R.id.tv_contents, item.getContents());
    }
}
