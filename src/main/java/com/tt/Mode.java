/*
 * Names two mode strings, "school" and "home", as shared constants.
 */
package com.tt;

public class Mode {

    public final static String SCHOOL = "school";
    public final static String HOME = "home";
}
