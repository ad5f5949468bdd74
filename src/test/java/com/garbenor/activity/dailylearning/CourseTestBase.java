/*
 * Adds view, dialog, looper and network helpers on top of JobTestBase for the course tests. Rows
 * are built fresh from a list's adapter and tapped, and the main looper is idled after every tap
 * so posted work runs before the next step. The HTTP client's queue is read by reflection to wait
 * for uploads. recordOn feeds a synthetic tone to the shadow microphone. Its source stays in place
 * until clearMicrophone removes it after each test.
 */
package com.garbenor.activity.dailylearning;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.JobTestBase;
import com.garbenor.utils.HttpUtil;
import com.garbenor.view.MyAlertDialog;

import org.junit.After;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Helpers for the course and match screens. */
public abstract class CourseTestBase extends JobTestBase {

    /**
     * The audio source is static Robolectric state, so it is cleared here to keep one test's tone
     * out of the next.
     */
    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** The row view the list's adapter builds for position i. */
    protected View row(ListView list, int i) {
        // A null convertView makes the adapter build a new row from its current data; the row is
        // not attached to the list, but its own click listeners are set.
        return list.getAdapter().getView(i, null, list);
    }

    protected String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row i of a list that handles taps with an item click listener. */
    protected void tapItem(ListView list, int i) {
        // The row index serves as both position and id.
        list.performItemClick(row(list, i), i, i);
        idle();
    }

    /** Taps row i of a list whose rows carry their own click listener. */
    protected void tapRow(ListView list, int i) {
        row(list, i).performClick();
        idle();
    }

    /** Waits until the app's HTTP client has no request queued or running. */
    protected void awaitRequestsDone() {
        try {
            // The client is held in a private field with no getter, so reflection is the only way
            // to read its dispatcher.
            Field f = HttpUtil.class.getDeclaredField("mClient");
            f.setAccessible(true);
            Dispatcher http = ((OkHttpClient) f.get(HttpUtil.getInstance())).dispatcher();
            // Both running and queued calls must be zero; a call waiting in the queue would
            // otherwise pass the check.
            await("requests done", () -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are turned into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    protected MyAlertDialog alert() {
        // Returns the last dialog shown; the cast fails if that dialog is not a MyAlertDialog.
        return (MyAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records with the page's record button: the microphone hears a loud 440 Hz tone (16 kHz
     * 16-bit PCM, paced at four times real time so the recorder's loop does not spin) until a
     * second of it was taken, then the button is pressed again to stop.
     */
    protected void recordOn(View page, int recordButton) {
        // Counts samples, not bytes, so 16000 means one second at 16 kHz.
        AtomicLong samples = new AtomicLong();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // Fills two bytes per sample, low byte first: 16-bit little-endian PCM.
                for (int i = 0; i + 1 < size; i += 2) {
                    // The sample index drives the phase, so the tone is continuous across reads;
                    // amplitude 16000 is about half of full scale.
                    short v = (short) (16000 * Math.sin(2 * Math.PI * 440 * samples.getAndIncrement() / 16000));
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                // A read of 3200 bytes carries 1600 samples, 100 ms of audio, but sleeps 3200 /
                // 128 = 25 ms, a quarter of real time.
                try { Thread.sleep(size / 128); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                return size;
            }
        });
        // The first click starts recording and the second stops it; in between, the wait lets the
        // recorder take a full second of tone.
        page.findViewById(recordButton).performClick();
        await("a second of speech", () -> samples.get() >= 16000);
        page.findViewById(recordButton).performClick();
        idle();
    }
}
