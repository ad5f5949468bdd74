// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.listener;

/**
 * Recording and evaluation callbacks, delivered on the main thread by SkEgnManager.
 */
public interface OnRecordListener {

    void onRecordStart();

    /** Progress while recording: voice-activity status and sound intensity. */
    void onRecording(int vadStatus, int soundIntensity);

    /** The engine's JSON result (see SkEgn for its fields). */
    void onRecordEnd(String result);
}
