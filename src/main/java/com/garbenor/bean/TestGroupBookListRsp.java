/*
 * Holds the books of the test-group list, each an id, a name and a cover image url, all strings
 * read as parsed and never changed here.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of test_group_book_list.
 */
public class TestGroupBookListRsp {

    private List<TestGroupBook> data;

    public List<TestGroupBook> getData() {
        return data;
    }

    public static class TestGroupBook {

        private String book_id;
        private String book_name;
        /** Cover image url. */
        private String book_image;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_image() {
            return book_image;
        }
    }
}
