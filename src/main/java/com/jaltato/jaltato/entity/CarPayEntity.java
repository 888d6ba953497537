/*
 * Holds a set of mutable values behind plain getters and setters, with no checks or derived
 * values: mostly Strings, plus two booleans and a List of CategoryEntity. Each setter stores
 * exactly what it receives and each getter returns it, so an unset String or list reads as null
 * and an unset boolean as false. The class is Serializable without a declared serialVersionUID, so
 * adding, removing or retyping a field changes the computed UID, and previously serialized
 * instances will no longer read back.
 */
package com.jaltato.jaltato.entity;

import java.io.Serializable;
import java.util.List;

public class CarPayEntity implements Serializable {
    /**
     * The coordinate and price values are kept as Strings. Nothing here parses them, so a null or
     * non-numeric value is accepted and callers must convert and check it themselves.
     */
    private String start_point_lat;
    private String start_point_lng;
    private String end_point_lat;
    private String end_point_lng;
    private String car_id;
    private String coupon_receive_id;
    private String start_time;
    private String end_time;
    private String start_point;
    private String end_point;
    private boolean is_point;
    private boolean is_all_amount;
    private String guarantee_id;
    private String guarantee_url;
    /**
     * Java serialization of a non-null list succeeds only if the list object and every
     * CategoryEntity in it are serializable; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<CategoryEntity> entityList;
    private String guarantee_price;

    /**
     * Returns the stored list itself, and setEntityList keeps the caller's reference, so the list
     * is shared rather than copied and changes made through either side are seen by the other.
     */
    public List<CategoryEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<CategoryEntity> entityList) {
        this.entityList = entityList;
    }

    public String getGuarantee_url() {
        return guarantee_url;
    }

    public void setGuarantee_url(String guarantee_url) {
        this.guarantee_url = guarantee_url;
    }

    public String getGuarantee_id() {
        return guarantee_id;
    }

    public void setGuarantee_id(String guarantee_id) {
        this.guarantee_id = guarantee_id;
    }

    public boolean isIs_all_amount() {
        return is_all_amount;
    }

    public void setIs_all_amount(boolean is_all_amount) {
        this.is_all_amount = is_all_amount;
    }


    public boolean isIs_point() {
        return is_point;
    }

    public void setIs_point(boolean is_point) {
        this.is_point = is_point;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCoupon_receive_id() {
        return coupon_receive_id;
    }

    public void setCoupon_receive_id(String coupon_receive_id) {
        this.coupon_receive_id = coupon_receive_id;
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

    public String getGuarantee_price() {
        return guarantee_price;
    }

    public void setGuarantee_price(String guarantee_price) {
        this.guarantee_price = guarantee_price;
    }

    public String getStart_point_lat() {
        return start_point_lat;
    }

    public void setStart_point_lat(String start_point_lat) {
        this.start_point_lat = start_point_lat;
    }

    public String getStart_point_lng() {
        return start_point_lng;
    }

    public void setStart_point_lng(String start_point_lng) {
        this.start_point_lng = start_point_lng;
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

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }
}
