/*
 * A plain RecyclerView adapter for the car detail gallery that reports which part of a picture was
 * tapped. Each bind sizes the cover to the screen width and two thirds of it in height, and loads
 * pic_url as given. It shows the play badge unless is_video is "0". When a listener is set, it
 * attaches cover and play click handlers that call onItemClick with a type code.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.CarDetailsEntity;
import com.jaltato.jaltato.utils.GlideApp;
import com.jaltato.jaltato.utils.ScreenUtils;

import java.util.List;

public class CarDetailsPicTwoAdapter extends RecyclerView.Adapter<CarDetailsPicTwoAdapter.SViewHolder> {

    private final Context mContext;
    private final List<CarDetailsEntity.PicUrlArrBean> mList;

    /**
     * Checked only while binding, so it must be set before rows bind; rows bound while it is null
     * get no click handlers.
     */
    private OnItemClickListener mOnItemClickListener;


    public CarDetailsPicTwoAdapter(Context context, List<CarDetailsEntity.PicUrlArrBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public SViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SViewHolder(inflater.inflate(R.layout.item_tab1_car_details_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(SViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.iv_cover.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Integer math: a width of 1080 gives 720, and 1000 gives 4000 / 6 = 666.
        layoutParams.height = layoutParams.width * 4 / 6;
        holder.iv_cover.setLayoutParams(layoutParams);
        GlideApp.with(mContext).load(mList.get(position).getPic_url()).error(R.mipmap.icon_default_details).placeholder(R.mipmap.icon_default_details).into(holder.iv_cover);
        holder.iv_play.setVisibility(TextUtils.equals(mList.get(position).getIs_video(), "0") ? View.GONE : View.VISIBLE);
        if (mOnItemClickListener != null) {
            holder.iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of being captured at bind, so it
                    // follows the holder if rows move.
                    int pos = holder.getLayoutPosition();
                    // Type "1" marks a cover tap and passes empty path and image strings.
                    mOnItemClickListener.onItemClick(holder.iv_cover, "1", "", "", pos);
                }
            });
            holder.iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Type "2" marks a play tap and passes the video_url and pic_url of the entry
                    // at the current position.
                    mOnItemClickListener.onItemClick(holder.iv_play, "2", mList.get(pos).getVideo_url(), mList.get(pos).getPic_url(), pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_cover;
        private final ImageView iv_play;

        public SViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_play = itemView.findViewById(R.id.iv_play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String type, String path, String img, int position);

        void onItemLongClick(View view, int position);
    }
}
