// Stand-in for the PLDroidPlayer SDK (com.pili.pldroid.player), written from this app's callers.
package com.pili.pldroid.player;

/**
 * Player events: MediaPlayer's own info codes (3 = first video frame, 701/702 = buffering
 * start/end...) plus 10004, sent about ten times a second while a video plays.
 */
public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
