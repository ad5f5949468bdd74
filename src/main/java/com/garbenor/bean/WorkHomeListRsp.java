/*
 * Holds a teacher's published homework. Each entry has ids, a name, a time range and status text,
 * plus a test_info list with per-test completion counts and scores. All values are strings exactly
 * as the server sends them, so counts and scores must be parsed before any arithmetic.
 */
package com.garbenor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of homework_list_teacher: published homework, each with its tests.
 */
public class WorkHomeListRsp {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String homework_id;
        private String class_id;
        private String name;
        private String starttime;
        private String endtime;
        /** Display text; "已结束" (ended) is special-cased. */
        private String status;
        /**
         * One TestInfo per test in the homework; finish_num against class_num_total gives
         * completion, so "12" and "30" parse to 12 of 30 students.
         */
        private List<TestInfo> test_info;

        public String getHomework_id() {
            return homework_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getName() {
            return name;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getStatus() {
            return status;
        }

        public List<TestInfo> getTest_info() {
            return test_info;
        }

        public static class TestInfo {

            private String test_name;
            private String test_type_name;
            private String finish_num;
            private String class_num_total;
            /**
             * score and score_average are separate fields; neither is derived from the other here.
             */
            private String score;
            private String score_average;

            public String getTest_name() {
                return test_name;
            }

            public String getTest_type_name() {
                return test_type_name;
            }

            public String getFinish_num() {
                return finish_num;
            }

            public String getClass_num_total() {
                return class_num_total;
            }

            public String getScore() {
                return score;
            }

            public String getScore_average() {
                return score_average;
            }
        }
    }
}
