/*
 * Holds a picture-description page: one reference answer text for the whole page and a list of
 * picture entries, each with only its pic value.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Lesson page "pictureComposition": describe a picture aloud.
 */
public class PictureComposition {

    /** Reference text for the speech engine. */
    private String answer;
    private List<DataBean> data;

    public String getAnswer() {
        return answer;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
