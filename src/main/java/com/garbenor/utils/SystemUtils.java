/*
 * Answers device questions for the app (storage space, active network, screen density) and does
 * small time and file conversions. The file reader relies on FileUtil.getBytes, so it returns null
 * on any read failure instead of throwing.
 */
package com.garbenor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Mounted and with more than 1 MB free, the same limit the download managers use. */
    public static boolean isExternalStorageAvailable() {
        if (!isExternalStorageMounted()) {
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The limit is 1024 * 1024 = 1,048,576 bytes; exactly that much free space still counts as
        // unavailable.
        return stat.getAvailableBytes() > 1024 * 1024;
    }

    /** True when the active network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int dipToPixel(Context context, int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values, e.g. 15 dip
        // at density 1.5 is 22.5 + 0.5 = 23.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds (as text) to local "yyyy-MM-dd HH:mm:ss". */
    public static String longToTime(String millis) {
        // Long.parseLong throws NumberFormatException when the text is not a whole number.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /** Copies file src over file dst, creating dst's folder. */
    public static void copyFile(String dst, String src) throws IOException {
        // Note the argument order: destination first. dst is overwritten, not appended to.
        new File(dst).getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Whole file as text in charset, or null when it cannot be read. */
    public static String readFileToString(String path, String charset) {
        File file = new File(path);
        // A missing file has length 0, but opening it still fails inside getBytes, which yields
        // null.
        byte[] bytes = FileUtil.getBytes(path, 0, (int) file.length());
        if (bytes == null) {
            return null;
        }
        return new String(bytes, java.nio.charset.Charset.forName(charset));
    }
}
