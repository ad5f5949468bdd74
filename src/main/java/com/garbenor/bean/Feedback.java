/*
 * Read-only message row: the text, a time string and a type string telling which side sent it.
 */
package com.garbenor.bean;

/**
 * One feedback message (feedback_list).
 */
public class Feedback {

    private String content;
    private String time;
    /** "0" = from the user, "1" = from customer service. */
    private String type;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
