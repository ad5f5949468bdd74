/*
 * Holds the response's data list of paragraphs, each with English and Chinese text, a start-time
 * string and one flag that only the client changes.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of app_article: the paragraphs of one article.
 */
public class ArticleInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String encontent;
        private String cncontent;
        /** "[h:]m:s[.f]" position of the paragraph in the media. */
        private String starttime;
        /** Client-only: whether the Chinese text is unfolded. */
        private boolean cnContentShow;

        public String getEncontent() {
            return encontent;
        }

        public String getCncontent() {
            return cncontent;
        }

        public String getStarttime() {
            return starttime;
        }

        public boolean isCnContentShow() {
            return cnContentShow;
        }

        /**
         * The only setter: the client flips this flag on a paragraph while the other fields stay
         * as received.
         */
        public void setCnContentShow(boolean cnContentShow) {
            this.cnContentShow = cnContentShow;
        }
    }
}
