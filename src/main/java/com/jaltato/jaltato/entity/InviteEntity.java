/*
 * Carries the invite summary (a picture URL, the invite count, the total coupon value and the
 * total points) together with one page of invited users and its paging info. Every field is
 * read-only after loading. Each invited-user row has an avatar, level badge, name, time text, a
 * reward text and a type label.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of user/get_my_invite_list: invite totals and one page of invited users.
 */
public class InviteEntity {
    /**
     * Every total is text. A response that leaves one out gives null, not zero, so display code
     * must handle null.
     */
    private String invite_pic_url;
    private String invite_count;
    private String all_coupon_price;
    private String all_integral;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getInvite_pic_url() {
        return invite_pic_url;
    }

    public String getInvite_count() {
        return invite_count;
    }

    public String getAll_coupon_price() {
        return all_coupon_price;
    }

    public String getAll_integral() {
        return all_integral;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String head_portrait;
        private String level_pic_url;
        private String nickname;
        private String create_time_text;
        /**
         * A single reward text per row, shown beside type_text, which labels the row.
         */
        private String coupon_integral;
        private String type_text;

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getLevel_pic_url() {
            return level_pic_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public String getCoupon_integral() {
            return coupon_integral;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
