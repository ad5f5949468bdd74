/*
 * Registers a raw handler for /files/test/ on the given server. The handler thread and the test
 * thread meet through two latches: gate lets the held answer go on, and done tells the test that
 * the handler has ended, whichever way it ended. For a dropped connection, cut must be called and
 * not finish, because finish alone writes the second half.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a slow line for the stand-in server's test-paper downloads. A plain request gets
 * half of the zip, then waits until the test lets it go on (finish) or the server goes down
 * (cut); a resumed (ranged) request is answered at once.
 */
public class HeldDownloads {
    private final StubServer s;
    /**
     * done is counted down in the finally block, so finish returns after the handler has written,
     * been cut or failed.
     */
    private final CountDownLatch gate = new CountDownLatch(1), done = new CountDownLatch(1);
    private volatile boolean cut;
    /** Bytes the held answer has sent so far. */
    public volatile int sent;

    public HeldDownloads(StubServer s) {
        this.s = s;
        s.raw("/files/test/", (ex, path) -> {
            // The path minus the prefix and ".zip" names the paper whose zip TestApi builds.
            byte[] zip = TestApi.zip(s, path.substring("/files/test/".length()).replace(".zip", ""));
            // Any Range header, whatever its value, gets the full answer from sendFile.
            if (ex.getRequestHeaders().getFirst("Range") != null) {
                StubServer.sendFile(ex, zip, "application/zip");
                return;
            }
            // The full length is declared up front, so a client whose connection is cut receives
            // fewer bytes than promised.
            ex.sendResponseHeaders(200, zip.length);
            OutputStream os = ex.getResponseBody();
            try {
                os.write(zip, 0, zip.length / 2);
                os.flush();
                // Set only after the flush, so a test that waits on sent knows that the first half
                // is on its way; a 1001-byte zip sends 500 bytes first and 501 later.
                sent = zip.length / 2;
                // After 20 seconds without finish or cut, the handler goes on and writes the rest
                // anyway.
                gate.await(20, TimeUnit.SECONDS);
                if (!cut) os.write(zip, zip.length / 2, zip.length - zip.length / 2);
                os.close();
            } catch (IOException e) {
                ex.close();
            } finally {
                done.countDown();
            }
        });
    }

    /** Sends the rest of the held answer and waits until it is written. */
    public void finish() throws InterruptedException {
        gate.countDown();
        // Waits at most 5 seconds and does not report whether the handler actually ended.
        done.await(5, TimeUnit.SECONDS);
    }

    /** Stops the whole server, which drops the held connection after the first half. */
    public void cut() throws InterruptedException {
        // Set before the server stops and before the gate opens, so the handler skips the second
        // half.
        cut = true;
        s.stop();
        finish();
    }
}
