/*
 * Groups a day's title and date with its word list. WordsBean is Serializable too, since a DayWord
 * can only be serialized when every object in its list can be.
 */
package com.garbenor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the "word of the day" list (app_appwordlist). Passed to DayWordInfoActivity as an
 * Intent extra.
 */
public class DayWord implements Serializable {

    private String title;
    private String date;
    private List<WordsBean> words;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public static class WordsBean implements Serializable {

        private String word;
        private String phonogram;
        private String translation;
        /** Audio url. */
        private String url;

        /**
         * Leaves all four fields null.
         */
        public WordsBean() {
        }

        /**
         * Fills the four fields in order: word, phonogram, translation, audio url.
         */
        public WordsBean(String word, String phonogram, String translation, String url) {
            this.word = word;
            this.phonogram = phonogram;
            this.translation = translation;
            this.url = url;
        }

        public String getWord() {
            return word;
        }

        public String getPhonogram() {
            return phonogram;
        }

        public String getTranslation() {
            return translation;
        }

        public String getUrl() {
            return url;
        }
    }
}
