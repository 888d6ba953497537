/*
 * Holds the running total, one page of spending rows and its paging info, all as read from the
 * response and with no setters. Each row gives a title, a time text and an amount.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of user/get_grand_total_list: total spent and one page of spending records.
 */
public class ConsumeEntity {
    private String grand_total_price;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getGrand_total_price() {
        return grand_total_price;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String title_text;
        private String create_time_text;
        /**
         * Amounts are text, so any arithmetic on them must parse them first; a missing value is
         * null, not zero.
         */
        private String balance_price;

        public String getTitle_text() {
            return title_text;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public String getBalance_price() {
            return balance_price;
        }
    }
}
