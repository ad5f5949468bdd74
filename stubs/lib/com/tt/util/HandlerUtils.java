// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Makes main-thread Handlers that pass their messages to a callback.
 */
public class HandlerUtils {

    public interface HandlerDispose {
        void handleMessage(Message msg);
    }

    private static HandlerUtils instance;

    public static synchronized HandlerUtils getInstance() {
        if (instance == null) {
            instance = new HandlerUtils();
        }
        return instance;
    }

    public Handler getUIHandlerCB(final HandlerDispose dispose) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispose.handleMessage(msg);
            }
        };
    }
}
