/*
 * Registers a raw handler for /files/test/ that counts every request in asked. The first request,
 * at count 0, gets an empty 404 and each later one gets the paper's zip, so a test can see that a
 * retry happened when asked reaches 2.
 */
package stubserver;

import java.util.concurrent.atomic.AtomicInteger;

/** Test helper: the stand-in server answers the first test-paper download with 404, then serves them. */
public class RefusedDownloads {
    /** Requests for test papers so far. */
    public final AtomicInteger asked = new AtomicInteger();

    public RefusedDownloads(StubServer s) {
        s.raw("/files/test/", (ex, path) -> {
            if (asked.getAndIncrement() == 0) {
                StubServer.send(ex, 404, new byte[0], "text/plain");
            } else {
                StubServer.sendFile(ex, TestApi.zip(s, path.substring("/files/test/".length()).replace(".zip", "")), "application/zip");
            }
        });
    }
}
