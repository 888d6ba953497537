/*
 * Read-only answer shared by several small requests. Each response fills the fields it concerns,
 * and any field it omits stays null; for example, a like toggle gives is_like and like_count while
 * code stays null.
 */
package com.jaltato.jaltato.entity;

/**
 * data of the like/collect/follow toggles (new state and count) and of sms/send_sms (code).
 */
public class NumEntity {
    private String code;
    private String is_like;
    private String like_count;
    private String is_collect;
    private String collect_count;
    private String is_follow;

    public String getCode() {
        return code;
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

    public String getIs_follow() {
        return is_follow;
    }
}
