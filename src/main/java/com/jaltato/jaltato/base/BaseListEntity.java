/*
 * Gson fills these fields by name and there are no setters, so the object is read-only after
 * parsing. A key missing from the answer leaves its field at its default, 0 or null.
 */
package com.jaltato.jaltato.base;

import java.io.Serializable;
import java.util.List;

/**
 * A list answer: {"code":0,"message":"…","data":{"datalist":[…],"page":{"tp":n}}}.
 */
public class BaseListEntity<T> implements Serializable {
    private int code;
    private String message;
    private DataBean<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> implements Serializable {
        /**
         * Null, not empty, when the answer has no datalist key, so callers must check before
         * iterating.
         */
        private List<T> datalist;
        private PageBean page;

        public List<T> getDatalist() {
            return datalist;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean implements Serializable {
        private int tp;

        public int getTp() {
            return tp;
        }
    }
}
