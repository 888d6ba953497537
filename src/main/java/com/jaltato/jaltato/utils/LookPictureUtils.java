/*
 * Shows remote pictures full screen. It wraps each URL as a JPEG LocalMedia, then opens
 * PictureSelector's external preview at position, which indexes urls in their order. Downloading
 * from the preview is turned off, and Glide loads the images.
 */
package com.jaltato.jaltato.utils;

import android.app.Activity;
import android.content.Context;

import com.jaltato.jaltato.widget.pictureSelector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of pictures given by URL, opened at one of them (PictureSelector's
 * external preview). The context must be an Activity.
 */
public class LookPictureUtils {

    public static void previewPhoto(Context context, List<String> urls, int position) {
        List<LocalMedia> medias = new ArrayList<>();
        for (String url : urls) {
            // Every URL is labelled JPEG whatever its real type.
            medias.add(LocalMedia.parseHttpLocalMedia(url, PictureMimeType.ofJPEG()));
        }
        // The cast throws ClassCastException when context is not an Activity.
        PictureSelector.create((Activity) context)
                .setPictureStyle(PictureParameterStyle.ofSelectTotalStyle())
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, medias);
    }
}
