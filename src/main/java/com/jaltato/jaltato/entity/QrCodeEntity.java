/*
 * Holds the invite-sharing values as read-only strings: a title, a text, a link, an image, a path
 * and a second image; the class has only getters, so nothing here writes or checks them.
 */
package com.jaltato.jaltato.entity;

/**
 * data of user/get_invite_data: the invite share block.
 */
public class QrCodeEntity {
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_image;
    private String share_path;
    /**
     * Kept separate from share_image; its getter returns this value as is, with no fallback to
     * share_image when it is null.
     */
    private String xcx_share_image;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_path() {
        return share_path;
    }

    public String getXcx_share_image() {
        return xcx_share_image;
    }
}
