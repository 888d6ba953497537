/*
 * Holds one ride car model as a pick-up list shows it: name, picture and labels, the price quote
 * split into parts, coupon and points figures, a list of charter options and a list of VIP-level
 * discount rows. Every data field is read-only text or a list. The only writable state is the
 * select flag here and the one on each charter option, so a screen can mark the chosen model and
 * the chosen charter without touching the quote.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * One car model for rides (car/get_pick_up_list) with its quote, coupon, points and VIP
 * discounts. select marks the chosen model on the screen.
 */
public class SearchPickEntity {
    private String id;
    private String model_name;
    private String pic_url;
    private String loadable_text;
    /**
     * Label texts for this model; the list is null when never filled, as the field has no
     * initializer.
     */
    private List<String> label_list;
    private String pick_up_info_url;
    private String car_basics_price;
    private String basics_remark;
    private String advance_time_text;
    /**
     * Every price in this block, this predicted total included, is held as text. Nothing here adds
     * the basic, duration, distance, early and crossing parts or checks that they match the total.
     */
    private String predict_price;
    private String basics_price;
    private String duration_price;
    private String distance_price;
    private String sooner_price;
    private String crossing_price;
    private String predict_duration_time;
    private String coupon_count;
    private String coupon_price;
    private String coupon_title;
    private String gain_integral_text;
    private String gain_integral_url;
    /**
     * The points fields (points used, the user's points, their money value) are all strings with
     * no cross-check between them.
     */
    private String integral;
    private String user_integral;
    private String integral_price;
    private String pay_integral_url;
    private List<CharterListBean> charter_list;
    private List<UserLevelDiscountListBean> user_level_discount_list;
    /**
     * A display flag only, not part of the response data; it starts false and changes only through
     * setSelect.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLoadable_text() {
        return loadable_text;
    }

    public List<String> getLabel_list() {
        return label_list;
    }

    public String getPick_up_info_url() {
        return pick_up_info_url;
    }

    public String getCar_basics_price() {
        return car_basics_price;
    }

    public String getBasics_remark() {
        return basics_remark;
    }

    public String getAdvance_time_text() {
        return advance_time_text;
    }

    public String getPredict_price() {
        return predict_price;
    }

    public String getBasics_price() {
        return basics_price;
    }

    public String getDuration_price() {
        return duration_price;
    }

    public String getDistance_price() {
        return distance_price;
    }

    public String getSooner_price() {
        return sooner_price;
    }

    public String getCrossing_price() {
        return crossing_price;
    }

    public String getPredict_duration_time() {
        return predict_duration_time;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getGain_integral_text() {
        return gain_integral_text;
    }

    public String getGain_integral_url() {
        return gain_integral_url;
    }

    public String getIntegral() {
        return integral;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public String getIntegral_price() {
        return integral_price;
    }

    public String getPay_integral_url() {
        return pay_integral_url;
    }

    public List<CharterListBean> getCharter_list() {
        return charter_list;
    }

    public List<UserLevelDiscountListBean> getUser_level_discount_list() {
        return user_level_discount_list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The same discount row as PickPayEntity's.
     */
    public static class UserLevelDiscountListBean extends PickPayEntity.UserLevelDiscountListBean {
        /**
         * Gives the subclass a no-argument constructor by passing null for all four of the
         * parent's constructor arguments, so a row built this way holds those four values as null
         * until something fills them.
         */
        public UserLevelDiscountListBean() {
            super(null, null, null, null);
        }
    }

    /**
     * One charter option for this model, with its price as text and its own select flag, which is
     * separate from the model's flag.
     */
    public static class CharterListBean {
        private String id;
        private String title;
        private String remark;
        private String charter_price;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getCharter_price() {
            return charter_price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
