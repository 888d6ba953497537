/*
 * A read-only holder that Gson fills from the customer-service answer. Each field name is its JSON
 * key, so renaming one leaves it null without any error. Lists the answer omits stay null rather
 * than empty.
 */
package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of user/get_customer_list: customer phone, WeChat service contacts and stores.
 */
public class CallCenterEntity {
    private String customer_phone;
    private String shop_text;
    private List<CustomerListBean> customer_list;
    private List<ShopListBean> shop_list;

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getShop_text() {
        return shop_text;
    }

    public List<CustomerListBean> getCustomer_list() {
        return customer_list;
    }

    public List<ShopListBean> getShop_list() {
        return shop_list;
    }

    /**
     * A WeChat service contact: customer_number is the WeChat id, wx_pic_url its QR code.
     */
    public static class CustomerListBean {
        /**
         * All four contact fields are text and null when absent; this pic_url is separate from
         * wx_pic_url.
         */
        private String customer_name;
        private String customer_number;
        private String pic_url;
        private String wx_pic_url;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_number() {
            return customer_number;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getWx_pic_url() {
            return wx_pic_url;
        }
    }

    /**
     * A store entry; its pic_url is a separate field from the one in CustomerListBean.
     */
    public static class ShopListBean {
        private String shop_name;
        private String address;
        private String pic_url;

        public String getShop_name() {
            return shop_name;
        }

        public String getAddress() {
            return address;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
