/*
 * Course row whose only mutable field is isadd, changed with setIsadd. The learner count arrives
 * as a string.
 */
package com.garbenor.bean;

/**
 * One course of the daily-learning list (app_lessonlist).
 */
public class Course {

    private String lesson_id;
    private String name;
    private String des;
    /** Number of learners. */
    private String num;
    /** Whether the user has already added the course. */
    private boolean isadd;

    public String getLesson_id() {
        return lesson_id;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getNum() {
        return num;
    }

    public boolean isIsadd() {
        return isadd;
    }

    public void setIsadd(boolean isadd) {
        this.isadd = isadd;
    }
}
