/*
 * Describes one evaluation match by its id, display name, zip url and score text; only the score
 * can change after construction, through setScore.
 */
package com.garbenor.bean;

/**
 * One match of the pass-through evaluation list (app_matchlist).
 */
public class Match {

    private String match_id;
    /** Also the folder name of the unpacked match. */
    private String name;
    /** Match zip. */
    private String url;
    /** "-1" = not attempted yet. */
    private String score;

    public Match() {
    }

    /**
     * Sets all four fields at once; the no-argument constructor leaves them null until something
     * fills them.
     */
    public Match(String match_id, String name, String url, String score) {
        this.match_id = match_id;
        this.name = name;
        this.url = url;
        this.score = score;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getScore() {
        return score;
    }

    /**
     * Updates the score in place, for example from "-1" once the match has been attempted.
     */
    public void setScore(String score) {
        this.score = score;
    }
}
