/*
 * Read-only record of one class member with a personal login and name, the login and name of the
 * bound school account, and an int state telling whether one is bound.
 */
package com.garbenor.bean;

import java.io.Serializable;

/**
 * One member of a class (classmemberlist). Passed to ClazzScoreActivity as an Intent extra.
 */
public class ClazzMember implements Serializable {

    private String user_id;
    private String user_name;
    private String user_login;
    /** Login of the bound school account. */
    private String pro_user_login;
    /**
     * Name of the bound school account, paired with pro_user_login.
     */
    private String pro_user_name;
    /** 0 = no school account bound, 1 and 2 = bound. */
    private int state;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_login() {
        return user_login;
    }

    public String getPro_user_login() {
        return pro_user_login;
    }

    public String getPro_user_name() {
        return pro_user_name;
    }

    public int getState() {
        return state;
    }
}
