// Stand-in for the PLDroidPlayer SDK (com.pili.pldroid.player), written from this app's callers.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Player options by name ("timeout", "mediacodec", cache durations...). The stand-in player
 * plays through android.media.MediaPlayer, which has no such settings, so they are only kept.
 */
public class AVOptions {

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
