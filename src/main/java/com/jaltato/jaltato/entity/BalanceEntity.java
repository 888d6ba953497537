/*
 * A read-only holder that Gson fills by field name, since no JSON names are mapped; renaming a
 * field leaves it null. page reuses BaseListEntity.PageBean because the page block here has the
 * same shape.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of user/get_user_balance_list: current balance and one page of balance records.
 */
public class BalanceEntity {
    /**
     * Kept as the text the server sends; numeric use needs parsing, which fails on null.
     */
    private String user_money;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getUser_money() {
        return user_money;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public BaseListEntity.PageBean getPage() {
        return page;
    }

    public static class DatalistBean {
        private String title;
        private String create_time_text;
        /**
         * The record amount as text, null when the key is absent.
         */
        private String balance_price;

        public String getTitle() {
            return title;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public String getBalance_price() {
            return balance_price;
        }
    }
}
