/*
 * Read-only coupon row: its value, title, description, expiry text and a category code with its
 * display label.
 */
package com.jaltato.jaltato.entity;

/**
 * One coupon of user/get_coupon_receive_list.
 */
public class CouponEntity {
    private String id;
    /**
     * money and end_time are kept as text. Comparing values or dates needs parsing, and the format
     * is whatever the server sends.
     */
    private String money;
    private String title;
    private String describe;
    private String end_time;
    private String category_type;
    private String category_type_text;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getCategory_type_text() {
        return category_type_text;
    }
}
