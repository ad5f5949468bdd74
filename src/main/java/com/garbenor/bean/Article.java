/*
 * Data holder with only getters, so an instance keeps the values it was filled with. All fields
 * are strings, type included.
 */
package com.garbenor.bean;

import java.io.Serializable;

/**
 * One row of the article list (app_articlelist). Passed to ArticleActivity as an Intent extra.
 */
public class Article implements Serializable {

    private String artid;
    /** "1" = video, "2" = audio. */
    private String type;
    private String entitle;
    private String cntitle;
    private String author;
    private String picurl;
    private String time;
    private String resourceurl;

    public String getArtid() {
        return artid;
    }

    public String getType() {
        return type;
    }

    public String getEntitle() {
        return entitle;
    }

    public String getCntitle() {
        return cntitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTime() {
        return time;
    }

    public String getResourceurl() {
        return resourceurl;
    }
}
