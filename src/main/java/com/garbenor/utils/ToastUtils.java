/*
 * Shows short or long toasts on the application context and cancels the previous toast first, so
 * rapid repeated calls replace the visible toast instead of queuing more; mToast holds the latest
 * toast and is shared by all three methods.
 */
package com.garbenor.utils;

import android.widget.Toast;

import com.garbenor.base.KywyApplication;

/**
 * Toast提示工具类 解决连续多次快速按就会持续弹出问题
 * */
public class ToastUtils{
    private static Toast mToast;

    public static void showShortToast(String text){
        cancelToast();
        mToast = Toast.makeText(KywyApplication.getInstance().getApplicationContext(),text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showLongToast(String text){
        cancelToast();
        mToast = Toast.makeText(KywyApplication.getInstance().getApplicationContext(),text, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
