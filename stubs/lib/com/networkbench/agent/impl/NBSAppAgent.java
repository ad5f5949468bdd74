// Stand-in for the TingYun (networkbench) monitoring agent, written from this app's callers.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

/**
 * Builder-style agent set-up. The stand-in monitors and reports nothing; start only logs.
 */
public class NBSAppAgent {

    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        Log.i("NBSAppAgent", "monitoring stand-in started (key " + licenseKey + ", location " + locationServiceEnabled + "); nothing is reported");
    }
}
