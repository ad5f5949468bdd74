package com.garbenor.activity.dailylearning;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garbenor.JobTestBase;
import com.garbenor.activity.passthroughevaluation.MatchDownloadManager;
import com.garbenor.view.MyAlertDialog;
import com.tt.SkEgnManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Helpers for the course and match screens. */
public abstract class CourseTestBase extends JobTestBase {

    /**
     * The download managers and the speech engine are app-wide singletons holding the first
     * Context they were given; each test has a new Application (and new folders), so they start
     * anew.
     */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{CourseDownloadManager.class, MatchDownloadManager.class, SkEgnManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** The row view the list's adapter builds for position i. */
    protected View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps row i of a list that handles taps with an item click listener. */
    protected void tapItem(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
        idle();
    }

    /** Taps row i of a list whose rows carry their own click listener. */
    protected void tapRow(ListView list, int i) {
        row(list, i).performClick();
        idle();
    }

    protected MyAlertDialog alert() {
        return (MyAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The microphone hears a loud 440 Hz tone from now on (16-bit PCM, paced to about real time
     * so the recorder's loop does not spin).
     */
    protected void speak() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, n++) {
                    short v = (short) (16000 * Math.sin(2 * Math.PI * 440 * n / 16000));
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
    }
}
