/*
 * Holds one record of text fields and string lists about a car entry. It covers owner and car
 * descriptors, four single picture slots, licence and insurance values, a status with its display
 * text and colour, link and picture pairs for several document steps, and six picture or pdf
 * lists. Like the other beans in this package it only stores and returns what was set, with no
 * validation or derived values. Its ten link and picture fields have the same names and types as
 * those in TrusteeshipPicEntity, but the two classes share no type and no shown code copies values
 * between them.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field begins null and is filled by
 * individual setters in any order.
 */
public class TrusteeshipDetailsEntity {

    /**
     * id, number_no and user_id are all kept as text; no numeric form or format check exists here.
     */
    private String id;
    private String number_no;
    private String user_id;
    /**
     * realname and phone are plain strings returned exactly as stored, with no formatting or
     * trimming.
     */
    private String realname;
    private String phone;
    private String brand_name;
    private String model_name;
    private String car_year;
    /**
     * Province and city are separate strings with no check that the city belongs to the province.
     */
    private String car_province;
    private String car_city;
    /**
     * Pictures sit in four fixed fields rather than a list, so there is no slot for a fifth, and
     * an absent picture simply reads null.
     */
    private String pic_url;
    private String pic_url2;
    private String pic_url3;
    private String pic_url4;
    /**
     * expected_price is text like the other amounts; parsing it, and handling null or non-numeric
     * values, is left to the caller.
     */
    private String expected_price;
    private String contents;
    /**
     * driving_license_just and driving_license_fit are two independent strings, each set by its
     * own setter.
     */
    private String driving_license_just;
    private String driving_license_fit;
    private String inspect_annually;
    //交强险
    private String compulsory_insurance;
    //商业险
    private String commercial_insurance;
    //背书图片
    private String endorsement_pic;
    /**
     * status, status_text and status_color are separate fields. Changing status does not update
     * the text or colour, so the three drift apart if only one is set.
     */
    private String status;
    private String reason;
    private String create_time;
    private String update_time;
    /**
     * is_delete is a string rather than a boolean, so any test on it has to compare strings with
     * equals, and an unset value reads null.
     */
    private String is_delete;
    private String status_text;
    private String status_color;

    //检测车辆流程连接
    private String inspect_annually_step_url;
    //检测车辆流程图
    private String inspect_annually_step_pic;
    //年检连接
    private String inspect_annually_url;
    //年检图
    private String inspect_annually_pic;
    //交强险连接
    private String compulsory_insurance_url;
    //交强险图
    private String compulsory_insurance_pic;
    //商业险连接
    private String commercial_insurance_url;
    //商业险图
    private String commercial_insurance_pic;
    //背书连接
    private String endorsement_pic_url;
    //背书图
    private String endorsement_pic_pic;

    /**
     * These text forms are stored next to create_time and update_time but never derived from them
     * here; setting create_time leaves create_time_text unchanged.
     */
    private String create_time_text;
    private String update_time_text;
    /**
     * There is one picture list and one pdf list for each of three document kinds. The six lists
     * are independent and held by reference, and nothing keeps, for example,
     * compulsory_insurance_arr and compulsory_insurance_pdf_arr the same length.
     */
    private List<String> compulsory_insurance_arr;
    private List<String> commercial_insurance_arr;
    private List<String> endorsement_pic_arr;
    private List<String> compulsory_insurance_pdf_arr;
    private List<String> commercial_insurance_pdf_arr;
    private List<String> endorsement_pic_pdf_arr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber_no() {
        return number_no;
    }

    public void setNumber_no(String number_no) {
        this.number_no = number_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getCar_year() {
        return car_year;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public String getCar_province() {
        return car_province;
    }

    public void setCar_province(String car_province) {
        this.car_province = car_province;
    }

    public String getCar_city() {
        return car_city;
    }

    public void setCar_city(String car_city) {
        this.car_city = car_city;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url2() {
        return pic_url2;
    }

    public void setPic_url2(String pic_url2) {
        this.pic_url2 = pic_url2;
    }

    public String getPic_url3() {
        return pic_url3;
    }

    public void setPic_url3(String pic_url3) {
        this.pic_url3 = pic_url3;
    }

    public String getPic_url4() {
        return pic_url4;
    }

    public void setPic_url4(String pic_url4) {
        this.pic_url4 = pic_url4;
    }

    public String getExpected_price() {
        return expected_price;
    }

    public void setExpected_price(String expected_price) {
        this.expected_price = expected_price;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDriving_license_just() {
        return driving_license_just;
    }

    public void setDriving_license_just(String driving_license_just) {
        this.driving_license_just = driving_license_just;
    }

    public String getDriving_license_fit() {
        return driving_license_fit;
    }

    public void setDriving_license_fit(String driving_license_fit) {
        this.driving_license_fit = driving_license_fit;
    }

    public String getInspect_annually() {
        return inspect_annually;
    }

    public void setInspect_annually(String inspect_annually) {
        this.inspect_annually = inspect_annually;
    }

    public String getCompulsory_insurance() {
        return compulsory_insurance;
    }

    public void setCompulsory_insurance(String compulsory_insurance) {
        this.compulsory_insurance = compulsory_insurance;
    }

    public String getCommercial_insurance() {
        return commercial_insurance;
    }

    public void setCommercial_insurance(String commercial_insurance) {
        this.commercial_insurance = commercial_insurance;
    }

    public String getEndorsement_pic() {
        return endorsement_pic;
    }

    public void setEndorsement_pic(String endorsement_pic) {
        this.endorsement_pic = endorsement_pic;
    }

    /**
     * Returns the raw status string; the matching display text and colour must be read from their
     * own getters.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller adding to it changes this
     * entity's state.
     */
    public List<String> getCompulsory_insurance_arr() {
        return compulsory_insurance_arr;
    }

    public void setCompulsory_insurance_arr(List<String> compulsory_insurance_arr) {
        this.compulsory_insurance_arr = compulsory_insurance_arr;
    }

    public List<String> getCommercial_insurance_arr() {
        return commercial_insurance_arr;
    }

    public void setCommercial_insurance_arr(List<String> commercial_insurance_arr) {
        this.commercial_insurance_arr = commercial_insurance_arr;
    }

    public List<String> getEndorsement_pic_arr() {
        return endorsement_pic_arr;
    }

    public void setEndorsement_pic_arr(List<String> endorsement_pic_arr) {
        this.endorsement_pic_arr = endorsement_pic_arr;
    }

    /**
     * The accessors from here through endorsement_pic_pic mirror those of TrusteeshipPicEntity
     * name for name, so values can be moved across with matching get/set calls.
     */
    public String getInspect_annually_step_url() {
        return inspect_annually_step_url;
    }

    public void setInspect_annually_step_url(String inspect_annually_step_url) {
        this.inspect_annually_step_url = inspect_annually_step_url;
    }

    public String getInspect_annually_step_pic() {
        return inspect_annually_step_pic;
    }

    public void setInspect_annually_step_pic(String inspect_annually_step_pic) {
        this.inspect_annually_step_pic = inspect_annually_step_pic;
    }

    public String getInspect_annually_url() {
        return inspect_annually_url;
    }

    public void setInspect_annually_url(String inspect_annually_url) {
        this.inspect_annually_url = inspect_annually_url;
    }

    public String getInspect_annually_pic() {
        return inspect_annually_pic;
    }

    public void setInspect_annually_pic(String inspect_annually_pic) {
        this.inspect_annually_pic = inspect_annually_pic;
    }

    public String getCompulsory_insurance_url() {
        return compulsory_insurance_url;
    }

    public void setCompulsory_insurance_url(String compulsory_insurance_url) {
        this.compulsory_insurance_url = compulsory_insurance_url;
    }

    public String getCompulsory_insurance_pic() {
        return compulsory_insurance_pic;
    }

    public void setCompulsory_insurance_pic(String compulsory_insurance_pic) {
        this.compulsory_insurance_pic = compulsory_insurance_pic;
    }

    public String getCommercial_insurance_url() {
        return commercial_insurance_url;
    }

    public void setCommercial_insurance_url(String commercial_insurance_url) {
        this.commercial_insurance_url = commercial_insurance_url;
    }

    public String getCommercial_insurance_pic() {
        return commercial_insurance_pic;
    }

    public void setCommercial_insurance_pic(String commercial_insurance_pic) {
        this.commercial_insurance_pic = commercial_insurance_pic;
    }

    public String getEndorsement_pic_url() {
        return endorsement_pic_url;
    }

    public void setEndorsement_pic_url(String endorsement_pic_url) {
        this.endorsement_pic_url = endorsement_pic_url;
    }

    public String getEndorsement_pic_pic() {
        return endorsement_pic_pic;
    }

    public void setEndorsement_pic_pic(String endorsement_pic_pic) {
        this.endorsement_pic_pic = endorsement_pic_pic;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public String getUpdate_time_text() {
        return update_time_text;
    }

    public void setUpdate_time_text(String update_time_text) {
        this.update_time_text = update_time_text;
    }

    /**
     * Like the other list getters, returns null until the setter below has been called.
     */
    public List<String> getCompulsory_insurance_pdf_arr() {
        return compulsory_insurance_pdf_arr;
    }

    public void setCompulsory_insurance_pdf_arr(List<String> compulsory_insurance_pdf_arr) {
        this.compulsory_insurance_pdf_arr = compulsory_insurance_pdf_arr;
    }

    public List<String> getCommercial_insurance_pdf_arr() {
        return commercial_insurance_pdf_arr;
    }

    public void setCommercial_insurance_pdf_arr(List<String> commercial_insurance_pdf_arr) {
        this.commercial_insurance_pdf_arr = commercial_insurance_pdf_arr;
    }

    public List<String> getEndorsement_pic_pdf_arr() {
        return endorsement_pic_pdf_arr;
    }

    public void setEndorsement_pic_pdf_arr(List<String> endorsement_pic_pdf_arr) {
        this.endorsement_pic_pdf_arr = endorsement_pic_pdf_arr;
    }
}
