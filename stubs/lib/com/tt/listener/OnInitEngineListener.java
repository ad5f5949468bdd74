// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.listener;

/**
 * Engine initialisation steps, delivered on the main thread by SkEgnManager.
 */
public interface OnInitEngineListener {

    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed();
}
