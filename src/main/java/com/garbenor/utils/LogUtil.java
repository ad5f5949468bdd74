/*
 * Writes error-level messages to logcat under a single tag, kywy.
 */
package com.garbenor.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "kywy";

    /** A null message is logged as "null". */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
