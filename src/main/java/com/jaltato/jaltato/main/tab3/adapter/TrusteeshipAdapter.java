/*
 * Renders one trusteeship record per row: labelled text fields, a status in a colour taken from
 * the record, and a rounded car photo. For two status codes it also shows a cause line under a
 * divider. Taps on the row layout and the copy button are exposed as child clicks.
 */
package com.jaltato.jaltato.main.tab3.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.TrusteeshipEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class TrusteeshipAdapter extends BaseQuickAdapter<TrusteeshipEntity, BaseViewHolder> {
    public TrusteeshipAdapter(@Nullable List<TrusteeshipEntity> data) {
        super(R.layout.item_tab3_trusteeship, data);
        addChildClickViewIds(R.id.ll_layout, R.id.tv_copy);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrusteeshipEntity data) {
        holder.setText(R.id.tv_number_no, "托管编号：" + data.getNumber_no())
                .setText(R.id.tv_status, data.getStatus_text())
                .setTextColor(R.id.tv_status, Color.parseColor(TextUtils.isEmpty(data.getStatus_color()) ? "#333333" : data.getStatus_color()))
                .setText(R.id.tv_model_name, data.getModel_name())
                .setText(R.id.tv_realname, "车主姓名：" + data.getRealname())
                .setText(R.id.tv_car_year, "购置年份：" + data.getCar_year() + "年   车辆属地：" + data.getCar_province() + "-" + data.getCar_city())
                .setText(R.id.tv_create_time, "提交时间：" + data.getCreate_time_text())
                .setText(R.id.tv_expected_price, "¥" + data.getExpected_price());

        // The default car icon serves both as the placeholder while loading and as the image shown
        // when loading fails.
        GlideApp.with(getContext())
                .load(data.getPic_url())
                .error(R.mipmap.icon_default_car_list)
                .placeholder(R.mipmap.icon_default_car_list)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(5)))
                .into((ImageView) holder.getView(R.id.iv_cover));

        View vCause = holder.getView(R.id.v_cause);
        TextView tvCause = holder.getView(R.id.tv_cause);

        // The status is compared as a string code. "1" shows a black waiting message, "3" shows
        // the rejection reason in red, and any other value hides both the divider and the text.
        // Rows are recycled, so the default branch must set GONE explicitly or a reused row would
        // keep an earlier item's cause.
        switch (data.getStatus()) {
            // 待审核
            case "1":
                vCause.setVisibility(View.VISIBLE);
                tvCause.setVisibility(View.VISIBLE);

                tvCause.setText("请耐心等待本森的专业人员和您联系。");
                tvCause.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            // 未通过
            case "3":
                vCause.setVisibility(View.VISIBLE);
                tvCause.setVisibility(View.VISIBLE);

                tvCause.setText("未通过原因：" + data.getReason());
                tvCause.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                break;
            default:
                vCause.setVisibility(View.GONE);
                tvCause.setVisibility(View.GONE);
                break;
        }
    }
}
