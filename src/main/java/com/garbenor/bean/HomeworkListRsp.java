/*
 * Holds the tests a teacher may add to homework; each item carries its id, name and publish flag
 * from the server, plus one selection flag kept only on the client.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_select_test_list: tests a teacher can put into homework.
 */
public class HomeworkListRsp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String test_id;
        private String test_name;
        /** "1" = already published. */
        private String is_publish;
        /** Client-only: picked for the homework being built. */
        private boolean add;

        public String getTest_id() {
            return test_id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getIs_publish() {
            return is_publish;
        }

        public boolean isAdd() {
            return add;
        }

        /**
         * The only setter in the class, so only the selection changes on the client while the
         * server fields stay as parsed; an item whose JSON has no add key starts at false, the
         * boolean default.
         */
        public void setAdd(boolean add) {
            this.add = add;
        }
    }
}
