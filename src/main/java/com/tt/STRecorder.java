/*
 * Records 16 kHz mono 16-bit microphone audio to a file, either as raw PCM under a WAV header or
 * encoded to MP3 through SimpleLame, and plays that file back. One shared instance is set up by
 * the first getInstance call, and the static mAudioType then picks the WAV or MP3 path in each
 * file step. start runs a RecordTask on a background thread that reads into the shared buffer,
 * hands each chunk to the callback and writes it through fopen and fwrite, and fclose finishes the
 * file when recording ends. pause and restart end and resume that task, appending to the same
 * file, while playback streams a WAV through PlayBackTask or hands an MP3 to MediaPlayer. Volatile
 * flags carry stop, pause and restart requests from the caller's thread into the loops.
 */
package com.tt;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.tt.lame.SimpleLame;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class STRecorder {
    /**
     * Receives each chunk read from the microphone; data is the shared buffer, so only its first
     * size bytes are new, and they are overwritten by the next read.
     */
    public interface Callback {
        void run(byte[] data, int size);
    }

    /**
     * Static and set on every getInstance call; the constructor and the file steps compare it with
     * "wav", so any other value, null included, selects the MP3 path.
     */
    public static String mAudioType;
    private Callback mCallback;
    public PlayBackTask mPlayBackTask;
    private RecordTask mRecordTask;
    private static String TAG = "STRecorder";
    private static int INTERVAL = 50; // 声音录制间隔(毫秒)
    private static int FREQUENCY = 16000; // 声音采样频率，注意可选项
    private static int BITS = 16; // 量化精度，注意可选项
    private static int CHANNELS = 1; // 声道数，注意可选项
    private static STRecorder instance;
    private AudioRecord recorder = null;
    private AudioTrack player = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Shared by recording, MP3 encoding, the encoder flush and WAV playback; its size is fixed
     * once by the constructor.
     */
    private byte[] buffer = null;
    private String path = null;
    /**
     * Set true by the record loop once it starts; clearing it from another thread ends that loop.
     */
    public volatile boolean isRecording = false;
    private volatile boolean isPlaying = false;

    /**
     * Makes the record task exit without finishing the file, so restart can append to it.
     */
    public volatile boolean isRecordPaused = false;
    /**
     * Makes the next record task reopen the existing file at its end instead of recreating it;
     * only stop clears it.
     */
    public volatile boolean isReStartRecord = false;

    /**
     * Unit the MP3 buffer is rounded up to, in samples; 160 samples is 10 ms at 16 kHz.
     */
    private static final int FRAME_COUNT = 160;
    private int bufferSize;

    /**
     * Builds the recorder and buffer for the type held in mAudioType at construction; WAV also
     * gets a streaming AudioTrack, MP3 a MediaPlayer and an initialised encoder.
     */
    private STRecorder() {
        // 为了解录制和播放提供内存区大小
        // 取按录制间隔计算的大小与系统最小缓冲区中的较大值

        if ("wav".equals(mAudioType)) {
            // 50 ms of 16-bit mono at 16 kHz: 16000*1*16*50/1000/8 = 1600 bytes.
            int bufferSize = FREQUENCY * CHANNELS * BITS * INTERVAL / 1000 / 8;
            int minBufferSize = AudioRecord.getMinBufferSize(FREQUENCY, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            bufferSize = bufferSize > minBufferSize ? bufferSize : minBufferSize;
            this.buffer = new byte[bufferSize];

            this.recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, FREQUENCY, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            this.player = new AudioTrack(AudioManager.STREAM_MUSIC, FREQUENCY, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer.length, AudioTrack.MODE_STREAM);
            
        } else {
            // Converts the minimum buffer from bytes to 16-bit samples.
            int frameSize = AudioRecord.getMinBufferSize(FREQUENCY,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT) / 2;
            // 向上取整到FRAME_COUNT的整数倍
            if (frameSize % FRAME_COUNT != 0) {
                // Example: 700 samples leave 60 over a multiple of 160, so 100 are added to give
                // 800 samples.
                frameSize += FRAME_COUNT - frameSize % FRAME_COUNT;
                Log.d(TAG, "Frame size: " + frameSize);
            }
            // Back to bytes, two per sample, so the buffer holds whole 160-sample frames, e.g. 800
            // samples give 1600 bytes.
            bufferSize = frameSize * 2;
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, FREQUENCY,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            buffer = new byte[bufferSize];
            mMediaPlayer = new MediaPlayer();
            SimpleLame.init(FREQUENCY, CHANNELS, FREQUENCY, 128, 3);
        }

    }

    /**
     * Assigns the type before the null check because the constructor reads it; once built, the
     * instance is reused and only the static type changes.
     */
    public static STRecorder getInstance(String type) {
        mAudioType = type;
        if (instance == null) {
            instance = new STRecorder();
        }
        return instance;
    }

    /**
     * Frees the native recorder, track and media player when the instance is collected; player and
     * mMediaPlayer are each created for one type only, hence the null checks.
     */
    protected void finalize() {
        recorder.release();
        if (null != player) {
            player.release();
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
        }
        Log.e(TAG, "released");
    }

    /**
     * Clears isPlaying first so a running WAV playback loop exits, then runs a RecordTask in the
     * background; the path is stored for later restart and playback, and the task itself sets
     * isRecording.
     */
    public void start(String path, Callback callback) {
        this.path = path;
        this.mCallback = callback;
        mRecordTask = new RecordTask();
        // 启动录制任务
        isPlaying = false;
        Log.e(TAG, "start record");
        mRecordTask.execute(path);
    }

    /**
     * Clearing all three flags ends the running loop so its cleanup finishes the file and stops
     * the engine, and makes the next start recreate the file.
     */
    public void stop() {
        isRecording = false;
        isRecordPaused = false;
        isReStartRecord = false;

    }

    /**
     * Ends the record loop with the pause flag set, so the task stops the recorder but leaves the
     * file unfinished.
     */
    public void pause(){
        isRecording = false;

        isRecordPaused = true;
    }

    /**
     * isReStartRecord makes the new task append to the paused file rather than recreate it; this
     * relies on the path stored by an earlier start.
     */
    public void restart(){
        isRecordPaused = false;
        isReStartRecord = true;

        mRecordTask = new RecordTask();
        Log.e(TAG, "start record");
        mRecordTask.execute(path);
    }

    /**
     * WAV data is streamed by PlayBackTask; MP3 goes to MediaPlayer, which is reset first because
     * setDataSource is only accepted in its idle state, so the same player can be reused on each
     * call.
     */
    public void playback() {
        if ("wav".equals(mAudioType)) {
            // 启动播放任务
            mPlayBackTask = new PlayBackTask();
            Log.e(TAG, "start playback");
            mPlayBackTask.execute();
        } else {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the path for writing from zero: an existing file is deleted, otherwise missing parent
     * folders are made. For WAV it writes a 44-byte header whose two size fields stay 0 until
     * fclose; MP3 files start empty.
     */
    private RandomAccessFile fopen(String strPath) throws IOException {
        File file = new File(strPath);
        if (file.exists()) {
            file.delete();
        }else {
            File parentDir = file.getParentFile();
            if (!parentDir.exists())
                parentDir.mkdirs();
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");

        if ("wav".equals(mAudioType)) {
            raf.writeBytes("RIFF");// ChunkId
            raf.writeInt(0);// ChunkSize
            raf.writeBytes("WAVE");// Format
            raf.writeBytes("fmt ");// Subchunk1Id

            // RandomAccessFile writes big-endian, so each numeric WAV field is byte-reversed to
            // little-endian.
            raf.writeInt(Integer.reverseBytes(16));// Subchunk1Size:小端
            raf.writeShort(Short.reverseBytes((short) 1));// AudioFormat:小端
            raf.writeShort(Short.reverseBytes((short) CHANNELS));// NumChannels:小端
            raf.writeInt(Integer.reverseBytes(FREQUENCY));// SampleRate:小端
            // 16000*1*16/8 = 32000 bytes per second; BlockAlign comes to 2 and BitsPerSample to
            // 16.
            raf.writeInt(Integer.reverseBytes(FREQUENCY * CHANNELS * BITS / 8));// ByteRate,SampleRate*NumChannels*BitsPerSample/8:小端
            raf.writeShort(Short.reverseBytes((short) (CHANNELS * BITS / 8)));// BlockAlign,
            // NumChannels*BitsPerSample/8:小端
            raf.writeShort(Short.reverseBytes((short) (CHANNELS * BITS)));// BitsPerSample,:小端
            raf.writeBytes("data");// Subchunk2Id
            raf.writeInt(0);// Subchunk2Size
        }

        return raf;
    }

    private void fwrite(RandomAccessFile raf, byte[] data, int offset, int len) throws IOException {
        raf.write(data, offset, len);

    }

    /**
     * Encodes the first len bytes of the shared buffer, not a passed array, to MP3 and appends the
     * result; len is the byte count of the last read, e.g. 1600 bytes give 800 samples.
     */
    private void fwrite(RandomAccessFile raf, int len) throws IOException {
        int sampleCount = len / 2;
        short[] samples = new short[sampleCount];
        // Sized from the buffer's byte length plus slack: a 1600-byte buffer gives 7200 + 2000 =
        // 9200 bytes.
        byte[] mp3Buffer = new byte[7200 + (int) (buffer.length * 1.25)];
        // Decodes the little-endian PCM bytes into sampleCount samples. The same array is passed
        // as both channels because the audio is mono.
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        int encLen = SimpleLame.encode(samples, samples, sampleCount, mp3Buffer);
        if (encLen > 0) {
            raf.write(mp3Buffer, 0, encLen);
        }
    }

    /**
     * For WAV it patches the two header sizes from the final length, which covers every appended
     * run; for MP3 it appends the encoder's remaining output.
     */
    private void fclose(RandomAccessFile raf) throws IOException {
        if ("wav".equals(mAudioType)) {
            try {
                // 写wav长度
                raf.seek(4); // ChunkSize的位置
                // Example: 44 header bytes plus 32000 data bytes give ChunkSize 32036 and
                // Subchunk2Size 32000.
                int n = (int) (raf.length() - 8);
                raf.writeInt(Integer.reverseBytes(n));
                raf.seek(40); // Subchunk2Size的位置
                n = (int) (raf.length() - 44);
                raf.writeInt(Integer.reverseBytes(n));
            } finally {
                raf.close();
            }
        } else {
            // Reuses buffer as the output area for the encoder's remaining frames.
            int flushedBytes = SimpleLame.flush(buffer);
            if (flushedBytes > 0) {
                fwrite(raf, buffer, 0, flushedBytes);
            }
            raf.close();
        }
    }

    /**
     * 录制任务
     *
     * @see android.os.AsyncTask
     */
    private class RecordTask extends AsyncTask<String, Integer, Void> {
        /**
         * Opens or reopens the file, reads chunks until isRecording is cleared or a pause is set,
         * and in cleanup stops the recorder; only a non-paused exit finishes the file and stops
         * the engine.
         */
        @Override
        protected Void doInBackground(String... params) {
            // 音频文件
            RandomAccessFile wfd = null;
            try {
                // A fresh start recreates the file, while a restart reopens it and seeks to its
                // end to append; with a null path on a fresh start no file is written and chunks
                // reach only the callback.
                if (path != null && !isReStartRecord) {
                    // 创建文件
                    wfd = fopen(path);
                }else if (isReStartRecord){
                    File file = new File(path);
                    wfd = new RandomAccessFile(file, "rw");
                    wfd.seek(wfd.length());
                }
                // 读取音频文件数据流
                Log.e(TAG, "start record");
                recorder.startRecording();
                isRecording = true;
                while (isRecording && !isRecordPaused) {
                    // Blocks until up to buffer.length bytes arrive; a result below 1 means no
                    // data or an error code and is skipped.
                    int n = recorder.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        // The callback sees each chunk before it is written, and the same buffer
                        // is refilled on the next pass.
                        if (mCallback != null)
                            mCallback.run(buffer, n);
                        if (wfd != null) {
                            if ("wav".equals(mAudioType)) {
                                // 写文件流
                                fwrite(wfd, buffer, 0, n);
                            } else {
                                fwrite(wfd, n);
                            }
                        }
                    }
                }

            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Cleared here as well so an exit through an IOException also leaves the flag
                // false.
                isRecording = false;
                try {
                    if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)
                        recorder.stop();
                    Log.e(TAG, "record is stoped");
                    // On pause the file is left open with its header unpatched, so the appended
                    // runs share one final fclose.
                    if (!isRecordPaused && wfd != null)
                        fclose(wfd);

                } catch (IOException e) {
                }
                // The engine is stopped only when recording really ends, not on pause.
                if (!isRecordPaused)
                    SkEgn.skegn_stop(SkEgnManager.engine);
            }
            return null;
        }
    }

    /**
     * 回放任务
     *
     * @see android.os.AsyncTask
     */
    public class PlayBackTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Runs after a cancel; clearing isPlaying and stopping the track also ends the loop if the
         * background thread is still writing.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            isPlaying = false;
            if (player != null)
                player.stop();
            Log.e(TAG, "playback is cancled");
        }

        /**
         * Streams the recorded file through the AudioTrack until end of file, a cancel or a
         * cleared isPlaying; it is started only for WAV, since the MP3 setup creates no track.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            RandomAccessFile rfd = null;
            try {
                if (path != null) {
                    // 打开文件读取流
                    rfd = new RandomAccessFile(path, "r");

                    if ("wav".equals(mAudioType)) {
                        // Audio data starts after the 44-byte header that fopen wrote.
                        rfd.seek(44);
                    }

                    isPlaying = true;
                    player.play();
                    Log.e(TAG, "start playback");
                    int n;
                    // Ends at end of file, on a cancel, or when start clears isPlaying.
                    while (isPlaying && !isCancelled() && (n = rfd.read(buffer, 0, buffer.length)) != -1) {
                        // The last read can return fewer than buffer.length bytes, so only n bytes
                        // are written.
                        player.write(buffer, 0, n);
                    }

                    player.flush();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Stops the track on every exit path unless it is already stopped.
                isPlaying = false;
                if (player.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
                    player.stop();
                Log.e(TAG, "playback is stoped");
            }
            return null;
        }
    }
}
