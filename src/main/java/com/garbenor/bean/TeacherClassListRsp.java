/*
 * Holds a teacher's classes as a list of class name and id pairs, parsed with Gson.
 */
package com.garbenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of teacher_classlist as read by the homework screens.
 */
public class TeacherClassListRsp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** Class name; the JSON key is "class". */
        @SerializedName("class")
        private String classX;
        /** Numeric string. */
        private String class_id;

        /**
         * A field cannot be called class because it is a Java keyword, so the annotation binds
         * that JSON key to classX; the field can be renamed safely as long as the annotation
         * stays.
         */
        public String getClassX() {
            return classX;
        }

        public String getClass_id() {
            return class_id;
        }
    }
}
