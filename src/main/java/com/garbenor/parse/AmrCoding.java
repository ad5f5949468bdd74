/*
 * EncodeInit opens the file, writes the header and starts the encoder; EncodeDo queues each frame
 * and writes any output that is ready; EncodeExit signals end of stream, writes the remaining
 * frames and releases everything. All three share the static codec, buffers, stream and sample
 * count, so they must be called in that order, for one file at a time.
 */
package com.garbenor.parse;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * AMR-NB encoder for 8 kHz mono 16-bit PCM, one 160-sample frame per EncodeDo. It writes an .amr
 * file ("#!AMR\n" followed by the encoded frames) using the platform's AMR-NB MediaCodec encoder.
 * Only one encoding runs at a time (the state is static, as the callers use it).
 */
public class AmrCoding {

    public static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    private static final int SAMPLE_RATE = 8000;
    private static final long TIMEOUT_US = 10000;

    private static MediaCodec sCodec;
    // Buffer arrays rather than getInputBuffer(int), which needs API 21 (the app runs from 16).
    private static ByteBuffer[] sInputBuffers;
    private static ByteBuffer[] sOutputBuffers;
    private static FileOutputStream sOut;
    private static long sSamples;

    /**
     * Starts a new .amr file at path, replacing any previous one.
     */
    public static synchronized void EncodeInit(String path) {
        try {
            sOut = new FileOutputStream(path);
            sOut.write(AMR_HEADER);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, SAMPLE_RATE, 1);
            // 12200 bits per second is the highest AMR-NB mode.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
            sCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
            sCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            sCodec.start();
            sInputBuffers = sCodec.getInputBuffers();
            sOutputBuffers = sCodec.getOutputBuffers();
            // The sample count drives the presentation time of each queued frame, so it restarts
            // at zero for every file.
            sSamples = 0;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encodes one frame of samples and appends what the encoder has finished to the file.
     */
    public static synchronized void EncodeDo(short[] speech) {
        int index = sCodec.dequeueInputBuffer(-1);
        ByteBuffer in = sInputBuffers[index];
        in.clear();
        // Each sample is written as two bytes, low byte first, which is why the size queued next
        // is speech.length * 2.
        in.order(ByteOrder.LITTLE_ENDIAN);
        for (short s : speech) {
            in.putShort(s);
        }
        // Presentation time is microseconds since the first sample: after 1600 samples it is 1600
        // * 1000000 / 8000 = 200000.
        sCodec.queueInputBuffer(index, 0, speech.length * 2, sSamples * 1000000L / SAMPLE_RATE, 0);
        sSamples += speech.length;
        // Drains without waiting, so only output that is already ready gets written; the rest
        // follows on later calls or at exit.
        drain(false);
    }

    /**
     * Flushes the encoder, closes the file and frees the codec.
     */
    public static synchronized void EncodeExit() {
        // Returns at once when no encoding has started or the last one is already closed.
        if (sCodec == null) {
            return;
        }
        try {
            int index = sCodec.dequeueInputBuffer(-1);
            // An empty buffer flagged end of stream tells the encoder no more input is coming, so
            // drain(true) can run until the last frame.
            sCodec.queueInputBuffer(index, 0, 0, sSamples * 1000000L / SAMPLE_RATE, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(true);
            sCodec.stop();
            sOut.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Release and clearing run even when closing fails, so the next EncodeInit starts
            // without an old codec.
            sCodec.release();
            sCodec = null;
            sInputBuffers = null;
            sOutputBuffers = null;
            sOut = null;
        }
    }

    private static void drain(boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] frame = new byte[64];
        while (true) {
            int index = sCodec.dequeueOutputBuffer(info, untilEnd ? TIMEOUT_US : 0);
            if (index >= 0) {
                ByteBuffer out = sOutputBuffers[index];
                // Skips empty and codec-config buffers, so only encoded frames follow the header
                // in the file.
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    if (frame.length < info.size) {
                        frame = new byte[info.size];
                    }
                    out.position(info.offset);
                    out.get(frame, 0, info.size);
                    try {
                        sOut.write(frame, 0, info.size);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                sCodec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Refreshes the cached array, because indexes into the old array may point to
                // buffers that are no longer valid.
                sOutputBuffers = sCodec.getOutputBuffers();
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // When not finishing, an empty output queue ends the drain; when finishing, the
                // loop keeps waiting in 10 ms steps until the end-of-stream buffer arrives.
                if (!untilEnd) {
                    return;
                }
            }
        }
    }

}
