/*
 * Holds the recording address, the text with blanks and the expected answers, one AnswerBean per
 * blank.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "fillContent": a text with blanks to fill while listening.
 */
public class FillContent {

    private String audio;
    private String content;
    /** Expected text of each blank, in order. */
    private List<AnswerBean> answer;

    public String getAudio() {
        return audio;
    }

    public String getContent() {
        return content;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class AnswerBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
