/*
 * Recycler view holder whose item view is itself an ImageView, cast once in the constructor and
 * kept in imageView for binding.
 */
package com.jaltato.jaltato.main.tab2.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
