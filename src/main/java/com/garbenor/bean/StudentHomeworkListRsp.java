/*
 * Holds a student's homework overview: a have_tips flag and a list of homework entries. ListBean
 * is nested directly in the outer class, not in DataBean, and each entry carries the class and
 * homework ids together with its name, time range and status text.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_list_student.
 */
public class StudentHomeworkListRsp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** "1" = there are unread notices. */
        private String have_tips;
        /**
         * Entries keep the server's order; nothing here sorts them by start or end time.
         */
        private List<ListBean> list;

        public String getHave_tips() {
            return have_tips;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {

        /** Numeric string. */
        private String class_id;
        /** Numeric string. */
        private String homework_id;
        private String name;
        private String starttime;
        private String endtime;
        /** Display text. */
        private String status;

        public String getClass_id() {
            return class_id;
        }

        public String getHomework_id() {
            return homework_id;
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
    }
}
