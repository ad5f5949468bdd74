/*
 * Data holder with getters for all fields and setters only for classX and info, so only those two
 * change after parsing. All values, the member count included, are strings.
 */
package com.garbenor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One class (teacher_classlist, student_classlist, app_classlist). Passed between the class screens
 * as an Intent extra.
 */
public class Clazz implements Serializable {

    /** Class name; the JSON key is "class". */
    @SerializedName("class")
    private String classX;
    private String class_id;
    /** Member count. */
    private String count;
    private String info;
    /** Class number that students type to join. */
    private String num;
    private String pro_user_id;
    private String school_id;

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCount() {
        return count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNum() {
        return num;
    }

    public String getPro_user_id() {
        return pro_user_id;
    }

    public String getSchool_id() {
        return school_id;
    }
}
