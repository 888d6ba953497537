/*
 * Lists recharge amounts, each with a recharge button that sends its click to the adapter's
 * child-click listener. The bonus-points label on each row shows only when the member level set
 * through `setLevel_id` is above 1.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.RechargeEntity;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity.DatalistBean, BaseViewHolder> {

    public RechargeAdapter(List<RechargeEntity.DatalistBean> data) {
        super(R.layout.item_tab5_recharge, data);
        addChildClickViewIds(R.id.tv_recharge);
    }

    /**
     * Defaults to 0, so the bonus label stays hidden until `setLevel_id` sets a value above 1.
     */
    private int level_id;

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity.DatalistBean item) {
        helper.setText(R.id.tv_money, item.getMoney())
                .setText(R.id.tv_gain_integral, "赠" + item.getGain_integral() + "积分");
        // For example, level 1 hides the label and level 2 shows it.
        helper.setGone(R.id.tv_gain_integral, !(level_id > 1));
    }

    /**
     * Only stores the value. Rows already on screen change only when they are bound again.
     */
    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }
}
