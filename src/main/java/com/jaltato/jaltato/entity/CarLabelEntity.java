/*
 * Holds the five filter groups of the car list, each a list of chips read from the response. The
 * only writes after loading go through the is_select setters, so a chip's chosen state lives on
 * the chip object itself. Label, category, ceiling and seat chips carry an id and a name, while a
 * price chip carries a min/max range instead of an id.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of car/get_car_category_list: the filter chips of the car list.
 * is_select marks the chips chosen on the screen.
 */
public class CarLabelEntity {
    /**
     * No code here assigns the five lists, so a group the response leaves out stays null; callers
     * must check before iterating.
     */
    private List<LabelListBean> label_list;
    private List<PriceListBean> price_list;
    private List<CategoryListBean> category_list;
    private List<CeilingListBean> ceiling_list;
    private List<SeatListBean> seat_list;

    public List<LabelListBean> getLabel_list() {
        return label_list;
    }

    public List<PriceListBean> getPrice_list() {
        return price_list;
    }

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public List<CeilingListBean> getCeiling_list() {
        return ceiling_list;
    }

    public List<SeatListBean> getSeat_list() {
        return seat_list;
    }

    public static class LabelListBean {
        private String id;
        private String title;
        /**
         * A primitive boolean: when the response omits it, the chip starts unselected (false) and
         * can never be null.
         */
        private boolean is_select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_select() {
            return is_select;
        }

        /**
         * Changes only this chip's flag; no other chip of the same list is touched.
         */
        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

    public static class PriceListBean {
        private String category_name;
        /**
         * The range ends are text, so any comparison against a car's price has to parse them
         * first, and an empty or non-numeric value would fail to parse.
         */
        private String min_price;
        private String max_price;
        private boolean is_select;

        public String getCategory_name() {
            return category_name;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

    /**
     * Ceiling and seat chips subclass this type without adding fields, so code written for a
     * category chip handles those two groups as well.
     */
    public static class CategoryListBean {
        private String id;
        private String category_name;
        private boolean is_select;

        public String getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

    /**
     * Same fields as a category chip.
     */
    public static class CeilingListBean extends CategoryListBean {
    }

    /**
     * Same fields as a category chip.
     */
    public static class SeatListBean extends CategoryListBean {
    }
}
