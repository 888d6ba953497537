/*
 * Carries one pay answer: ali_sign for Alipay, or app_id, partner, prepayid, noncestr, timestamp
 * and sign for a WeChat Pay request, with whichever group a response omits staying null. The order
 * id, order number, category label and three amounts describe the order. All fields are String or
 * boolean, so the whole object, including the values set on the screen, can be serialized and
 * handed on as one unit. PickSubmitEntity inherits all of this and adds a ride type.
 */
package com.jaltato.jaltato.entity;

import java.io.Serializable;

/**
 * data of order/create_order, again_pay_order, tail_pay_order and recharge/recharge_money:
 * the Alipay order string (ali_sign) or the WeChat Pay request, plus the order summary.
 * pay_type, status and is_all_amount are set on the screen before the result screen gets it.
 */
public class PayEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding
     * or removing fields changes it.
     */
    private String order_id;
    private String order_no;
    private String category_type_text;
    private String pay_amount;
    /**
     * Three separate amount texts; nothing here checks that first_amount and tail_amount add up to
     * pay_amount.
     */
    private String first_amount;
    private String tail_amount;
    private String ali_sign;
    /**
     * sign is computed over the other WeChat Pay fields, so they must be passed on unchanged or
     * the request fails verification.
     */
    private String app_id;
    private String partner;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String pay_type;
    private String status;
    /**
     * A primitive boolean, so it is false until the screen sets it.
     */
    private boolean is_all_amount;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCategory_type_text() {
        return category_type_text;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getFirst_amount() {
        return first_amount;
    }

    public String getTail_amount() {
        return tail_amount;
    }

    public String getAli_sign() {
        return ali_sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIs_all_amount() {
        return is_all_amount;
    }

    public void setIs_all_amount(boolean is_all_amount) {
        this.is_all_amount = is_all_amount;
    }
}
