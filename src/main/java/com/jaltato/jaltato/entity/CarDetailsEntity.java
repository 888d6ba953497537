/*
 * A holder that Gson fills from the car-model answer, plus two selection flags kept on the screen
 * side. Field names double as JSON keys, and lists the answer omits stay null. The nested
 * PicUrlArrBean is distinct from CarCircleDetailsEntity's: it adds video_url and select but has no
 * sizes.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of car/get_car_data: one car model with pictures, prices, services, the other cars
 * of the model and the share block. The select flags are set on the screen, not sent by the server.
 */
public class CarDetailsEntity {
    private String id;
    private String title;
    /**
     * Null, not empty, when absent; check it before indexing into it.
     */
    private List<PicUrlArrBean> pic_url_arr;
    private List<UnitListBean> unit_list;
    private List<CarListBean> car_list;
    private List<CarServiceListBean> car_service_list;
    private String h5_car_info_url;
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_image;
    private String share_path;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<PicUrlArrBean> getPic_url_arr() {
        return pic_url_arr;
    }

    public List<UnitListBean> getUnit_list() {
        return unit_list;
    }

    public List<CarListBean> getCar_list() {
        return car_list;
    }

    public List<CarServiceListBean> getCar_service_list() {
        return car_service_list;
    }

    public String getH5_car_info_url() {
        return h5_car_info_url;
    }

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

    public static class PicUrlArrBean {
        private String pic_url;
        private String is_video;
        private String video_url;
        /**
         * A primitive boolean, so Gson leaves it false when the key is absent, and each new parse
         * resets every picture to unselected.
         */
        private boolean select;

        public String getPic_url() {
            return pic_url;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Only sets this one item; nothing in this class keeps just one picture selected, so a
         * caller must clear the others itself.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class UnitListBean {
        private String level_name;
        /**
         * The price as text, as sent, and null when absent.
         */
        private String unit_price;

        public String getLevel_name() {
            return level_name;
        }

        public String getUnit_price() {
            return unit_price;
        }
    }

    public static class CarServiceListBean {
        private String category_name;
        private String contents;
        private String pic_url;

        public String getCategory_name() {
            return category_name;
        }

        public String getContents() {
            return contents;
        }

        public String getPic_url() {
            return pic_url;
        }
    }

    public static class CarListBean {
        private String id;
        private String list_pic;
        /**
         * Also defaults to false on every parse, like the picture flag.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getList_pic() {
            return list_pic;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Like the picture flag, nothing here makes the selection exclusive; callers clear the
         * other cars themselves.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
