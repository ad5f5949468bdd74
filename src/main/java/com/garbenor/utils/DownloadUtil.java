/*
 * Queues file downloads with the system DownloadManager. init must run first to fetch the service,
 * and addDownloadTask returns the id that enqueue assigns.
 */
package com.garbenor.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class DownloadUtil {

    private static DownloadManager downloadManager;

    public static void init(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static long addDownloadTask(String url, String fileName, boolean useMobile) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("dirType", fileName);
        // true allows only mobile data and false allows only Wi-Fi; the chosen flag replaces the
        // allowed set rather than adding to it.
        if (useMobile) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
        } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        return downloadManager.enqueue(request);
    }

}
