/*
 * Holds one flat record of values for an order submission screen as a plain mutable bean. It keeps
 * text fields for the rental period, prices, coupon, integral, deposit and links, plus three lists
 * of nested beans for per-level rent rows, per-level discount rows and guarantee options. Nothing
 * is computed, parsed or checked here. Each getter returns exactly what its setter last stored,
 * and every field starts at its Java default. The getter and setter names keep the snake_case
 * field names, so JavaBean introspection reports properties such as level_id and
 * user_level_rent_list.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * field at a time through the setters. No setter depends on another having been called first, and
 * no field is required. A caller reading any String or List field must therefore expect null
 * unless it set that field itself.
 */
public class SubmitOrderEntity {

    /**
     * level_id is the only primitive field of the outer class: it starts at 0 and can never be
     * null, so a reader cannot tell an unset level from one explicitly set to 0.
     */
    private int level_id;
    /**
     * Every other scalar here is a String, including ids, prices, counts and times, and none of
     * them is parsed or range-checked by this class.
     */
    private String id;
    private String list_pic;
    private String title;
    private String start_time;
    private String end_time;
    /**
     * day_time and day_time_text are stored independently; setting one leaves the other as it was,
     * so both must be set to keep them in step.
     */
    private String day_time;
    private String day_time_text;
    /**
     * The start and end values are each split into a month-day string and a week-hour-minute
     * string that are set separately from start_time and end_time. Nothing here rebuilds one form
     * from another.
     */
    private String start_month_day;
    private String start_week_hour_min;
    private String end_month_day;
    private String end_week_hour_min;
    private String rent_car_title;
    private String rent_car_content;
    /**
     * rent_price, all_rent_price and first_rent_price are unrelated fields as far as this class
     * goes. For example, setting rent_price to "100" leaves all_rent_price whatever it was before.
     */
    private String rent_price;
    private String all_rent_price;
    private String first_rent_price;
    private String rent_price_text;
    private String rent_discount_text;
    /**
     * coupon_count is text, so a caller needing a number has to parse it. Integer.parseInt throws
     * NumberFormatException both for non-numeric text and for null.
     */
    private String coupon_count;
    private String coupon_title;
    private String coupon_discount_price;
    /**
     * coupon_receive_id is held apart from coupon_title and coupon_discount_price, and nothing
     * here ties a coupon id to the title or price stored beside it.
     */
    private String coupon_receive_id;
    private String gain_integral_text;
    private String gain_integral_url;
    private String user_integral;
    private String user_money;
    /**
     * integral, integral_rate and integral_price are three separate strings. Any code that derives
     * one from the others must write the result back itself, because no conversion happens in this
     * class.
     */
    private String integral;
    private String integral_rate;
    private String integral_price;
    private String pay_integral_url;
    private String front_money_url;
    private String guarantee_url;
    /**
     * The deposit and violate values each come as a price string plus a return-time string, set by
     * separate setters, and nothing checks that both halves of a pair are present.
     */
    private String car_deposit_price;
    private String car_deposit_return_time;
    private String car_violate_price;
    private String car_violate_return_time;
    private String car_violate_url;
    private String booking_service_url;
    /**
     * The three list fields are held by reference. A setter keeps the list object it was given,
     * and a getter hands back that same object, so changes made through either side are seen by
     * the other. They stay null until set, and null and an empty list are different states.
     */
    private List<UserLevelRentListBean> user_level_rent_list;
    private List<UserLevelDiscountListBean> user_level_discount_list;
    private List<GuaranteeListBean> guarantee_list;

    /**
     * Returns a primitive int, so no unboxing is involved and no NullPointerException can come
     * from this read.
     */
    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getList_pic() {
        return list_pic;
    }

    public void setList_pic(String list_pic) {
        this.list_pic = list_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getDay_time_text() {
        return day_time_text;
    }

    public void setDay_time_text(String day_time_text) {
        this.day_time_text = day_time_text;
    }

    public String getStart_month_day() {
        return start_month_day;
    }

    public void setStart_month_day(String start_month_day) {
        this.start_month_day = start_month_day;
    }

    public String getStart_week_hour_min() {
        return start_week_hour_min;
    }

    public void setStart_week_hour_min(String start_week_hour_min) {
        this.start_week_hour_min = start_week_hour_min;
    }

    public String getEnd_month_day() {
        return end_month_day;
    }

    public void setEnd_month_day(String end_month_day) {
        this.end_month_day = end_month_day;
    }

    public String getEnd_week_hour_min() {
        return end_week_hour_min;
    }

    public void setEnd_week_hour_min(String end_week_hour_min) {
        this.end_week_hour_min = end_week_hour_min;
    }

    public String getRent_car_title() {
        return rent_car_title;
    }

    public void setRent_car_title(String rent_car_title) {
        this.rent_car_title = rent_car_title;
    }

    public String getRent_car_content() {
        return rent_car_content;
    }

    public void setRent_car_content(String rent_car_content) {
        this.rent_car_content = rent_car_content;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getAll_rent_price() {
        return all_rent_price;
    }

    public void setAll_rent_price(String all_rent_price) {
        this.all_rent_price = all_rent_price;
    }

    public String getFirst_rent_price() {
        return first_rent_price;
    }

    public void setFirst_rent_price(String first_rent_price) {
        this.first_rent_price = first_rent_price;
    }

    public String getRent_price_text() {
        return rent_price_text;
    }

    public void setRent_price_text(String rent_price_text) {
        this.rent_price_text = rent_price_text;
    }

    public String getRent_discount_text() {
        return rent_discount_text;
    }

    public void setRent_discount_text(String rent_discount_text) {
        this.rent_discount_text = rent_discount_text;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getCoupon_discount_price() {
        return coupon_discount_price;
    }

    public void setCoupon_discount_price(String coupon_discount_price) {
        this.coupon_discount_price = coupon_discount_price;
    }

    public String getCoupon_receive_id() {
        return coupon_receive_id;
    }

    public void setCoupon_receive_id(String coupon_receive_id) {
        this.coupon_receive_id = coupon_receive_id;
    }

    public String getGain_integral_text() {
        return gain_integral_text;
    }

    public void setGain_integral_text(String gain_integral_text) {
        this.gain_integral_text = gain_integral_text;
    }

    public String getGain_integral_url() {
        return gain_integral_url;
    }

    public void setGain_integral_url(String gain_integral_url) {
        this.gain_integral_url = gain_integral_url;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(String user_integral) {
        this.user_integral = user_integral;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral_rate() {
        return integral_rate;
    }

    public void setIntegral_rate(String integral_rate) {
        this.integral_rate = integral_rate;
    }

    public String getIntegral_price() {
        return integral_price;
    }

    public void setIntegral_price(String integral_price) {
        this.integral_price = integral_price;
    }

    public String getPay_integral_url() {
        return pay_integral_url;
    }

    public void setPay_integral_url(String pay_integral_url) {
        this.pay_integral_url = pay_integral_url;
    }

    public List<UserLevelRentListBean> getUser_level_rent_list() {
        return user_level_rent_list;
    }

    /**
     * Replaces the whole list in one step; rows of the previous list are not merged or kept.
     */
    public void setUser_level_rent_list(List<UserLevelRentListBean> user_level_rent_list) {
        this.user_level_rent_list = user_level_rent_list;
    }

    public List<UserLevelDiscountListBean> getUser_level_discount_list() {
        return user_level_discount_list;
    }

    public void setUser_level_discount_list(List<UserLevelDiscountListBean> user_level_discount_list) {
        this.user_level_discount_list = user_level_discount_list;
    }

    public String getFront_money_url() {
        return front_money_url;
    }

    public void setFront_money_url(String front_money_url) {
        this.front_money_url = front_money_url;
    }

    /**
     * guarantee_url is plain text alongside guarantee_list; setting the list has no effect on this
     * link and the reverse.
     */
    public String getGuarantee_url() {
        return guarantee_url;
    }

    public void setGuarantee_url(String guarantee_url) {
        this.guarantee_url = guarantee_url;
    }

    public List<GuaranteeListBean> getGuarantee_list() {
        return guarantee_list;
    }

    public void setGuarantee_list(List<GuaranteeListBean> guarantee_list) {
        this.guarantee_list = guarantee_list;
    }

    public String getCar_deposit_price() {
        return car_deposit_price;
    }

    public void setCar_deposit_price(String car_deposit_price) {
        this.car_deposit_price = car_deposit_price;
    }

    public String getCar_deposit_return_time() {
        return car_deposit_return_time;
    }

    public void setCar_deposit_return_time(String car_deposit_return_time) {
        this.car_deposit_return_time = car_deposit_return_time;
    }

    public String getCar_violate_price() {
        return car_violate_price;
    }

    public void setCar_violate_price(String car_violate_price) {
        this.car_violate_price = car_violate_price;
    }

    public String getCar_violate_return_time() {
        return car_violate_return_time;
    }

    public void setCar_violate_return_time(String car_violate_return_time) {
        this.car_violate_return_time = car_violate_return_time;
    }

    public String getCar_violate_url() {
        return car_violate_url;
    }

    public void setCar_violate_url(String car_violate_url) {
        this.car_violate_url = car_violate_url;
    }

    /**
     * Last accessor of the outer bean. The nested bean types below are declared static, so they
     * carry no link back to the SubmitOrderEntity whose lists hold them.
     */
    public String getBooking_service_url() {
        return booking_service_url;
    }

    public void setBooking_service_url(String booking_service_url) {
        this.booking_service_url = booking_service_url;
    }

    /**
     * Can be created as new SubmitOrderEntity.UserLevelRentListBean() without an outer instance.
     * Its three fields are all strings that start as null.
     */
    public static class UserLevelRentListBean {

        private String level_name;
        /**
         * This all_rent_price is a separate field from the outer class's field of the same name,
         * so each row has its own value and updating a row does not change the outer total.
         */
        private String all_rent_price;
        private String id;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getAll_rent_price() {
            return all_rent_price;
        }

        public void setAll_rent_price(String all_rent_price) {
            this.all_rent_price = all_rent_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Three independent string fields per row. Nothing enforces that ids are unique across the
     * discount list or that rows appear in any order.
     */
    public static class UserLevelDiscountListBean {

        private String id;
        private String discount_text;
        private String user_level_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDiscount_text() {
            return discount_text;
        }

        public void setDiscount_text(String discount_text) {
            this.discount_text = discount_text;
        }

        public String getUser_level_url() {
            return user_level_url;
        }

        public void setUser_level_url(String user_level_url) {
            this.user_level_url = user_level_url;
        }
    }

    /**
     * The only nested bean that mixes value types: one boxed Double, one primitive boolean and the
     * rest strings.
     */
    public static class GuaranteeListBean {

        private String id;
        private String title;
        private String car_id;
        private String guarantee_price;
        private String remark;
        private String create_time;
        private String update_time;
        private String title_text;
        /**
         * all_guarantee_price is a boxed Double, unlike the String guarantee_price beside it. It
         * can be null, and assigning a null result to a primitive, as in double d =
         * row.getAll_guarantee_price(), throws NullPointerException.
         */
        private Double all_guarantee_price;
        private String guarantee_text;
        /**
         * is_select (text) and isSelect (boolean) are two separate fields. setIs_select never
         * touches isSelect and setSelect never touches is_select, so whatever text is_select
         * holds, isSelect stays false until setSelect(true) is called.
         */
        private String is_select;
        /**
         * The explicit false matches the Java default, so every new row starts unselected whether
         * or not this initializer is kept.
         */
        private boolean isSelect = false;

        /**
         * Because of the is/set prefixes, JavaBean introspection names this boolean pair property
         * "select", while getIs_select and setIs_select form a separate property "is_select".
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public String getGuarantee_price() {
            return guarantee_price;
        }

        public void setGuarantee_price(String guarantee_price) {
            this.guarantee_price = guarantee_price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getTitle_text() {
            return title_text;
        }

        public void setTitle_text(String title_text) {
            this.title_text = title_text;
        }

        /**
         * May return null; callers doing arithmetic must check before unboxing.
         */
        public Double getAll_guarantee_price() {
            return all_guarantee_price;
        }

        public void setAll_guarantee_price(Double all_guarantee_price) {
            this.all_guarantee_price = all_guarantee_price;
        }

        public String getGuarantee_text() {
            return guarantee_text;
        }

        public void setGuarantee_text(String guarantee_text) {
            this.guarantee_text = guarantee_text;
        }

        public String getIs_select() {
            return is_select;
        }

        /**
         * Stores the text only; it does not update the boolean read by isSelect().
         */
        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }
    }
}
