/*
 * Records microphone audio as AMR using a raw AudioRecord stream instead of MediaRecorder. Public
 * calls from the caller's thread only change a shared atomic state and post messages. A dedicated
 * HandlerThread runs one recording session per WHAT_START. Inside it, a loop reads 8 kHz mono
 * 16-bit PCM and passes samples to an EncodeThread, which feeds AmrCoding in fixed frames into a
 * cache file. When the loop exits, the session copies or appends the cache into mFilePathOutput,
 * depending on whether it was a resume. Listener callbacks are delivered on the handler built at
 * construction.
 */
package com.garbenor.mediarecord;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.garbenor.parse.AmrCoding;
import com.garbenor.parse.AmrParse;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.SystemUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <p><b>获取语音音频数据时使用{@link AudioRecord}获取原数据 而非通过{@link MediaRecorder}获取
 */
public class AsyncMediaRecorder extends AbsMediaRecorder{
	
	/**
	 * At 8000 samples per second, one 160-sample AMR frame covers 160 / 8000 = 0.02 s, i.e. 20 ms
	 * of audio.
	 */
	private static final int SAMPLE_RATE = 8000;// 录音时设置的采样率
	
    /**
     * WHAT_START is used by both handlers: on the record handler it begins a session, and on the
     * main handler it fires onRecordStarted. The other codes go only to the main handler.
     */
    private static final int WHAT_START = 1;
    private static final int WHAT_STOP = 2;
    private static final int WHAT_PAUSE = 3;
    private static final int WHAT_FAIL = 4;
    
    private static final int AUDIOFORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int CHANNELFORMAT = AudioFormat.CHANNEL_IN_MONO;

    // 录音状态值列表
    private static final int RECORD_STATE_INIT = 1;
    /**
     * Transitions: INIT or PAUSED becomes WAITRECORD on start or resume, then RECORDING once the
     * record thread opens the mic. Callers move it to WAITSTOP, WAITPAUSE or WAITRELEASE, and the
     * record thread then finalizes to STOPED, PAUSED or RELEASED. Any exception in the session
     * gives FAIL, and the main handler resets STOPED and FAIL back to INIT.
     */
    private static final int RECORD_STATE_WAITRECORD = 2;
    private static final int RECORD_STATE_RECORDING = 3;
    private static final int RECORD_STATE_WAITSTOP = 4;
    private static final int RECORD_STATE_STOPED = 5;
    private static final int RECORD_STATE_FAIL = 6;
    private static final int RECORD_STATE_WAITPAUSE = 7;
    private static final int RECORD_STATE_PAUSED = 8;
    private static final int RECORD_STATE_RELEASED = 9;
    private static final int RECORD_STATE_WAITRELEASE = 10;
    
    /**
     * Chosen by startRecord or resumeRecord; on finalize, true appends the cache to the output
     * with combineAmrFile, false calls copyFile instead.
     */
    private boolean mResume;
    
    private OnMediaRecordListener mOnMediaRecordListener;
    
    private int mTimeRecordMax = -1;
    
    private final DoRecordHandler mHandlerDoRecord;
    /**
     * Written by the caller thread, the record thread and the main handler, so every change goes
     * through this atomic.
     */
    private final AtomicInteger mAtomicRecordState = new AtomicInteger();
    private final AtomicLong mAtomicStartTime = new AtomicLong();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the recorder, so
     * listener callbacks run on that thread, which must have a Looper.
     */
    private final Handler mHandlerMainThread = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_START:
				if(mOnMediaRecordListener != null){
					mOnMediaRecordListener.onRecordStarted(AsyncMediaRecorder.this);
				}
				break;
			case WHAT_PAUSE:
				if(mOnMediaRecordListener != null){
					mOnMediaRecordListener.onRecordPaused(AsyncMediaRecorder.this);
				}
				break;
			case WHAT_STOP:
				// reset throws once released, so it is skipped in that state while the listener is
				// still notified.
				if(mAtomicRecordState.get() != RECORD_STATE_RELEASED){
					reset();
				}
				if(mOnMediaRecordListener != null){
					mOnMediaRecordListener.onRecordStoped(AsyncMediaRecorder.this);
				}
				break;
			case WHAT_FAIL:
				if(mAtomicRecordState.get() != RECORD_STATE_RELEASED){
					reset();
				}
				if(mOnMediaRecordListener != null){
					mOnMediaRecordListener.onRecordFailed(AsyncMediaRecorder.this);
				}
				break;

			default:
				break;
			}
		}
    	
    };
    
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		
		@Override
		public void onAudioFocusChange(int focusChange) {
			// Only a live recording reacts: permanent or transient focus loss pauses it, and
			// regaining focus never resumes it automatically.
			if(mAtomicRecordState.get() == RECORD_STATE_RECORDING){
				switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS:
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					pauseRecord();
					break;

				default:
					break;
				}
			}
		}
	};
    /**
     * Each session encodes into this file first; it is then copied or combined into the output
     * path.
     */
    private final String mFilePathCache;
    
	public AsyncMediaRecorder(Context context) {
		super();
		// The thread is started before getLooper so the record handler has a running looper; all
		// sessions run one at a time on it.
		HandlerThread t = new HandlerThread("dorecord");
		t.start();
		mHandlerDoRecord = new DoRecordHandler(t.getLooper());
		
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		StringBuilder sb = new StringBuilder();
		sb.append(FileUtil.getSDPath(context)).append(File.separator)
		.append("Android").append(File.separator)
		.append("data").append(File.separator)
		.append(context.getPackageName()).append(File.separator)
		.append("cache").append(File.separator)
		.append("record")
		.append(File.separator).append("recordcache");
		mFilePathCache = sb.toString();
		File f = new File(mFilePathCache);
		// Only the parent directory is created here; the cache file itself is left as is.
		if(!f.exists()){
			File f2 = f.getParentFile();
			if(!f2.exists()){
				f2.mkdirs();
			}
		}
		mAtomicRecordState.set(RECORD_STATE_INIT);
	}
	
	@Override
	public void startRecord() {
		int nState = mAtomicRecordState.get();
		if(nState == RECORD_STATE_RELEASED){
			throw new IllegalArgumentException("MediaRecorder had released");
		}
		// Start is accepted only from INIT or PAUSED; any other state is ignored. Starting from
		// PAUSED clears mResume, so this session's audio is copied rather than appended.
		if(nState == RECORD_STATE_INIT || nState == RECORD_STATE_PAUSED){
			mResume = false;
            internalStartRecord();
		}
	}

	@Override
	public void stopRecord() {
		int nState = mAtomicRecordState.get();
		if(nState == RECORD_STATE_RELEASED){
			throw new IllegalArgumentException("MediaRecorder had released");
		}
		if(nState == RECORD_STATE_RECORDING || nState == RECORD_STATE_WAITRECORD || nState == RECORD_STATE_WAITPAUSE){
			// If another thread changed the state between the read and the compareAndSet, the
			// method runs again against the fresh state instead of overwriting it.
			if(!mAtomicRecordState.compareAndSet(nState, RECORD_STATE_WAITSTOP)){
				stopRecord();
			}
		}else if(nState != RECORD_STATE_WAITSTOP && nState != RECORD_STATE_STOPED){
			// With no session running (INIT, PAUSED, FAIL), the stop callback and reset are posted
			// directly. WAITSTOP and STOPED are skipped so one stop never produces two callbacks.
			mHandlerMainThread.sendMessage(mHandlerMainThread.obtainMessage(WHAT_STOP));
		}
	}
	
	private void internalStartRecord() {
        // Focus is requested per session and abandoned in the record handler's finally block.
        mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The state is set before posting so the record thread's compareAndSet from WAITRECORD to
        // RECORDING can succeed.
        mAtomicRecordState.set(RECORD_STATE_WAITRECORD);
		mHandlerDoRecord.obtainMessage(WHAT_START).sendToTarget();
	}

	@Override
	public void resumeRecord() {
		int nState = mAtomicRecordState.get();
		if(nState == RECORD_STATE_RELEASED){
			throw new IllegalArgumentException("MediaRecorder had released");
		}
		if(nState == RECORD_STATE_INIT || nState == RECORD_STATE_PAUSED){
			mResume = true;
            internalStartRecord();
		}
	}

	@Override
	public void pauseRecord() {
		if(mAtomicRecordState.get() == RECORD_STATE_RELEASED){
			throw new IllegalArgumentException("MediaRecorder had released");
		}
		// The state is set without checking for a live recording, and onRecordPaused is posted at
		// once. That callback can therefore arrive before the record thread has written the paused
		// segment to the output.
		mAtomicRecordState.set(RECORD_STATE_WAITPAUSE);
		mHandlerMainThread.sendMessage(mHandlerMainThread.obtainMessage(WHAT_PAUSE));
	}

	@Override
	public void release() {
        int state = mAtomicRecordState.get();
        if (state != RECORD_STATE_RELEASED) {
            // When a session is active, WAITRELEASE makes the read loop exit and lets the session
            // finish its cleanup; otherwise the recorder is released immediately.
            if (state == RECORD_STATE_WAITRECORD || state == RECORD_STATE_RECORDING) {
                mAtomicRecordState.set(RECORD_STATE_WAITRELEASE);
            } else {
                mAtomicRecordState.set(RECORD_STATE_RELEASED);
            }
            // Quitting the looper drops queued sessions; a session already inside handleMessage
            // still runs to its end.
            mHandlerDoRecord.getLooper().quit();
        }
	}

	@Override
	public boolean pauseSupport() {
		return true;
	}
	
    public void setOnMediaRecordListener(OnMediaRecordListener onMediaRecordListener) {
		mOnMediaRecordListener = onMediaRecordListener;
	}
	
    /**
     * Throws once released; otherwise returns the recorder to INIT so startRecord or resumeRecord
     * is accepted again.
     */
    public void reset(){
    	if(mAtomicRecordState.get() == RECORD_STATE_RELEASED){
			throw new IllegalArgumentException("MediaRecorder had released");
		}
    	mAtomicRecordState.set(RECORD_STATE_INIT);
    }
    
    public static interface OnMediaRecordListener{
    	public void onRecordStarted(AsyncMediaRecorder mediaRecorder);
    	public void onRecordExceedMaxTime(AsyncMediaRecorder mediaRecorder);
    	public void onRecordStoped(AsyncMediaRecorder mediaRecorder);
    	public void onRecordPaused(AsyncMediaRecorder mediaRecorder);
    	public void onRecordFailed(AsyncMediaRecorder mediaRecorder);
    }

    private class DoRecordHandler extends Handler{

    	// 一帧 AMR 编码所需的采样数
    	private static final int ONE_FRAME_SHORT_SIZE = 160;

    	public DoRecordHandler(Looper looper) {
			super(looper);
		}
    	
		@Override
		public void handleMessage(Message msg) {
			AudioRecord ar = null;
			boolean encoding = false;
			try{
			    int minBufferSize2 = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNELFORMAT, AUDIOFORMAT);
		        // A negative error code or a small minimum is raised to 320. For example, 640
		        // gives an AudioRecord buffer argument of 1920 and a read array of 640 shorts.
		        int minBufferSize = 320 > minBufferSize2?320:minBufferSize2;
		        ar = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
		        		CHANNELFORMAT, AUDIOFORMAT, minBufferSize * 3);
		        // 开始缓冲数据
		    	AmrCoding.EncodeInit(mFilePathCache);
		    	// Marks that EncodeExit is owed if a later step throws.
		    	encoding = true;
		        ar.startRecording();
		        mAtomicStartTime.set(System.currentTimeMillis());
		        // If stop, pause or release got in first, the compareAndSet fails, the read loop
		        // is skipped and the state-specific cleanup below still runs.
		        if(mAtomicRecordState.compareAndSet(RECORD_STATE_WAITRECORD, RECORD_STATE_RECORDING)){
		        	mHandlerMainThread.obtainMessage(WHAT_START).sendToTarget();
		        }
		        
		    	short[] buffer = new short[minBufferSize];
		    	EncodeThread et = new EncodeThread(minBufferSize);
		    	et.start();
		    	try{
		    		// Each read blocks until samples arrive; the loop ends as soon as any caller
		    		// moves the state away from RECORDING.
		    		while(mAtomicRecordState.get() == RECORD_STATE_RECORDING){
		    			final int length = ar.read(buffer, 0, buffer.length);
		    			if(length > 0){
		    				et.putSamples(buffer, 0, length);
		    			}
		    		}
		    	}finally{
		    		// Runs even if read throws, so the encoder is stopped and drained before the
		    		// cleanup below.
		    		et.waitToStop();
		    	}
		        ar.stop();
		        ar.release();
		        encoding = false;
		        AmrCoding.EncodeExit();
		        // The waiting state set by the caller decides what happens to the cache file. Only
		        // stop posts WHAT_STOP, because pause already posted its callback.
		        int state = mAtomicRecordState.get();
		        if(state == RECORD_STATE_WAITSTOP){
		        	mAtomicRecordState.set(RECORD_STATE_STOPED);
		        	if(mResume){
		        		AmrParse.combineAmrFile(mFilePathOutput, mFilePathCache);
		        	}else{
		        		SystemUtils.copyFile(mFilePathOutput, mFilePathCache);
		        	}
		        	mHandlerMainThread.obtainMessage(WHAT_STOP).sendToTarget();
		        }else if(state == RECORD_STATE_WAITPAUSE){
		        	mAtomicRecordState.set(RECORD_STATE_PAUSED);
		        	if(mResume){
		        		AmrParse.combineAmrFile(mFilePathOutput, mFilePathCache);
		        	}else{
		        		SystemUtils.copyFile(mFilePathOutput, mFilePathCache);
		        	}
		        }else if(state == RECORD_STATE_WAITRELEASE){
                    // Release ends the session without copying the cache or notifying the
                    // listener.
                    mAtomicRecordState.set(RECORD_STATE_RELEASED);
                }
			}catch(Throwable e){
				e.printStackTrace();
				mAtomicRecordState.set(RECORD_STATE_FAIL);
				mHandlerMainThread.obtainMessage(WHAT_FAIL).sendToTarget();
				if(ar != null){
					ar.release();
				}
				if(encoding){
					AmrCoding.EncodeExit();
				}
			}finally{
				// Focus is given up on every exit path, successful or not.
				mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
			}
		}
		
	    /**
	     * The record thread produces samples and this thread consumes them through the queue.
	     * mAtomicAlive also serves as a monitor, so waitToStop can wait up to 500 ms for run to
	     * exit.
	     */
	    private class EncodeThread extends Thread{
	    	private boolean mEncode;
	    	private short[] mSpeechBuffer;
	    	private final ConcurrentShortQueue mShortQueue;
	    	private AtomicBoolean mAtomicAlive;
	    	
	    	public EncodeThread(int bufferSize) {
				super();
				mShortQueue = new ConcurrentShortQueue(bufferSize);
				mEncode = true;
				mAtomicAlive = new AtomicBoolean();
				mSpeechBuffer = new short[ONE_FRAME_SHORT_SIZE];
			}
	    	
			@Override
			public void run() {
				mAtomicAlive.set(true);
				try {
					while(mEncode){
						// Fewer than 160 queued samples stay in the queue until more arrive, or
						// until waitToStop drains full frames.
						if(mShortQueue.length() >= mSpeechBuffer.length){
							mShortQueue.get(mSpeechBuffer);
							//encode
							AmrCoding.EncodeDo(mSpeechBuffer);
						}else{
							synchronized (mShortQueue) {
								// The timed wait re-checks mEncode every 100 ms even if no notify
								// arrives.
								mShortQueue.wait(100);
							}
						}
					}
				} catch (Exception e) {
					// Any Exception, including an interrupt, ends encoding quietly; other
					// Throwables are rethrown after the waiter is woken.
					synchronized (mAtomicAlive) {
						mAtomicAlive.set(false);
						mAtomicAlive.notify();
					}
					return;
				} catch (Throwable e) {
					synchronized (mAtomicAlive) {
						mAtomicAlive.set(false);
						mAtomicAlive.notify();
					}
					throw e;
				}
				synchronized (mAtomicAlive) {
					mAtomicAlive.set(false);
					mAtomicAlive.notify();
				}
			}
			
			public void putSamples(short samples[], int pos, int size){
				mShortQueue.put(samples, pos, size);
				synchronized (mShortQueue) {
					mShortQueue.notify();
				}
			}
			
			public void waitToStop(){
				mEncode = false;
				synchronized (mShortQueue) {
					mShortQueue.notify();
				}
				try{
					synchronized (mAtomicAlive) {
						if(mAtomicAlive.get()){
							mAtomicAlive.wait(500);
						}
					}
					// Remaining full frames are encoded on the calling thread. For example, 1000
					// queued samples give six 160-sample frames (960 samples), and the last 40 are
					// dropped.
					while(mShortQueue.length() >= mSpeechBuffer.length){
						mShortQueue.get(mSpeechBuffer);
						AmrCoding.EncodeDo(mSpeechBuffer);
					}
				}catch (Exception e) {
				}
			}
		}
    	
    }
	
}
