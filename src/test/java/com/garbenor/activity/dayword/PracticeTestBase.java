/*
 * Provides test helpers for screens that play media and record speech under Robolectric. Before
 * each test media() makes every shadow MediaPlayer source last 20 s. microphone replaces the
 * shadow microphone with a source that is loud for a set time and then silent, counting delivered
 * bytes in heard. holdToRecord presses a view and waits on that count and on STRecorder's
 * recording flag. plays and field inspect a screen's private players through reflection.
 */
package com.garbenor.activity.dayword;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garbenor.JobTestBase;
import com.tt.STRecorder;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers for the home, day-word and article tests: media that "play" under Robolectric, a
 * microphone, and pulls on the refresh layouts.
 */
public abstract class PracticeTestBase extends JobTestBase {
    /** Bytes the microphone has delivered since microphone() was called. */
    protected final AtomicLong heard = new AtomicLong();

    /** Every source "plays" for 20 s. */
    @Before
    public void media() {
        // The second argument, zero, is the preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /**
     * Grants recording; the microphone then hears a loud voice for loudMs and silence after it,
     * at the pace of real time (16 kHz 16-bit mono).
     */
    protected void microphone(int loudMs) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resetting the count makes the loud stretch start with the next recording.
        heard.set(0);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    // heard counts bytes, so the sample index is the byte position halved.
                    long sample = (heard.get() + i) / 2;
                    // Loud for 16 samples per millisecond: loudMs 800 gives 12800 loud samples,
                    // then zeros.
                    short v = sample < 16L * loudMs ? (short) (16000 * Math.sin(sample * 0.17)) : 0;
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                heard.addAndGet(size);
                // A 3200-byte read is 100 ms of audio and sleeps 3200 / 32 = 100 ms, real time.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
    }

    /** Holds the view down until the recorder has heard ms of audio, then lets go. */
    protected void holdToRecord(View v, int ms) {
        touch(v, MotionEvent.ACTION_DOWN);
        // 32 bytes make one millisecond of audio, so 1100 ms needs 35200 bytes; ms 0 lets go as
        // soon as recording starts.
        await("recording", () -> STRecorder.getInstance("wav").isRecording && heard.get() >= 32L * ms);
        touch(v, MotionEvent.ACTION_UP);
    }

    private void touch(View v, int action) {
        // A single event at (1, 1) with no modifier keys; the down and up events are separate
        // calls.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        // Idling lets the view's posted handling run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the player is playing this url or file. */
    protected static boolean plays(MediaPlayer player, String url) {
        ShadowMediaPlayer p = shadowOf(player);
        // The url goes through DataSource so it compares the same way as the source the player was
        // given.
        return p.getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(url).equals(p.getDataSource());
    }

    /** A private field: the players a screen doesn't show, a layout's listener. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            // Only the object's own class is searched; a field declared in a superclass is not
            // found.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
