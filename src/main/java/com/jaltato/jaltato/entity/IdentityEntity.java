package com.jaltato.jaltato.entity;

/**
 * data of user/get_identity_data and user/get_drive_data: an identity card or a driving
 * licence with its front (position_just) and back (position_the) pictures and review status.
 */
public class IdentityEntity {
    private String id;
    private String status;
    private String reason;
    private String realname;
    private String body_number;
    private String position_just;
    private String position_the;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getRealname() {
        return realname;
    }

    public String getBody_number() {
        return body_number;
    }

    public String getPosition_just() {
        return position_just;
    }

    public String getPosition_the() {
        return position_the;
    }
}
