/*
 * Binds the top-level comments of a car circle post: avatar, nickname, text, time, like count and
 * like state, and a "查看N条回复" link. When a comment carries replies, a nested list inside the row
 * shows them through CarCircleDetailsSubAdapter. Taps on reply, like, more and avatar are
 * registered as child clicks for the host screen.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CircleCommentEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.widget.CircleImageView;

import java.util.List;

public class CarCircleDetailsAdapter extends BaseQuickAdapter<CircleCommentEntity.DatalistBean, BaseViewHolder> {

    public CarCircleDetailsAdapter(List<CircleCommentEntity.DatalistBean> data) {
        super(R.layout.item_tab2_car_circle_details, data);

        addChildClickViewIds(R.id.tv_reply, R.id.ll_zan, R.id.tv_more, R.id.iv_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleCommentEntity.DatalistBean item) {
        GlideApp.with(getContext()).load(item.getHead_portrait())
                .error(R.mipmap.icon_head)
                .into((CircleImageView) holder.getView(R.id.iv_head));

        holder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_contents, item.getContents())
                .setText(R.id.tv_more, "查看" + item.getReply_comment_count() + "条回复")
                .setText(R.id.tv_time, item.getCreate_time_text())
                .setText(R.id.tv_zan, item.getLike_count());

        // The icon and the count colour both depend on is_like being exactly "1". Any other value
        // shows the unliked icon and a grey count.
        holder.setImageResource(R.id.iv_zan, TextUtils.equals("1", item.getIs_like()) ? R.mipmap.icon_zan : R.mipmap.icon_un_zan);
        holder.setTextColor(R.id.tv_zan, TextUtils.equals("1", item.getIs_like()) ? ContextCompat.getColor(getContext(), R.color.cff0166) :
                ContextCompat.getColor(getContext(), R.color.c_666));

        LinearLayout llAskMore = holder.getView(R.id.ll_ask_more);
        // The reply block is shown only for a non-empty reply list. Hiding it otherwise keeps a
        // recycled row from showing another comment's replies.
        if (item.getReply_comment_list() != null && item.getReply_comment_list().size() > 0) {
            llAskMore.setVisibility(View.VISIBLE);

            RecyclerView mRecyclerView = holder.getView(R.id.rv_sub);
            // A new sub-adapter and layout manager are attached on every bind, so the nested list
            // holds only this comment's replies.
            CarCircleDetailsSubAdapter adapter = new CarCircleDetailsSubAdapter(null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);

            adapter.setList(item.getReply_comment_list());
        } else {
            llAskMore.setVisibility(View.GONE);
        }
    }
}
