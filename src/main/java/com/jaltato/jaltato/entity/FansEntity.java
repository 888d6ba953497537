/*
 * One row of a follow list: the other user's id, avatar, level badge, name, post/follow/fan counts
 * and time text, plus the follow state. Only is_follow has a setter, so after a follow or unfollow
 * request the row can show its new state without reloading the list.
 */
package com.jaltato.jaltato.entity;

/**
 * One user of a follow list (discover/get_discover_follow_list and get_discover_gain_follow_list).
 * go_user_id is the other user's id; is_follow is replaced after following.
 */
public class FansEntity {
    private String go_user_id;
    private String head_portrait;
    private String level_pic_url;
    private String nickname;
    private String discover_count;
    private String user_follow_count;
    private String gain_follow_count;
    private String create_time_text;
    /**
     * Text rather than a boolean, so compare it as a string; it is null when the response omits
     * it.
     */
    private String is_follow;

    public String getGo_user_id() {
        return go_user_id;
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

    public String getDiscover_count() {
        return discover_count;
    }

    public String getUser_follow_count() {
        return user_follow_count;
    }

    public String getGain_follow_count() {
        return gain_follow_count;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
