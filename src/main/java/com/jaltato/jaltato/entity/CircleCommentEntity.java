/*
 * Carries a total comment count, the current page of top-level comments and the paging info for
 * that page. Each comment holds its author, text, time and like state, plus a short list of reply
 * previews that have only a nickname and text. Like state and like count are the only fields with
 * setters, so a like toggle can update the row in place without reloading the page.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of discover/get_comment_list: one page of a post's comments, each with up to a few
 * replies shown under it.
 */
public class CircleCommentEntity {
    private String all_comment_count;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getAll_comment_count() {
        return all_comment_count;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String id;
        private String discover_id;
        private String user_id;
        private String head_portrait;
        private String nickname;
        private String contents;
        private String create_time_text;
        /**
         * Both is_like and like_count have setters so a toggle can update the row in place. The
         * count is text, so bumping it means parsing, changing and writing it back as text.
         */
        private String is_like;
        private String like_count;
        /**
         * Kept apart from reply_comment_list; nothing here keeps the two in step.
         */
        private String reply_comment_count;
        private List<ReplyCommentListBean> reply_comment_list;

        public String getId() {
            return id;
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

        public String getContents() {
            return contents;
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

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getReply_comment_count() {
            return reply_comment_count;
        }

        public List<ReplyCommentListBean> getReply_comment_list() {
            return reply_comment_list;
        }

        /**
         * A reply preview carries only a nickname and text, with no id, so a reply cannot be
         * opened or liked from this object alone.
         */
        public static class ReplyCommentListBean {
            private String nickname;
            private String contents;

            public String getNickname() {
                return nickname;
            }

            public String getContents() {
                return contents;
            }
        }
    }
}
