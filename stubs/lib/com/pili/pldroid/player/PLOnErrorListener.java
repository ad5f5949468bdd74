// Stand-in for the PLDroidPlayer SDK (com.pili.pldroid.player), written from this app's callers.
package com.pili.pldroid.player;

/**
 * Called on a playback error. Codes: -2 the source could not be opened, -3 an I/O error;
 * other MediaPlayer errors pass their own "what" code.
 */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
