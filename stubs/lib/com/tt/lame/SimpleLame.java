// Stand-in for the 17kouyu SDK's LAME binding (com.tt.lame), written from this app's callers;
// the encoding is done by jump3r (de.sciss.jump3r), a Java port of LAME.
package com.tt.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * One shared MP3 encoder for 16-bit PCM. The output keeps the input sample rate.
 */
public class SimpleLame {

    private static LameEncoder encoder;
    private static int channels;

    /** Quality is LAME's 0 (best) to 9 (fastest); bitrate is in kbit/s. */
    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        if (encoder != null) {
            encoder.close();
        }
        channels = outChannel;
        // outSampleRate is never read here, so no resampling takes place, whereas LAME itself
        // resamples to an output rate that differs from the input rate.
        AudioFormat pcm = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(pcm, outBitrate,
                outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
    }

    /**
     * Encodes samples from left (and right, for stereo) into mp3buf; returns the number of MP3
     * bytes written.
     */
    public static int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int p = 0;
        for (int i = 0; i < samples; i++) {
            for (int c = 0; c < channels; c++) {
                short s = c == 0 ? left[i] : right[i];
                pcm[p++] = (byte) s;
                pcm[p++] = (byte) (s >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** Writes the last MP3 frames into mp3buf; returns their byte count. */
    public static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }
}
