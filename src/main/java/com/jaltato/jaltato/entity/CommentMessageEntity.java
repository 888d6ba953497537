/*
 * Read-only row of the comment message list: who wrote it, what was said, the post it belongs to
 * and its picture, plus the type code that decides which text applies. Only is_like can be changed
 * after loading, which lets a like toggle update the row without a reload.
 */
package com.jaltato.jaltato.entity;

/**
 * One comment message (message/get_message_discover_comment_list).
 * type "1" is a comment on the user's post, "2" a reply to the user's comment (reply_contents).
 */
public class CommentMessageEntity {
    private String comment_id;
    private String discover_comment_id;
    private String discover_id;
    private String to_user_id;
    private String head_portrait;
    private String nickname;
    private String contents;
    /**
     * Read together with type. A row of type "1" need not carry it, so it can be null there.
     */
    private String reply_contents;
    private String pic_url;
    /**
     * The code is compared as text, for example "1" or "2", while type_text is the ready label for
     * display.
     */
    private String type;
    private String type_text;
    private String create_time_text;
    private String is_like;

    public String getComment_id() {
        return comment_id;
    }

    public String getDiscover_comment_id() {
        return discover_comment_id;
    }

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

    public String getContents() {
        return contents;
    }

    public String getReply_contents() {
        return reply_contents;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getType() {
        return type;
    }

    public String getType_text() {
        return type_text;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }
}
