/*
 * Carries a user's circle header (avatar, level badge, name, cover picture, follow state, and
 * post, like, collect and follow counts) together with one page of that user's posts and its
 * paging info. The post rows subclass the car-circle feed type, so any code that accepts a
 * car-circle item also accepts these rows. Nothing here has a setter, so a follow change made on
 * this screen is not stored back into this object.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of discover/get_my_discover_list: a user's circle profile and one page of posts.
 */
public class MyCircleEntity {
    private String head_portrait;
    private String level_pic_url;
    private String nickname;
    private String discover_pic_url;
    /**
     * A text flag with no setter, so a follow toggle has to track the new state elsewhere or
     * reload this data.
     */
    private String is_follow;
    private String discover_count;
    private String like_count;
    private String collect_count;
    private String user_follow_count;
    private String gain_follow_count;
    /**
     * Its own field; nothing here derives it from like_count and collect_count.
     */
    private String like_collect_count;
    private String user_like_discover_count;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getLevel_pic_url() {
        return level_pic_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDiscover_pic_url() {
        return discover_pic_url;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getDiscover_count() {
        return discover_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getUser_follow_count() {
        return user_follow_count;
    }

    public String getGain_follow_count() {
        return gain_follow_count;
    }

    public String getLike_collect_count() {
        return like_collect_count;
    }

    public String getUser_like_discover_count() {
        return user_like_discover_count;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    /**
     * A post, the same as a car-circle feed item.
     */
    public static class DatalistBean extends CarCircleEntity {
    }
}
