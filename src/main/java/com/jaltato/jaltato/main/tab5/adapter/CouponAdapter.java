/*
 * Renders coupon entries in item_tab5_coupon rows, styled by two inputs. One is the adapter-wide
 * status string set through setStatus. The other is each coupon's category type. Status "1" gives
 * coloured, usable coupons with a visible use button. Status "2" and any other value give greyed
 * coupons with a stamp image instead of the button. The stamp differs between "2" and the
 * remaining case. Taps on the use button are reported through the adapter's item-child click
 * listener.
 */
package com.jaltato.jaltato.main.tab5.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CouponEntity;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {

    /**
     * Starts as "", which matches neither "1" nor "2". Until setStatus is called, every row takes
     * the final else branch and is drawn greyed with the icon_coupon_past stamp. A null here would
     * make the equals calls in convert throw.
     */
    private String status = "";//1 未使用； 2 已使用

    public CouponAdapter(List<CouponEntity> data) {
        super(R.layout.item_tab5_coupon, data);
        // The button is registered for child clicks, but convert hides it unless the status is
        // "1", so only those rows can report a tap.
        addChildClickViewIds(R.id.tv_to_user);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponEntity item) {
        // Every branch below sets the background, all six text colours and the visibility of both
        // tvToUser and ivPic. Rows are recycled, so any new branch must set the same properties or
        // it will show a previous row's styling.
        LinearLayout llLayout = holder.getView(R.id.ll_layout);
        TextView tvRmb = holder.getView(R.id.tv_rmb);
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvDayThreshold = holder.getView(R.id.tv_day_threshold);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDescribe = holder.getView(R.id.tv_describe);
        TextView tvEndTime = holder.getView(R.id.tv_end_time);
        TextView tvToUser = holder.getView(R.id.tv_to_user);
        ImageView ivPic = holder.getView(R.id.iv_pic);

        tvMoney.setText(item.getMoney());
        tvTitle.setText(item.getTitle());
        tvDescribe.setText(item.getDescribe());
        // The end time is shown after a fixed label prefix. The amount, title and description are
        // set as returned.
        tvEndTime.setText("有效期："+item.getEnd_time());
        // The status is shared by all rows, so only the category varies within one list.
        // getCategory_type must not return null, because equals is called on its result.
        if (status.equals("1")){//未使用
            // Category "1" uses background bg2 and the cff0166 colour with the pink button. Any
            // other category, for example "3", falls to the else branch and uses bg1, colour
            // c26a89c and the green button.
            if (item.getCategory_type().equals("1")){
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg2);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.cff0166));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.cff0166));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.cff0166));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.cff0166));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_222));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_666));
                tvToUser.setVisibility(View.VISIBLE);
                tvToUser.setBackgroundResource(R.drawable.button_coupon_pink_bg);
                // The stamp image is hidden for usable coupons, so it needs no image resource in
                // this branch.
                ivPic.setVisibility(View.GONE);
            }else {
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg1);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.c26a89c));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.c26a89c));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.c26a89c));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.c26a89c));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_222));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_666));
                tvToUser.setVisibility(View.VISIBLE);
                tvToUser.setBackgroundResource(R.drawable.button_coupon_green_bg);
                ivPic.setVisibility(View.GONE);
            }
        }else if (status.equals("2")){
            if (item.getCategory_type().equals("1")){
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg4);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvToUser.setVisibility(View.GONE);
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(R.mipmap.icon_coupon_is_user);
            }else {
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg3);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvToUser.setVisibility(View.GONE);
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(R.mipmap.icon_coupon_is_user);
            }
        }else {
            if (item.getCategory_type().equals("1")){
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg4);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvToUser.setVisibility(View.GONE);
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(R.mipmap.icon_coupon_past);
            }else {
                llLayout.setBackgroundResource(R.mipmap.icon_coupon_bg3);
                tvRmb.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDayThreshold.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvDescribe.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvEndTime.setTextColor(ContextCompat.getColor(getContext(),R.color.c_AAA));
                tvToUser.setVisibility(View.GONE);
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageResource(R.mipmap.icon_coupon_past);
            }
        }

    }

    /**
     * This only stores the value and does not refresh the list. Rows already bound keep their old
     * styling until they are rebound, for example after the data is set or the adapter is
     * notified.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
