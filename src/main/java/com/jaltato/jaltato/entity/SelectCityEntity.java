/*
 * Holds the city picker's data: a free text, a short list of hot cities, and the full city list
 * split into letter groups that each carry their cities. Cities in both lists keep latitude and
 * longitude as strings, so a caller must parse them before using them as coordinates.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of car/get_city_list: hot cities and all cities grouped by letter.
 */
public class SelectCityEntity {
    private String shop_city_contents;
    private List<HotListBean> hot_list;
    private List<DatalistBean> datalist;

    public String getShop_city_contents() {
        return shop_city_contents;
    }

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class HotListBean {
        private String city_name;
        private String lat;
        private String lng;

        public String getCity_name() {
            return city_name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    /**
     * One letter and its cities.
     */
    public static class DatalistBean {
        private String letter;
        private List<ListBean> list;
        /**
         * This flag has a setter only; no getter and no other code in this class reads it.
         */
        private boolean select;

        public String getLetter() {
            return letter;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Has the same name and coordinates as a hot city plus an id. The two classes share no
         * parent, so code that handles both must read each type on its own.
         */
        public static class ListBean {
            private String id;
            private String city_name;
            private String lat;
            private String lng;

            public String getId() {
                return id;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
