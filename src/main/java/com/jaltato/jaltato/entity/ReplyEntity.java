/*
 * Holds one comment's author, text, time and like state at the top level, plus one page of replies
 * in datalist and its paging data in page. The comment's own fields are read-only. Each reply row
 * allows is_like and like_count to be rewritten, so a reply's like state can change in place
 * without reloading the page.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of discover/get_comment_reply_list: the comment and one page of its replies.
 */
public class ReplyEntity {
    private String comment_user_id;
    private String comment_head_portrait;
    private String comment_nickname;
    private String comment_contents;
    private String comment_create_time;
    private String comment_is_like;
    /**
     * The top comment's like count is text, and this class has no setter for it or for
     * comment_is_like.
     */
    private String comment_like_count;
    private List<DatalistBean> datalist;
    /**
     * Uses the page type nested in BaseListEntity, so this page data has the same shape as that
     * type.
     */
    private BaseListEntity.PageBean page;

    public String getComment_user_id() {
        return comment_user_id;
    }

    public String getComment_head_portrait() {
        return comment_head_portrait;
    }

    public String getComment_nickname() {
        return comment_nickname;
    }

    public String getComment_contents() {
        return comment_contents;
    }

    public String getComment_create_time() {
        return comment_create_time;
    }

    public String getComment_is_like() {
        return comment_is_like;
    }

    public String getComment_like_count() {
        return comment_like_count;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    /**
     * One reply on the comment, with its author, the user it answers, its text, its time and its
     * own like state.
     */
    public static class DatalistBean {
        private String id;
        private String comment_id;
        private String discover_id;
        private String user_id;
        private String head_portrait;
        private String nickname;
        private String to_user_id;
        private String to_nickname;
        private String contents;
        private String create_time_text;
        private String is_like;
        private String like_count;

        public String getId() {
            return id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getDiscover_id() {
            return discover_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public String getContents() {
            return contents;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public String getIs_like() {
            return is_like;
        }

        /**
         * Only is_like and like_count have setters. Both are strings, so whoever toggles a like
         * writes the new flag and the new count as text and must keep the two in step.
         */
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
}
