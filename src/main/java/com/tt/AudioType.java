/*
 * Names two audio types; STRecorder treats "wav" as WAV and any other value as MP3.
 */
package com.tt;

public class AudioType {
    public final static String WAV = "wav";
    public final static String MP3 = "mp3";
}
