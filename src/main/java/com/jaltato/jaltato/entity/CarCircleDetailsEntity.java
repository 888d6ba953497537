/*
 * A read-only holder that Gson fills from the post-detail answer. Each field name doubles as its
 * JSON key, so renaming one silently leaves it null. Flags and counts arrive as text, so callers
 * compare them as strings and parse counts themselves. Any key missing from the answer leaves its
 * field null.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of discover/get_data: one car-circle post with its author, counts and share block.
 * pic_url_arr holds the post's pictures, or the video cover when is_video is "1".
 */
public class CarCircleDetailsEntity {
    private String id;
    private String user_id;
    private String head_portrait;
    private String level_pic_url;
    private String nickname;
    private String update_time_text;
    /**
     * open_num, like_count and collect_count are text; Integer.parseInt on them throws on null,
     * empty or non-numeric values.
     */
    private String open_num;
    /**
     * The is_ flags have no setters, so they cannot be changed on this object after parsing.
     */
    private String is_follow;
    private String is_like;
    private String like_count;
    private String is_collect;
    private String collect_count;
    private String title;
    private String contents;
    private String pic_url;
    private List<PicUrlArrBean> pic_url_arr;
    private String video_url;
    private String video_img;
    /**
     * The video cover size as text; numeric use needs parsing guarded against null or empty.
     */
    private String video_img_width;
    private String video_img_height;
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_image;
    private String share_path;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getLevel_pic_url() {
        return level_pic_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUpdate_time_text() {
        return update_time_text;
    }

    public String getOpen_num() {
        return open_num;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getPic_url() {
        return pic_url;
    }

    public List<PicUrlArrBean> getPic_url_arr() {
        return pic_url_arr;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_img_width() {
        return video_img_width;
    }

    public String getVideo_img_height() {
        return video_img_height;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_path() {
        return share_path;
    }

    /**
     * A separate class from CarDetailsEntity.PicUrlArrBean: this one has per-picture width and
     * height but no video_url or select.
     */
    public static class PicUrlArrBean {
        private String pic_url;
        private String is_video;
        /**
         * Width and height as text, null when the key is absent.
         */
        private String width;
        private String height;

        public String getPic_url() {
            return pic_url;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
