/*
 * Holds the application Resources in a static field; get returns null until init has run.
 */
package com.garbenor.utils;

import android.content.res.Resources;

/**
 * Application resources for code without a Context (models, network callbacks). KywyApplication
 * calls init in onCreate.
 */
public class ResourceUtil {

    private static Resources sResources;

    public static void init(Resources resources) {
        sResources = resources;
    }

    public static Resources get() {
        return sResources;
    }
}
