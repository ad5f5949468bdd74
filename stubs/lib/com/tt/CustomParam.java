// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt;

/**
 * An extra request parameter, put into the evaluation request under its key.
 */
public class CustomParam {

    private final String key;
    private final Object value;

    public CustomParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
