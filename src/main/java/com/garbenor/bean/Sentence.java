/*
 * Reads one scored sentence: its text, overall score, start and end, plus an optional details list
 * that scores each word with the same four kinds of value. All numbers are floats here while
 * SentencesBean writes ints, so a written 85 reads back as 85.0.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * One scored sentence of a record's "sentences" JSON, as the answer dialogs colour it: either the
 * whole sentence, or word by word when details are present.
 */
public class Sentence {

    private String sentence;
    private float overall;
    private float start;
    private float end;
    /**
     * Null when the JSON has no details key, so check it before iterating.
     */
    private List<SentenceDetailsBean> details;

    public String getSentence() {
        return sentence;
    }

    public float getOverall() {
        return overall;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public List<SentenceDetailsBean> getDetails() {
        return details;
    }

    public static class SentenceDetailsBean {

        private String word;
        private float overall;
        private float start;
        private float end;

        public String getWord() {
            return word;
        }

        public float getOverall() {
            return overall;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }
    }
}
