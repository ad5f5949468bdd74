/*
 * Holds the test types a teacher can choose from as id and name string pairs, in an ArrayList so
 * callers can index it directly.
 */
package com.garbenor.bean;

import java.util.ArrayList;

/**
 * Response of homework_select_test_type.
 */
public class TestTypeListRsp {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String test_type_id;
        private String test_type_name;

        public String getTest_type_id() {
            return test_type_id;
        }

        public String getTest_type_name() {
            return test_type_name;
        }
    }
}
