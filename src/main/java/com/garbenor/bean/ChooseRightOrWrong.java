/*
 * Holds a recording's address and a list of statements, each with the boolean that says whether it
 * is true.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "chooseRightOrWrong": statements about a recording to judge true or false.
 */
public class ChooseRightOrWrong {

    private String audio;
    private List<DataBean> data;

    public String getAudio() {
        return audio;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String question;
        private boolean isRight;

        public String getQuestion() {
            return question;
        }

        public boolean isIsRight() {
            return isRight;
        }
    }
}
