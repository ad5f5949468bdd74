package com.garbenor.activity.personal;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ZzProbeTest extends PersonalTestBase {
    @Test
    public void probe() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("PROBE uncaught " + t.getName()); e.printStackTrace(System.out); });
        java.util.logging.Logger.getLogger("okhttp3").addHandler(new java.util.logging.Handler() {
            public void publish(java.util.logging.LogRecord r) { System.out.println("PROBE okhttp " + r.getMessage() + " " + r.getThrown()); if (r.getThrown() != null) r.getThrown().printStackTrace(System.out); }
            public void flush() {}
            public void close() {}
        });
        personalTab("13800000001");
        personalTab("13800000002");
    }
}
