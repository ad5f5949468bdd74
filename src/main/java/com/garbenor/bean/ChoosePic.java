/*
 * Pairs a recording with a picture list and an answer list matched by index, so the answer at
 * index i belongs to the picture at index i.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "choosePic": pictures to put in the order of a recording.
 */
public class ChoosePic {

    /**
     * Address of the recording the pictures are ordered by.
     */
    private String audio;
    /** Pictures (file names inside the package). */
    private List<DataBean> data;
    /** Expected label of each picture, in picture order. */
    private List<AnswerBean> answer;

    public String getAudio() {
        return audio;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public static class DataBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    public static class AnswerBean {

        /** Compared with the label text the user picked. */
        private String num;

        public String getNum() {
            return num;
        }
    }
}
