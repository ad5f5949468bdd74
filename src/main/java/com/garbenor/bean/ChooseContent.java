/*
 * Carries the recording's address and a list of questions, each holding its option list in which
 * every option is flagged right or not.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "chooseContent": questions about a recording, each with text options.
 */
public class ChooseContent {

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
        private List<OptionBean> option;

        public String getQuestion() {
            return question;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public static class OptionBean {

            private String content;
            /**
             * More than one option may carry true; nothing here limits it.
             */
            private boolean isRight;

            public String getContent() {
                return content;
            }

            public boolean isIsRight() {
                return isRight;
            }
        }
    }
}
