/*
 * Holds one order row: ids, category and payment codes, a status code with its text and color, car
 * name and image, amounts, times, places, a remark and a detail link. Status, status text and
 * color can be replaced in place. The two second counters and timeFlag form the mutable countdown
 * state, so the entity holds current values rather than only what the server sent.
 */
package com.jaltato.jaltato.entity;

/**
 * One order of order/get_order_list. time_remain and time_car_surplus are seconds left,
 * counted down on the list; timeFlag marks a row whose countdown already ran out on the screen.
 */
public class OrderEntity {
    private String id;
    private String order_no;
    private String category_type;
    private String category_type_text;
    private String payment_type;
    /**
     * A code compared as text. status_str and status_color are its display form and must be
     * changed together with it, or the row shows a label that does not match its state.
     */
    private String status;
    private String status_str;
    private String status_color;
    private String tail_status;
    private String car_name;
    private String car_img;
    private String create_time_text;
    /**
     * Amounts are text; nothing here checks that first_price and tail_price add up to pay_amount,
     * and any sum needs parsing.
     */
    private String pay_amount;
    private String first_price;
    private String tail_price;
    private String start_time;
    private String end_time;
    private String day_time_text;
    private String start_point;
    private String end_point;
    private String remark_text;
    private String detail_url;
    /**
     * Primitive longs, so a counter missing from the response starts at 0 seconds. A value of 125
     * means 2 minutes 5 seconds left, and each countdown step writes the smaller value back
     * through the setter.
     */
    private long time_remain;
    private long time_car_surplus;
    /**
     * As a primitive boolean, it starts false on each loaded row unless the response carries it.
     */
    private boolean timeFlag;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getCategory_type_text() {
        return category_type_text;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getTail_status() {
        return tail_status;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_img() {
        return car_img;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getFirst_price() {
        return first_price;
    }

    public String getTail_price() {
        return tail_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDay_time_text() {
        return day_time_text;
    }

    public String getStart_point() {
        return start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public String getRemark_text() {
        return remark_text;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public long getTime_remain() {
        return time_remain;
    }

    /**
     * Takes any long, including negative values; keeping the value at or above zero is left to the
     * caller.
     */
    public void setTime_remain(long time_remain) {
        this.time_remain = time_remain;
    }

    public long getTime_car_surplus() {
        return time_car_surplus;
    }

    public void setTime_car_surplus(long time_car_surplus) {
        this.time_car_surplus = time_car_surplus;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
}
