/*
 * Holds five pairs of link and picture strings, one pair per document step, and nothing else. Each
 * getter returns what its setter last stored, and every field is null until set.
 */
package com.jaltato.jaltato.entity;

/**
 * Only the implicit no-argument constructor exists, and no field depends on another, so a pair can
 * be half filled, with a link set and its picture still null.
 */
public class TrusteeshipPicEntity {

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
     * Plain accessors follow; none of them checks that a link or picture string is well formed or
     * non-empty.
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

    /**
     * Last setter; like the others it overwrites the previous value with no merging and accepts
     * null.
     */
    public void setEndorsement_pic_pic(String endorsement_pic_pic) {
        this.endorsement_pic_pic = endorsement_pic_pic;
    }
}
