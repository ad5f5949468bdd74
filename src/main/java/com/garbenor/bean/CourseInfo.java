/*
 * Lesson row with an id, a name, a zip address and a lock flag. Besides the empty constructor, a
 * four-argument one sets every field in field order.
 */
package com.garbenor.bean;

/**
 * One lesson of a course (app_lessoninfolist). Not the greenDAO dao.user.CourseInfo.
 */
public class CourseInfo {

    private String lessoninfo_id;
    private String name;
    /** Lesson zip. */
    private String url;
    /** true = usable; false = locked. */
    private boolean islock;

    /**
     * Leaves islock false, the locked state.
     */
    public CourseInfo() {
    }

    public CourseInfo(String lessoninfo_id, String name, String url, boolean islock) {
        this.lessoninfo_id = lessoninfo_id;
        this.name = name;
        this.url = url;
        this.islock = islock;
    }

    public String getLessoninfo_id() {
        return lessoninfo_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIslock() {
        return islock;
    }
}
