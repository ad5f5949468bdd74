/*
 * Holds one vocabulary page: the word's text, translation, phonetic symbol and audio, plus a list
 * of phrases that use it, each with its own audio, text and translation.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "word": a word with its audio and example phrases. Read from the lesson package;
 * audio values are file names inside the package.
 */
public class Word {

    private String audio;
    private String content;
    private String translation;
    private String phoneticSymbol;
    /**
     * Null when the page has no conjunction key, so check it before iterating; each phrase's audio
     * is a file name in the package, like the word's own audio.
     */
    private List<ConjunctionBean> conjunction;

    public String getAudio() {
        return audio;
    }

    public String getContent() {
        return content;
    }

    public String getTranslation() {
        return translation;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public List<ConjunctionBean> getConjunction() {
        return conjunction;
    }

    /** A phrase using the word. */
    public static class ConjunctionBean {

        private String audio;
        private String content;
        private String translation;

        public String getAudio() {
            return audio;
        }

        public String getContent() {
            return content;
        }

        public String getTranslation() {
            return translation;
        }
    }
}
