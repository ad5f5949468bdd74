/*
 * Holds a dialogue as ordered turns; each turn has a type, an audio reference and a content list
 * whose entries each give an answer, so one turn can accept several answers.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "situationalDialogue": dialogue turns that are either played ("show") or answered
 * by the user ("fill").
 */
public class SituationalDialogue {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /** "show" or "fill". */
        private String type;
        private String audio;
        private List<ContentBean> content;

        public String getType() {
            return type;
        }

        public String getAudio() {
            return audio;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Only the answer key is read from each content entry; any other keys in the JSON are
         * ignored.
         */
        public static class ContentBean {

            /** An accepted answer of the turn. */
            private String answer;

            public String getAnswer() {
                return answer;
            }
        }
    }
}
