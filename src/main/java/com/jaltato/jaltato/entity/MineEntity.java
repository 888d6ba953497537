/*
 * Holds everything the profile view reads in one object: identity and address, the level badge and
 * level list, verification flags, money, points and spending totals, coupon and social counts,
 * per-status order counts and a support phone. No field has a setter, so a change on the server
 * appears only after the data is loaded again.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of user/get_data: the user's profile, money, counts and VIP levels
 * (user/get_customer_phone answers with customer_phone only).
 */
public class MineEntity {
    private String head_portrait;
    private String nickname;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String unionid;
    private String level_pic_url;
    /**
     * May be null or empty. Each entry gives the picture, description and link for one level.
     */
    private List<LevelListBean> level_list;
    private String question_category_url;
    /**
     * is_identity and is_drive are text flags compared as strings, not booleans, so a missing
     * value is null rather than false.
     */
    private String is_identity;
    private String is_drive;
    /**
     * Money, points and totals are text. Arithmetic or comparison has to parse them, and a missing
     * value is null, not zero.
     */
    private String user_money;
    private String user_integral;
    private String grand_total_price;
    private String coupon_receive_count;
    private String is_coupon_receive;
    private String my_like_count;
    private String my_follow_count;
    private String my_fans_count;
    private String my_rim_count;
    private String my_invite_count;
    private String is_like;
    private String is_follow;
    private String is_fans;
    private String is_invite;
    /**
     * Unlike the other counts, these are primitive ints, so a count the response leaves out reads
     * as 0 rather than null and can be used directly as a badge number. For example, a missing
     * order_status_count3 shows 0.
     */
    private int order_status_count1;
    private int order_status_count2;
    private int order_status_count3;
    private int order_status_count4;
    private int order_status_count5;
    /**
     * When the object comes from the customer phone request, every other String field stays null
     * and each order count stays 0.
     */
    private String customer_phone;

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getLevel_pic_url() {
        return level_pic_url;
    }

    public List<LevelListBean> getLevel_list() {
        return level_list;
    }

    public String getQuestion_category_url() {
        return question_category_url;
    }

    public String getIs_identity() {
        return is_identity;
    }

    public String getIs_drive() {
        return is_drive;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public String getGrand_total_price() {
        return grand_total_price;
    }

    public String getCoupon_receive_count() {
        return coupon_receive_count;
    }

    public String getIs_coupon_receive() {
        return is_coupon_receive;
    }

    public String getMy_like_count() {
        return my_like_count;
    }

    public String getMy_follow_count() {
        return my_follow_count;
    }

    public String getMy_fans_count() {
        return my_fans_count;
    }

    public String getMy_rim_count() {
        return my_rim_count;
    }

    public String getMy_invite_count() {
        return my_invite_count;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_fans() {
        return is_fans;
    }

    public String getIs_invite() {
        return is_invite;
    }

    public int getOrder_status_count1() {
        return order_status_count1;
    }

    public int getOrder_status_count2() {
        return order_status_count2;
    }

    public int getOrder_status_count3() {
        return order_status_count3;
    }

    public int getOrder_status_count4() {
        return order_status_count4;
    }

    public int getOrder_status_count5() {
        return order_status_count5;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    /**
     * One level entry: a badge picture, a description text and a link for that level, all
     * read-only.
     */
    public static class LevelListBean {
        private String pic_url;
        private String describe;
        private String user_level_url;

        public String getPic_url() {
            return pic_url;
        }

        public String getDescribe() {
            return describe;
        }

        public String getUser_level_url() {
            return user_level_url;
        }
    }
}
