// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.util.httputil;

public class TextUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
