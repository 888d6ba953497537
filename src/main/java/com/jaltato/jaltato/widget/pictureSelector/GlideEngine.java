/*
 * Gives PictureSelector one shared object that loads pictures by url with Glide: plain previews,
 * previews that may be long pictures, folder covers and grid thumbnails. The long-picture path
 * loads a bitmap and reports loading start and end to an optional callback. It then picks which of
 * two views shows the picture by its height-to-width ratio.
 */
package com.jaltato.jaltato.widget.pictureSelector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, done with Glide. One shared instance.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * Preview picture.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Preview picture that may be a long image: a picture more than three times as high as it is
     * wide goes to the zoomable long-image view, any other one to the plain ImageView.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap makes the ready callback receive a Bitmap, whose width and height can be
        // compared below.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        // The callback is optional; a null one only skips the loading indicator.
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure only the indicator is hidden; neither view is changed.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // Strictly more than three times: 300 wide by 1000 high is long (1000 >
                        // 900), while 300 by 900 is not.
                        boolean isLongImage = resource.getHeight() > resource.getWidth() * 3;
                        // Without a long-image view, even a long picture goes to the plain view
                        // below.
                        if (isLongImage && longImageView != null) {
                            imageView.setVisibility(View.GONE);
                            longImageView.setVisibility(View.VISIBLE);
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setImage(ImageSource.cachedBitmap(resource));
                        } else {
                            if (longImageView != null) {
                                longImageView.setVisibility(View.GONE);
                            }
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Album folder cover.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decodes at 180 by 180 pixels and crops to fill, so each cover is a square of that size.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Picture in the album grid.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells load at 200 by 200 pixels, center-cropped to fill the square.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }
}
