/*
 * Runs in tests as the app's Application; its one change is a call made before the parent's
 * start-up, and that order must stay.
 */
package com.garbenor.base;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric: Fresco's SoLoader can't find native libraries there, so
 * it is put in test mode before the real onCreate runs.
 */
public class TestKywyApplication extends KywyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
