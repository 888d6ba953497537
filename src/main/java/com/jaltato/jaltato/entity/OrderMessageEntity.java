/*
 * Read-only message row with a title, body, abstract, category label, picture, release time and
 * two links, plus the read flag. The read flag is the only field with a setter, so opening a
 * message can mark it read in the list without reloading.
 */
package com.jaltato.jaltato.entity;

/**
 * One message of the order, account or activity message lists. is_open "1" = read.
 */
public class OrderMessageEntity {
    private String title;
    private String contents;
    private String abstract_text;
    private String category_type_text;
    private String pic_url;
    private String release_time_text;
    private String detail_url;
    private String activity_info_url;
    /**
     * Compared as text rather than as a boolean; it is null when the response omits it.
     */
    private String is_open;

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }

    public String getAbstract_text() {
        return abstract_text;
    }

    public String getCategory_type_text() {
        return category_type_text;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getRelease_time_text() {
        return release_time_text;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getActivity_info_url() {
        return activity_info_url;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
