// Stand-in for the PLDroidPlayer SDK (com.pili.pldroid.player), written from this app's callers.
package com.pili.pldroid.player;

import android.view.View;

/**
 * A playback control bar that drives a player through MediaPlayerControl.
 */
public interface IMediaController {

    /** The player side of the control bar. Times are in milliseconds. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        boolean canPause();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);
}
