/*
 * Each DataBean carries both the category fields and the test fields, and which set is filled
 * depends on the level of the menu. The six-argument constructor fills only the test fields,
 * leaving the category fields and can_use null.
 */
package com.garbenor.bean;

import java.util.ArrayList;

/**
 * Response of test_group_book_menu: either sub-menus of a book or, under a category whose
 * next_type is "1", its test papers.
 */
public class BooksForOneMenuListRsp {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String cat_id;
        private String cat_title;
        /** "1" = this category holds tests. */
        private String next_type;
        private String test_id;
        private String test_name;
        /** Test-paper zip. */
        private String url;
        /** MB. */
        private String size;
        private String version;
        private String test_label;
        /** "0" = locked until activated. */
        private String can_use;

        /**
         * Leaves every field null.
         */
        public DataBean() {
        }

        /**
         * The argument order differs from the field order: version comes last, after test_label.
         */
        public DataBean(String test_id, String test_name, String url, String size, String test_label, String version) {
            this.test_id = test_id;
            this.test_name = test_name;
            this.url = url;
            this.size = size;
            this.test_label = test_label;
            this.version = version;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_title() {
            return cat_title;
        }

        public String getNext_type() {
            return next_type;
        }

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getUrl() {
            return url;
        }

        public String getSize() {
            return size;
        }

        public String getVersion() {
            return version;
        }

        public String getTest_label() {
            return test_label;
        }

        /**
         * Returns null for beans built with the six-argument constructor.
         */
        public String getCan_use() {
            return can_use;
        }
    }
}
