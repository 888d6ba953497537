/*
 * Holds a set of mutable values behind plain getters and setters: mostly Strings, one boolean, and
 * a list of UserLevelDiscountListBean, a static nested class carrying four Strings. No accessor
 * validates, converts or derives anything; unset Strings and the list read as null and the boolean
 * as false. Both classes implement Serializable with no declared serialVersionUID. An instance can
 * therefore be written with Java serialization if the list object is serializable, but any field
 * change alters the computed UID and breaks reading back older serialized data.
 */
package com.jaltato.jaltato.entity;

import java.io.Serializable;
import java.util.List;

public class PickPayEntity implements Serializable {
    /**
     * Price, time and coordinate values are all Strings here, and no field is parsed or summed.
     * For example, predict_price is stored exactly as given and is not computed from the other
     * price fields.
     */
    private String car_img;
    private String car_name;
    private String basics_price;
    private String duration_price;
    private String predict_price;
    private String sooner_price;
    private String crossing_price;
    private String distance_price;
    private String coupon_price;
    private String integral_price;
    private String category_type;
    private String pick_up_time;
    /**
     * This field also exists in CarPayEntity under the same name, but neither class copies values
     * to the other, so each must be set separately.
     */
    private String coupon_receive_id;
    /**
     * car_model_charter_id and car_model_id are independent Strings with their own setters.
     * Nothing ties them together or requires one when the other is set.
     */
    private String car_model_charter_id;
    private String car_model_id;

    /**
     * The only primitive field, so unlike the others it can never be null and reads false when not
     * set.
     */
    private boolean is_point;
    private String start_point_lat;
    private String start_point_lng;
    private String end_point_lat;
    private String end_point_lng;
    private String start_point;
    private String end_point;
    private String predict_duration_time;
    private String message;
    private String ride_call;
    private String ride_surname;
    private String ride_phone;
    /**
     * Serialization walks this list. The nested bean is serializable, so writing succeeds when the
     * list implementation is too and fails with NotSerializableException otherwise.
     */
    private List<UserLevelDiscountListBean> user_level_discount_list;

    /**
     * Returns the stored list itself, and the setter keeps the caller's reference, so the list is
     * shared rather than copied. Editing it after setting changes this object's contents.
     */
    public List<UserLevelDiscountListBean> getUser_level_discount_list() {
        return user_level_discount_list;
    }

    public void setUser_level_discount_list(List<UserLevelDiscountListBean> user_level_discount_list) {
        this.user_level_discount_list = user_level_discount_list;
    }

    public String getPredict_duration_time() {
        return predict_duration_time;
    }

    public void setPredict_duration_time(String predict_duration_time) {
        this.predict_duration_time = predict_duration_time;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getIntegral_price() {
        return integral_price;
    }

    public void setIntegral_price(String integral_price) {
        this.integral_price = integral_price;
    }

    public String getCar_img() {
        return car_img;
    }

    public void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getBasics_price() {
        return basics_price;
    }

    public void setBasics_price(String basics_price) {
        this.basics_price = basics_price;
    }

    public String getDuration_price() {
        return duration_price;
    }

    public void setDuration_price(String duration_price) {
        this.duration_price = duration_price;
    }

    public String getPredict_price() {
        return predict_price;
    }

    public void setPredict_price(String predict_price) {
        this.predict_price = predict_price;
    }

    public String getSooner_price() {
        return sooner_price;
    }

    public void setSooner_price(String sooner_price) {
        this.sooner_price = sooner_price;
    }

    public String getCrossing_price() {
        return crossing_price;
    }

    public void setCrossing_price(String crossing_price) {
        this.crossing_price = crossing_price;
    }

    public String getDistance_price() {
        return distance_price;
    }

    public void setDistance_price(String distance_price) {
        this.distance_price = distance_price;
    }

    public boolean isIs_point() {
        return is_point;
    }

    public void setIs_point(boolean is_point) {
        this.is_point = is_point;
    }

    public String getCar_model_charter_id() {
        return car_model_charter_id;
    }

    public void setCar_model_charter_id(String car_model_charter_id) {
        this.car_model_charter_id = car_model_charter_id;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public void setPick_up_time(String pick_up_time) {
        this.pick_up_time = pick_up_time;
    }


    public String getEnd_point_lat() {
        return end_point_lat;
    }

    public void setEnd_point_lat(String end_point_lat) {
        this.end_point_lat = end_point_lat;
    }

    public String getEnd_point_lng() {
        return end_point_lng;
    }

    public void setEnd_point_lng(String end_point_lng) {
        this.end_point_lng = end_point_lng;
    }

    public String getStart_point_lng() {
        return start_point_lng;
    }

    public void setStart_point_lng(String start_point_lng) {
        this.start_point_lng = start_point_lng;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getStart_point_lat() {
        return start_point_lat;
    }

    public void setStart_point_lat(String start_point_lat) {
        this.start_point_lat = start_point_lat;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getCar_model_id() {
        return car_model_id;
    }

    public void setCar_model_id(String car_model_id) {
        this.car_model_id = car_model_id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getCoupon_receive_id() {
        return coupon_receive_id;
    }

    public void setCoupon_receive_id(String coupon_receive_id) {
        this.coupon_receive_id = coupon_receive_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRide_call() {
        return ride_call;
    }

    public void setRide_call(String ride_call) {
        this.ride_call = ride_call;
    }

    public String getRide_surname() {
        return ride_surname;
    }

    public void setRide_surname(String ride_surname) {
        this.ride_surname = ride_surname;
    }

    public String getRide_phone() {
        return ride_phone;
    }

    public void setRide_phone(String ride_phone) {
        this.ride_phone = ride_phone;
    }

    /**
     * Because the class is static, a bean keeps no reference to an enclosing PickPayEntity and can
     * be created and serialized on its own.
     */
    public static class UserLevelDiscountListBean implements Serializable {

        private String id;
        private String discount_text;
        private String discount_text2;
        private String user_level_url;

        /**
         * Declaring this constructor means Java supplies no no-arg constructor, so code can only
         * create a bean by passing all four values at once; the setters below can then replace any
         * of them. Java deserialization still works, because it only needs a no-arg constructor on
         * the first non-serializable superclass, here Object.
         */
        public UserLevelDiscountListBean(String id, String discount_text, String discount_text2, String user_level_url) {
            this.id = id;
            this.discount_text = discount_text;
            this.discount_text2 = discount_text2;
            this.user_level_url = user_level_url;
        }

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

        public String getDiscount_text2() {
            return discount_text2;
        }

        public void setDiscount_text2(String discount_text2) {
            this.discount_text2 = discount_text2;
        }

        public String getUser_level_url() {
            return user_level_url;
        }

        public void setUser_level_url(String user_level_url) {
            this.user_level_url = user_level_url;
        }
    }
}
