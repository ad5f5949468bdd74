// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's working folder: the app's external files folder, or its internal files folder when
 * there is no external storage. Recordings go to its "record" subfolder.
 */
public class AiUtil {

    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null && dir.exists() ? dir : context.getFilesDir();
    }

    public static String externalFilesDir(Context context) {
        return getFilesDir(context).getPath();
    }
}
