/*
 * Binds the bank accounts offered for offline payment into list rows. Each row shows the bank icon
 * and the account number, bank name and account holder. The three copy buttons send their clicks
 * to the adapter's child-click listener.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PayBankEntity;
import com.jaltato.jaltato.utils.GlideApp;

import java.util.List;

public class PayBankAdapter extends BaseQuickAdapter<PayBankEntity, BaseViewHolder> {

    public PayBankAdapter(List<PayBankEntity> data
    ) {
        super(R.layout.item_tab5_pay_bank, data);
        // Registers the copy buttons so the host can tell which of the three fields was tapped.
        addChildClickViewIds(R.id.tv_copy_user_number, R.id.tv_copy_bank_name, R.id.tv_copy_user_name);

    }


    @Override
    protected void convert(BaseViewHolder helper, PayBankEntity item) {

        // The default head icon shows while the bank logo loads and when loading fails.
        GlideApp.with(getContext())
                .load(item.getBank_pic_url())
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .into((ImageView) helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_bank_user_number, "账户号：" + item.getBank_user_number())
                .setText(R.id.tv_bank_name, "开户行：" + item.getBank_name())
                .setText(R.id.tv_bank_user_name, "账户名称：" + item.getBank_user_name());
    }
}
