/*
 * Maps the engine result to an overall integer score and a list of words, each with its own score
 * object and start and end span; it is read-only, with getters and no setters.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * The "result" object of a sentence evaluation from the speech engine: the overall score and the
 * score and time span of each word.
 */
public class RecordEndBean {

    private int overall;
    private List<WordsBean> words;

    public int getOverall() {
        return overall;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public static class WordsBean {

        private String word;
        /**
         * Kept as the engine's integer and not read here; SentencesBean.DetailsBean has a matching
         * int charType field.
         */
        private int charType;
        private ScoresBean scores;
        private SpanBean span;

        public String getWord() {
            return word;
        }

        public int getCharType() {
            return charType;
        }

        public ScoresBean getScores() {
            return scores;
        }

        public SpanBean getSpan() {
            return span;
        }

        /**
         * Wraps the word's overall score; getScores() is null if the word had no scores object, so
         * check it before calling getOverall().
         */
        public static class ScoresBean {

            private int overall;

            public int getOverall() {
                return overall;
            }
        }

        /**
         * Holds the word's start and end as ints, the same type as DetailsBean's start and end, so
         * they carry over without conversion.
         */
        public static class SpanBean {

            private int start;
            private int end;

            public int getStart() {
                return start;
            }

            public int getEnd() {
                return end;
            }
        }
    }
}
