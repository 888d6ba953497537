/*
 * Backs a RecyclerView of picked media with one extra trailing cell for adding more. The cell
 * count and the view type both come from the list size against selectMax: the position just past
 * the last item is the add tile, and every other one is a picture. The delete button edits the
 * same list the caller gets from getData or hands in through setList, then redraws the grid.
 */
package com.jaltato.jaltato.widget.pictureSelector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltato.jaltato.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures. While fewer than selectMax are picked, an "add" tile follows the last
 * picture and calls onAddPicClickListener. Each picture has a delete button that drops it from the
 * list; tapping a picture calls the item click listener with its position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE a picked item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper limit of pictures; at or above it the add tile disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the reference, not a copy, so the delete buttons remove from the caller's own
        // list.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    /**
     * Out-of-range positions, negative ones included, do nothing.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The add tile takes one more cell until the limit is reached.
        if (list.size() < selectMax) {
            // For example, selectMax 9 with 3 pictures gives 4 cells, with the add tile at
            // position 3; with 9 pictures there are 9 cells and no add tile.
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size is the add tile, and that position exists only
        // while the list is under the limit.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Holders are reused, so both branches set every visibility.
            holder.mImg.setVisibility(View.GONE);
            holder.mTvDel.setVisibility(View.GONE);
            holder.mTvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.mTvAdd.setVisibility(View.GONE);
        holder.mImg.setVisibility(View.VISIBLE);
        holder.mTvDel.setVisibility(View.VISIBLE);
        holder.mTvDel.setOnClickListener(v -> {
            // Reads the holder's current position rather than the bound one, since earlier
            // deletions shift items. The check skips a holder that is no longer attached or a
            // position past the end of the list.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // Refreshes the whole grid, so the add tile comes back when the count drops below
                // selectMax.
                notifyDataSetChanged();
            }
        });
        LocalMedia media = list.get(position);
        Glide.with(mContext)
                .load(getShowPath(media))
                .centerCrop()
                .into(holder.mImg);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Passes the current adapter position, which can be NO_POSITION if the holder has
                // just been detached.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The compressed file when there is one, else the cropped file, else the path (a local path,
     * a content uri, or a server url for pictures loaded back from the server).
     */
    private String getShowPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTvDel;
        TextView mTvAdd;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.grid_image_iv);
            mTvDel = view.findViewById(R.id.grid_image_del);
            mTvAdd = view.findViewById(R.id.grid_image_add);
        }
    }
}
