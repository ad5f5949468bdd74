/*
 * Holds a student's homework notices, each a name, a time text and a read status, in the order the
 * server lists them.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_tips_log: homework notices for a student.
 */
public class HomeworkTipsListRsp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String time;
        /** "0" = unread, "1" = read. */
        private String status;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        /**
         * Returns the status text unchanged; it is not a boolean, so checks must compare against
         * the string values.
         */
        public String getStatus() {
            return status;
        }
    }
}
