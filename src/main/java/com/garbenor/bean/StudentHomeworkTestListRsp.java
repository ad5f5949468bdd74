/*
 * Holds the tests of one homework for a student. Each item has download data (url, size, version,
 * label) and progress data (times, score, status and the is_in start flag). Only getters expose
 * the fields, so the values never change after construction.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_test_list_student: the tests of one homework for a student.
 */
public class StudentHomeworkTestListRsp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String test_id;
        private String test_name;
        private String test_type_name;
        /** Test-paper zip. */
        private String url;
        /** MB. */
        private String size;
        /**
         * Kept as text and never compared here, so whatever version format the server sends passes
         * through unchanged.
         */
        private String version;
        private String test_label;
        private String starttime;
        private String endtime;
        private String score;
        /** Display text: "已结束", "重做" or "做作业". */
        private String status;
        /** 0 = cannot start. */
        private int is_in;

        public DataBean() {
        }

        /**
         * Builds an item with only the download fields; test_type_name, the times, score and
         * status stay null and is_in stays 0, which the is_in comment reads as cannot start.
         */
        public DataBean(String test_id, String test_name, String url, String size, String test_label, String version) {
            this.test_id = test_id;
            this.test_name = test_name;
            this.url = url;
            this.size = size;
            this.test_label = test_label;
            this.version = version;
        }

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getTest_type_name() {
            return test_type_name;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getTest_label() {
            return test_label;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_in() {
            return is_in;
        }
    }
}
