package com.garbenor.activity.personal;

import com.garbenor.kywy.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZzProbeTest extends PersonalTestBase {
    @Test
    public void probe() throws Exception {
        try {
            personalTab("13800000001");
            System.out.println("PROBE1 toast=" + ShadowToast.getTextOfLatestToast() + " count=" + ShadowToast.shownToastCount());
            personalTab("13800000002");
        } finally {
            System.out.println("PROBE toast=" + ShadowToast.getTextOfLatestToast() + " count=" + ShadowToast.shownToastCount());
            java.lang.reflect.Field f = com.garbenor.utils.HttpUtil.class.getDeclaredField("mClient");
            f.setAccessible(true);
            okhttp3.OkHttpClient c = (okhttp3.OkHttpClient) f.get(com.garbenor.utils.HttpUtil.getInstance());
            for (okhttp3.Call call : c.dispatcher().runningCalls()) System.out.println("PROBE running " + call.request().url());
            for (okhttp3.Call call : c.dispatcher().queuedCalls()) System.out.println("PROBE queued " + call.request().url());
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey().getName().contains("OkHttp")) { System.out.println("PROBE thread " + e.getKey().getName()); for (StackTraceElement s : e.getValue()) System.out.println("PROBE   " + s); }
            }
        }
    }
}
