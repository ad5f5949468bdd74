/*
 * Holds only an untyped data field with no getter.
 */
package com.garbenor.bean;

/**
 * Response of test_group_book_test. The client parses it but reads nothing from it.
 */
public class BooksTestListRsp {

    private Object data;
}
