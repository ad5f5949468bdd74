/*
 * Read-only study record whose state and score are both strings, so callers compare and parse them
 * as text.
 */
package com.garbenor.bean;

/**
 * One lesson study record (app_checklessonstudylog).
 */
public class CourseRecord {

    private String lessoninfo_name;
    private String time;
    /** "0" = not finished. */
    private String state;
    /** Integer string. */
    private String score;

    public String getLessoninfo_name() {
        return lessoninfo_name;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getScore() {
        return score;
    }
}
