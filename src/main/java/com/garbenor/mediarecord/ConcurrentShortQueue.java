/*
 * All methods are synchronized on the queue, so put, get and length never interleave. Samples live
 * in mBuffer as a ring: mHead indexes the oldest sample and mLength counts them, so the next free
 * slot is (mHead + mLength) modulo the capacity.
 */
package com.garbenor.mediarecord;

/**
 * Thread-safe FIFO of 16-bit samples: the recording thread puts what AudioRecord read, the
 * encoding thread takes fixed-size frames. The ring buffer grows when a put does not fit.
 */
public class ConcurrentShortQueue {

    private short[] mBuffer;
    private int mHead;
    private int mLength;

    public ConcurrentShortQueue(int capacity) {
        // Capacity is at least 1, so the modulo steps never divide by zero.
        mBuffer = new short[Math.max(capacity, 1)];
    }

    public synchronized int length() {
        return mLength;
    }

    /**
     * Appends size samples of in starting at pos.
     */
    public synchronized void put(short[] in, int pos, int size) {
        if (mLength + size > mBuffer.length) {
            // Grows to double the capacity or the exact need, whichever is larger, and unrolls the
            // ring so the oldest sample lands at index 0; capacity 4 holding 3 with a put of 5
            // gives max(8, 8) = 8.
            short[] bigger = new short[Math.max(mBuffer.length * 2, mLength + size)];
            copyOut(bigger, mLength);
            mBuffer = bigger;
            mHead = 0;
        }
        int tail = (mHead + mLength) % mBuffer.length;
        int first = Math.min(size, mBuffer.length - tail);
        System.arraycopy(in, pos, mBuffer, tail, first);
        // Second copy handles wrap-around: with capacity 8, tail 6 and size 4, first is 2 and the
        // other 2 go to indexes 0 and 1; it copies nothing when first equals size.
        System.arraycopy(in, pos + first, mBuffer, 0, size - first);
        mLength += size;
    }

    /**
     * Removes the oldest out.length samples into out, or as many as there are; returns the count.
     */
    public synchronized int get(short[] out) {
        int count = Math.min(out.length, mLength);
        copyOut(out, count);
        mHead = (mHead + count) % mBuffer.length;
        mLength -= count;
        return count;
    }

    private void copyOut(short[] out, int count) {
        // Copies from mHead to the end of the array, then the rest from index 0, so out receives
        // samples oldest first.
        int first = Math.min(count, mBuffer.length - mHead);
        System.arraycopy(mBuffer, mHead, out, 0, first);
        System.arraycopy(mBuffer, 0, out, first, count - first);
    }

}
