/*
 * Holds a school's teachers as a list of name and uid strings, kept in the order the server
 * returns them, with getters only.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of teacherlist: the teachers of a school a class can be handed to.
 */
public class TeacherListRsp {

    private List<TeacherBean> data;

    public List<TeacherBean> getData() {
        return data;
    }

    public static class TeacherBean {

        private String name;
        private String uid;

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }
    }
}
