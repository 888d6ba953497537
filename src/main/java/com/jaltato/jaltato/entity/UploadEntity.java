package com.jaltato.jaltato.entity;

/**
 * data of files/upload, files/upload_pdf and files/video: the stored file's url
 * (video_url and its cover pic_url for a video).
 */
public class UploadEntity {
    private String pic_url;
    private String video_url;

    public String getPic_url() {
        return pic_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
