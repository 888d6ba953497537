package com.jaltato.jaltato.entity;

/**
 * One post of the car-circle feed (discover/get_list). width and height are the cover size
 * as text ("0" or empty when unknown). is_like and like_count are replaced after a like.
 */
public class CarCircleEntity {
    private String id;
    private String title;
    private String list_pic;
    private String width;
    private String height;
    private String video_url;
    private String head_portrait;
    private String nickname;
    private String is_like;
    private String like_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getList_pic() {
        return list_pic;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }
}
