/*
 * Write-only counterpart of Sentence: it has setters and no getters, so its values leave only when
 * it is serialized to JSON. A sentence carries an overall score and the per-word details list,
 * each detail holding word, charType, overall, start and end as ints.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * One sentence of the uploaded "sentences" JSON, built on the client from the engine's word
 * scores when the engine gives no sentences array.
 */
public class SentencesBean {

    private int overall;
    private List<DetailsBean> details;

    public void setOverall(int overall) {
        this.overall = overall;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list appear when this
     * object is serialized.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {

        private String word;
        private int charType;
        private int overall;
        private int start;
        private int end;

        public void setWord(String word) {
            this.word = word;
        }

        public void setCharType(int charType) {
            this.charType = charType;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }
}
