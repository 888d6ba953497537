package com.jaltato.jaltato.service;

/**
 * The extras of a push message: skip_type says where a tap leads, event_id what it opens.
 */
public class jPushEntity {
    private String skip_type;
    private String event_id;

    public String getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(String skip_type) {
        this.skip_type = skip_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
