/*
 * Holds the schools of a query as a list of id and name pairs, both kept as strings and exposed
 * only through getters.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of schoollist.
 */
public class School {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String school_id;
        private String school_name;

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }
    }
}
