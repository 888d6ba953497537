/*
 * Read-only row of the like/collect message list: who acted, on which post, with its picture, the
 * type code and the time text. Unlike the comment message row it has no setter and no like state,
 * so nothing on it changes after loading.
 */
package com.jaltato.jaltato.entity;

/**
 * One like/collect message (message/get_message_discover_like_collect_list).
 * type "1" liked a post, "2" collected a post, "3" liked a comment (contents).
 */
public class LikeMessageEntity {
    private String discover_id;
    private String to_user_id;
    private String head_portrait;
    private String nickname;
    private String pic_url;
    private String type;
    /**
     * Filled for a comment like (type "3"). For a post like or a collect it can be null.
     */
    private String contents;
    private String create_time_text;

    public String getDiscover_id() {
        return discover_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getType() {
        return type;
    }

    public String getContents() {
        return contents;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }
}
