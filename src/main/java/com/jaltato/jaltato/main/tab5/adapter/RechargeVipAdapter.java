/*
 * Lists the membership levels that can be bought. Each row shows the level name followed by "会员"
 * and the level's description. A recharge button on each row sends its click to the adapter's
 * child-click listener.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.RechargeEntity;

import java.util.List;

public class RechargeVipAdapter extends BaseQuickAdapter<RechargeEntity.LevelListBean, BaseViewHolder> {

    public RechargeVipAdapter(List<RechargeEntity.LevelListBean> data) {
        super(R.layout.item_tab5_recharge_vip, data);
        addChildClickViewIds(R.id.tv_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity.LevelListBean item) {
        // The level name is followed by the fixed "会员" suffix.
        helper.setText(R.id.tv_level_name, item.getLevel_name() + "会员")
                .setText(R.id.tv_describe, item.getDescribe());
    }
}
