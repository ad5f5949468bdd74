/*
 * Holds the study records of one test: the test's id and name plus its record list, all reached
 * through getData().
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_checkstudylog and checkstudylog_one: the study records of one test. The
 * list is turned back into JSON for LocalLearnRecord, so each item keeps the record fields.
 */
public class HomeworkCheckstudylogBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String test_id;
        private String test_name;
        /**
         * Items are LearnRecordInfoBean, so renaming their fields changes the JSON produced when
         * this list is serialized again.
         */
        private List<LearnRecordInfoBean> list;

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public List<LearnRecordInfoBean> getList() {
            return list;
        }
    }
}
