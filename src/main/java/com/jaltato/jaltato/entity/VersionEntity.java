package com.jaltato.jaltato.entity;

/**
 * data of version/getandroid: the newest app version (ver_code is numeric text).
 */
public class VersionEntity {
    private String ver_code;
    private String app_name;
    private String link_url;
    private String notice;

    public String getVer_code() {
        return ver_code;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getNotice() {
        return notice;
    }
}
