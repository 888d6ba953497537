package com.jaltato.jaltato.entity;

import java.util.List;

/**
 * data of car/get_time_list: the pick-up and return times that can be chosen.
 */
public class SelectDateEntity {
    private List<StartListBean> start_list;
    private List<EndListBean> end_list;

    public List<StartListBean> getStart_list() {
        return start_list;
    }

    public List<EndListBean> getEnd_list() {
        return end_list;
    }

    public static class StartListBean {
        private String time;
        private boolean select;

        public String getTime() {
            return time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A return time, the same fields as a pick-up time.
     */
    public static class EndListBean extends StartListBean {
    }
}
