/*
 * Shows each reply to a comment as one line of text, "nickname：contents", with the nickname part
 * tinted grey. No child click views are registered, so rows report no child taps.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CircleCommentEntity;

import java.util.List;

public class CarCircleDetailsSubAdapter extends BaseQuickAdapter<CircleCommentEntity.DatalistBean.ReplyCommentListBean, BaseViewHolder> {

    public CarCircleDetailsSubAdapter(List<CircleCommentEntity.DatalistBean.ReplyCommentListBean> data) {
        super(R.layout.item_tab2_car_circle_details_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleCommentEntity.DatalistBean.ReplyCommentListBean item) {
        TextView mTvContent = holder.getView(R.id.tv_contents);
        SpannableStringBuilder builder;
        // The full-width colon is counted in the tinted part.
        String mNickName = item.getNickname() +"：";
        String mContent = mNickName + item.getContents();
        builder = new SpannableStringBuilder(mContent);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.c_666));
        // Tints characters 0 up to the nickname's length, so for "ab：hi" the first three
        // characters are grey. EXCLUSIVE_INCLUSIVE also colours text inserted at the span's end.
        builder.setSpan(foregroundColorSpan, 0, mNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvContent.setText(builder);
    }
}
