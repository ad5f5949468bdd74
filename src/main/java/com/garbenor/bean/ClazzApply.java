/*
 * Read-only record of one application: who applied, for which class, and an int type that picks
 * the kind of request.
 */
package com.garbenor.bean;

/**
 * One student application to a teacher (teacher_applylist).
 */
public class ClazzApply {

    private String user_id;
    private String class_id;
    private String name;
    /** 1 = quit the class, 2 = unbind the school account. */
    private int type;

    public String getUser_id() {
        return user_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
