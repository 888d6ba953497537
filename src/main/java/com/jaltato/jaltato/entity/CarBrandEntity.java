package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of brand/get_list: hot brands and all brands grouped by index letter.
 */
public class CarBrandEntity {
    private List<HotListBean> hot_list;
    private List<DatalistBean> datalist;

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * A hot brand; the same fields as a brand in a letter group.
     */
    public static class HotListBean extends DatalistBean.ListBean {
    }

    /**
     * One index letter (brand_pinyin) and its brands.
     */
    public static class DatalistBean {
        private String brand_pinyin;
        private List<ListBean> list;

        public String getBrand_pinyin() {
            return brand_pinyin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String brand_name;
            private String brand_logo;

            public String getId() {
                return id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getBrand_logo() {
                return brand_logo;
            }
        }
    }
}
