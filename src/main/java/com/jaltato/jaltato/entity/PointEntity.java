/*
 * Carries the points balance, a link for the points page, one page of point records and its paging
 * info, all read-only. Each record has a title, a time text and a points value.
 */
package com.jaltato.jaltato.entity;

import com.jaltato.jaltato.base.BaseListEntity;

import java.util.List;

/**
 * data of user/get_user_integral_list: points balance and one page of point records.
 */
public class PointEntity {
    private String user_integral;
    private String pay_integral_url;
    private List<DatalistBean> datalist;
    private BaseListEntity.PageBean page;

    public String getUser_integral() {
        return user_integral;
    }

    public String getPay_integral_url() {
        return pay_integral_url;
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
         * Kept as text exactly as received, so summing records requires parsing each value first.
         */
        private String integral;

        public String getTitle() {
            return title;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
