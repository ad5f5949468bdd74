/*
 * Reports whether RECORD_AUDIO is currently granted, using the support library's ContextCompat
 * check so the same call works on every API level.
 */
package com.garbenor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckAudioPermission {

    /** True when RECORD_AUDIO is granted. */
    public static boolean isHasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
