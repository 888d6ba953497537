/*
 * Holds the recharge screen's data in read-only form: balance and level as scalar fields, plus two
 * nested lists, one of VIP levels and one of recharge amounts with the points each earns. No field
 * has an initializer, so any value that is never filled stays null, or 0 for the two ints, and the
 * getters return the held lists themselves.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of recharge/get_recharge_rule_list: balance, the user's level, recharge options and
 * VIP levels. integral_rate is the points percentage.
 */
public class RechargeEntity {
    /**
     * The balance is kept as text, not a number, so any arithmetic on it needs a parse first.
     */
    private String user_money;
    private int level_id;
    private String level_pic_url;
    private int integral_rate;
    private String recharge_text;
    private List<LevelListBean> level_list;
    private List<DatalistBean> datalist;

    public String getUser_money() {
        return user_money;
    }

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_pic_url() {
        return level_pic_url;
    }

    public int getIntegral_rate() {
        return integral_rate;
    }

    public String getRecharge_text() {
        return recharge_text;
    }

    public List<LevelListBean> getLevel_list() {
        return level_list;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class LevelListBean {
        private String level_name;
        private String recharge_price;
        private String describe;

        public String getLevel_name() {
            return level_name;
        }

        public String getRecharge_price() {
            return recharge_price;
        }

        public String getDescribe() {
            return describe;
        }
    }

    public static class DatalistBean {
        /**
         * The amount and the points it earns both stay strings, so a row such as "100" and "10"
         * gets no numeric check here.
         */
        private String money;
        private String gain_integral;

        public String getMoney() {
            return money;
        }

        public String getGain_integral() {
            return gain_integral;
        }
    }
}
