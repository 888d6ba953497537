package com.jaltato.jaltato.entity;

/**
 * data of car/get_index_advert_data: the home advert popup.
 * is_eject_advert "1" shows the advert; skip_type says where a tap leads (data_id or detail_url).
 */
public class ActivityEntity {
    private String is_eject_advert;
    private String pic_url;
    private String skip_type;
    private String data_id;
    private String detail_url;

    public String getIs_eject_advert() {
        return is_eject_advert;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSkip_type() {
        return skip_type;
    }

    public String getData_id() {
        return data_id;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
