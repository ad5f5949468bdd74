/*
 * Holds one student's tests of a homework as a flat list; each item has its id, name, type name,
 * score and start and end times, all kept as the server's strings.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_teacher_check_student: one student's tests of a homework.
 */
public class HomeworkSystemListRsp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String test_id;
        private String test_name;
        private String test_type_name;
        /** Empty when not done. */
        private String score;
        /**
         * Start and end times stay as server text; nothing here parses or checks their format, so
         * callers must handle whatever string arrives.
         */
        private String starttime;
        private String endtime;

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getTest_type_name() {
            return test_type_name;
        }

        public String getScore() {
            return score;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
