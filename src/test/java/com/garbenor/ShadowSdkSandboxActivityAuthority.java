/*
 * Stands in for a hidden platform class during tests, so the static check ActivityThread runs for
 * each started activity answers false whatever context or intent it gets, even a null context.
 */
package com.garbenor;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric (SDK 35) fails when a LocalActivityManager starts a child activity, as MainActivity's
 * tabs do: ActivityThread asks this class with a null context. No activity here is an SDK-sandbox
 * one, so the answer is false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
