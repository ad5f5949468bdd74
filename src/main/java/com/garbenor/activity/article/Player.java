/*
 * Wraps one MediaPlayer and a main-thread Handler. The constructor starts a once-a-second tick
 * that copies the playing position into the SeekBar, while buffering callbacks fill the bar's
 * secondary progress. playUrl loads and starts a track and sets the prepared flag that play and
 * pause check before touching the MediaPlayer. stop ends the tick and releases the MediaPlayer,
 * and the released flag makes a second call do nothing.
 */
package com.garbenor.activity.article;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays an article's audio from a URL and keeps a SeekBar in step with it: the progress follows
 * the playing position (scaled to the bar's max) and the secondary progress shows the buffering.
 * After stop() the player is spent; make a new one to play again.
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener {

    private static final int UPDATE_INTERVAL_MS = 1000;

    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;
    /**
     * Bound to the main looper, so the tick updates the SeekBar on the UI thread whichever thread
     * built the Player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** True once a track has loaded; until then play/pause have nothing to act on. */
    private boolean prepared;
    /**
     * Set once by stop and never cleared. The tick checks it so it neither reads a released
     * MediaPlayer nor posts itself again.
     */
    private boolean released;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            // Left alone while the user drags the thumb, so the drag is not undone.
            if (prepared && mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Widened to long before multiplying, because max 1000 times a position of
                    // 3,000,000 ms exceeds int range. With max 100, position 30,000 and duration
                    // 120,000, the bar is set to 25.
                    skbProgress.setProgress((int) ((long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration));
                }
            }
            // Reposted on every tick, also while paused or unprepared, so progress resumes without
            // restarting the loop.
            handler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        handler.postDelayed(updateProgress, UPDATE_INTERVAL_MS);
    }

    /**
     * Resumes (or starts) the loaded track.
     */
    public void play() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    /**
     * Loads url and starts it from the beginning. Loading is synchronous, so a seekTo may follow
     * right away.
     */
    public void playUrl(String url) {
        // Cleared first so that if loading fails the flag stays false and play and pause stay
        // no-ops.
        prepared = false;
        try {
            // reset returns the MediaPlayer to its idle state, which setDataSource needs when a
            // track was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops playback and frees the MediaPlayer; the SeekBar is no longer updated.
     */
    public void stop() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(updateProgress);
        // release() also stops playback, and is valid in every state.
        mediaPlayer.release();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100 and is scaled to the bar's max: with max 1000 and 37 percent
        // the secondary progress is 370.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
    }

}
