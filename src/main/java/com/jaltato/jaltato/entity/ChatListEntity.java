/*
 * Holds pairs of an int count and a String text for several message groups, plus one separate
 * total, each exposed through a plain getter and setter. Nothing validates or links the values:
 * counts accept any int, negatives included. An unset count reads 0 and an unset text reads null.
 * Unlike the other two entities, this class does not implement Serializable, so it cannot be
 * written with Java serialization as it stands.
 */
package com.jaltato.jaltato.entity;

public class ChatListEntity {
    /**
     * The total is stored on its own. No code here sums the per-group counts into it, so it equals
     * their sum only if whoever fills the object makes it so.
     */
    private int all_message_count;
    /**
     * Each count field is paired with the text field declared right after it, and their accessors
     * follow the same order below. A new group needs both fields and all four accessors.
     */
    private int message_order_count;
    private String message_order_text;
    private int message_user_count;
    private String message_user_text;
    private int message_activity_count;
    private String message_activity_text;
    private int message_like_collect_count;
    private String message_like_collect_text;
    private int message_comment_count;
    private String message_comment_text;
    private int message_follow_count;
    private String message_follow_text;

    public int getAll_message_count() {
        return all_message_count;
    }

    public void setAll_message_count(int all_message_count) {
        this.all_message_count = all_message_count;
    }

    public int getMessage_order_count() {
        return message_order_count;
    }

    public void setMessage_order_count(int message_order_count) {
        this.message_order_count = message_order_count;
    }

    public String getMessage_order_text() {
        return message_order_text;
    }

    public void setMessage_order_text(String message_order_text) {
        this.message_order_text = message_order_text;
    }

    public int getMessage_user_count() {
        return message_user_count;
    }

    public void setMessage_user_count(int message_user_count) {
        this.message_user_count = message_user_count;
    }

    public String getMessage_user_text() {
        return message_user_text;
    }

    public void setMessage_user_text(String message_user_text) {
        this.message_user_text = message_user_text;
    }

    public int getMessage_activity_count() {
        return message_activity_count;
    }

    public void setMessage_activity_count(int message_activity_count) {
        this.message_activity_count = message_activity_count;
    }

    public String getMessage_activity_text() {
        return message_activity_text;
    }

    public void setMessage_activity_text(String message_activity_text) {
        this.message_activity_text = message_activity_text;
    }

    public int getMessage_like_collect_count() {
        return message_like_collect_count;
    }

    public void setMessage_like_collect_count(int message_like_collect_count) {
        this.message_like_collect_count = message_like_collect_count;
    }

    public String getMessage_like_collect_text() {
        return message_like_collect_text;
    }

    public void setMessage_like_collect_text(String message_like_collect_text) {
        this.message_like_collect_text = message_like_collect_text;
    }

    public int getMessage_comment_count() {
        return message_comment_count;
    }

    public void setMessage_comment_count(int message_comment_count) {
        this.message_comment_count = message_comment_count;
    }

    public String getMessage_comment_text() {
        return message_comment_text;
    }

    public void setMessage_comment_text(String message_comment_text) {
        this.message_comment_text = message_comment_text;
    }

    public int getMessage_follow_count() {
        return message_follow_count;
    }

    public void setMessage_follow_count(int message_follow_count) {
        this.message_follow_count = message_follow_count;
    }

    /**
     * Text fields stay null until set, so callers that display them must handle null.
     */
    public String getMessage_follow_text() {
        return message_follow_text;
    }

    public void setMessage_follow_text(String message_follow_text) {
        this.message_follow_text = message_follow_text;
    }
}
