/*
 * Subclasses implement the life-cycle methods; this base class only keeps the output path, and
 * setOutputFile replaces it without any check, so a null or changed path reaches whatever reads
 * mFilePathOutput next.
 */
package com.garbenor.mediarecord;

/**
 * Common shape of the app's audio recorders: where the recording goes and the start / pause /
 * resume / stop / release life cycle.
 */
public abstract class AbsMediaRecorder {

    /** File the finished recording is written to. */
    protected String mFilePathOutput;

    public void setOutputFile(String path) {
        mFilePathOutput = path;
    }

    public String getOutputFile() {
        return mFilePathOutput;
    }

    public abstract void startRecord();

    public abstract void stopRecord();

    /** Continues a paused recording, appending to the same output file. */
    public abstract void resumeRecord();

    public abstract void pauseRecord();

    public abstract void release();

    /** Whether pauseRecord / resumeRecord are supported. */
    public abstract boolean pauseSupport();

}
