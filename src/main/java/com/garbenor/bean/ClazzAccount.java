/*
 * Describes one account with its login, name and password strings and an int state. setState is
 * the only setter, so state is the one field the client changes after parsing.
 */
package com.garbenor.bean;

import java.io.Serializable;

/**
 * One school account of a class (accountlist). Passed to ClazzAccountInfoActivity as an Intent
 * extra.
 */
public class ClazzAccount implements Serializable {

    private String account_id;
    /** The student bound to this account. */
    private String user_id;
    private String pro_user_login;
    private String pro_user_name;
    private String pro_user_password;
    /** 0 = free, 1 = bound. */
    private int state;

    public String getAccount_id() {
        return account_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPro_user_login() {
        return pro_user_login;
    }

    public String getPro_user_name() {
        return pro_user_name;
    }

    public String getPro_user_password() {
        return pro_user_password;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes the 0 or 1 listed on the field; any other int is stored as given.
     */
    public void setState(int state) {
        this.state = state;
    }
}
