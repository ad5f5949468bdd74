/*
 * Wraps a native speech-evaluation engine handle (SkEgn) behind a process-wide singleton. One of
 * the four init methods releases any earlier engine, builds a JSON config and stores the handle
 * from skegn_new in the static engine field. startRecord builds the request with initParams, opens
 * a session with skegn_start, and lets STRecorder stream each captured buffer into skegn_feed. The
 * engine answers through the callback field, which turns its JSON into Handler messages that the
 * Handler from getHandlerOnMainThread passes to the init and record listeners. Call an init method
 * first, since it creates mHandler and sets mCurrentEngine, then startRecord and stopRecord, and
 * recycle at the end; SharedPreferences named after TAG keep the serial number and provision flags
 * between runs.
 */
package com.tt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tt.listener.OnInitEngineListener;
import com.tt.listener.OnRecordListener;
import com.tt.setting.EngineSetting;
import com.tt.setting.RecordSetting;
import com.tt.util.AiUtil;
import com.tt.util.HandlerUtils;
import com.tt.util.MyUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkEgnManager {
	private static final String TAG = "17kouyu";
	/**
	 * Native engine handle shared by every call, including the feed callbacks; 0 means no engine
	 * exists. It is reset to 0 by re-init and recycle.
	 */
	public static long engine=0;
	public final static int CODE_CREATE_ENGINE_FAIL = 0;
	public final static int CODE_START_INIT_ENGINE = 1;
	public final static int CODE_INIT_ENGINE_SUCCESS = 2;
	public final static int CODE_INIT_ENGINE_FAILED = 3;
	/**
	 * Compared against the return value of skegn_start; any other value is treated as a started
	 * session.
	 */
	public final static int CODE_SKEGN_START_FAIL = -1;
	public final static String SERVER_TYPE_NATIVE = "native";
	public final static String SERVER_TYPE_CLOUD = "cloud";
	
	/**
	 * Message codes posted to mHandler by startRecord and the engine callback, and dispatched to
	 * OnRecordListener in getHandlerOnMainThread.
	 */
	public final static int CODE_RECORD_START = 5;
	public final static int CODE_RECORD_RECORDING = 6;
	public final static int CODE_RECORD_END = 7;
	
	public enum engine_status {IDLE, RECORDING, STOP};
	/**
	 * Becomes RECORDING after a successful skegn_start, and STOP on stopRecord, recycle or
	 * re-init.
	 */
	engine_status status = engine_status.IDLE;

	/**
	 * Single instance created on the first getInstance call; the Context passed then is the one
	 * used for all later preference and file access.
	 */
	private static SkEgnManager mSkEgnManager;
	private OnRecordListener mOnRecordListener;
	private OnInitEngineListener mOnInitEngineListener;
	private String mAudioPath;
	private Handler mHandler;
	/**
	 * Holds SERVER_TYPE_CLOUD or SERVER_TYPE_NATIVE while an engine is set, null otherwise. A
	 * non-null value makes the next init delete the old handle; initParams sends it as
	 * coreProvideType and adds the serial number when it is native.
	 */
	private String mCurrentEngine;
	/**离线版使用的serialNumber*/
	private String mSerialNumber = "";
	private Context mContext;
	/**
	 * Loaded from preferences just before checkProvisionFile, which picks its branch from it.
	 */
	private boolean isObtainProvisionSuccess;
	/**
	 * Filled by checkProvisionFile, saveProvision or the setting's default file, and cleared only
	 * by recycle, so it can carry over between init calls.
	 */
	private File provisionFile = null;//.provision证书文件
	/**
	 * Created lazily by the first startRecord with that call's audio type and reused until recycle
	 * sets it back to null.
	 */
	private STRecorder recorder = null;
	/**
	 * Request body for skegn_start, replaced by each initParams call.
	 */
	private JSONObject params = null;
	
	private SkEgnManager(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static SkEgnManager getInstance(Context context) {
		if (mSkEgnManager == null) {
			mSkEgnManager = new SkEgnManager(context);
		}
		return mSkEgnManager;
	}
	
	/**
	 * Builds a fresh Handler on every init call and maps each message code to the matching
	 * listener method. Each branch checks its listener for null, because the listeners are set
	 * separately from the Handler.
	 */
	private void getHandlerOnMainThread() {
		mHandler = HandlerUtils.getInstance().getUIHandlerCB(new HandlerUtils.HandlerDispose() {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
	            case CODE_START_INIT_ENGINE:
	            	if (mOnInitEngineListener != null) {
		            	mOnInitEngineListener.onStartInitEngine();
	            	}
	            	break;
	            case CODE_INIT_ENGINE_SUCCESS:
	            	if (mOnInitEngineListener != null) {
	            		mOnInitEngineListener.onInitEngineSuccess();
	            	}
	            	break;
	            case CODE_INIT_ENGINE_FAILED:
	            	if (mOnInitEngineListener != null) {
	            		mOnInitEngineListener.onInitEngineFailed();
	            	}
	                break;
	            case CODE_RECORD_START:
	            	Log.e(TAG, "SkEgnManager.CODE_RECORD_START");
	            	if (mOnRecordListener != null) {
		            	mOnRecordListener.onRecordStart();
	            	}
	            	break;
	            case CODE_RECORD_RECORDING:
	            	Log.e(TAG, "SkEgnManager.CODE_RECORD_RECORDING");
	            	// Filled by the engine callback with two ints; in the intensity-only case
	            	// vad_status is fixed at 1.
	            	Bundle bundle = msg.getData();
	            	if (bundle != null) {
		                int vadStatus = bundle.getInt("vad_status");
		                int soundIntensity = bundle.getInt("sound_intensity");
		                if (mOnRecordListener != null) {
		                	mOnRecordListener.onRecording(vadStatus, soundIntensity);
		                }
	                }
	                break;
	            case CODE_RECORD_END:
	            	Log.e(TAG, "SkEgnManager.CODE_RECORD_END");
	            	if (mOnRecordListener != null) {
		            	// obj is the raw trimmed JSON text received from the engine, not a parsed
		            	// object.
		            	mOnRecordListener.onRecordEnd((String)msg.obj);
	            	}
	            	break;
	            }
			}
		});
	}
	
	/**
	 * 初始化引擎
	 * @param appKey appkey(官网注册获取)
	 * @param secretKey secretkey(官网注册获取)
	 * @param userId  用户标识（指用户自己的账号ID，可以传空）
	 */
	public void initCloudEngine(String appKey, String secretKey, String userId){
		// Returns with only a log line, before any Handler exists, so no listener hears about
		// missing keys.
		if (!checkAppKeyAndSecretKey(appKey, secretKey)) return;
		
		getHandlerOnMainThread();
		Log.e(TAG, "mHandler===>" + mHandler);
		// Deletes the previous native handle before creating a new one, so only one engine is held
		// at a time.
		if(mCurrentEngine!=null)
		{
			/**重新初始化前先释放旧引擎*/
			SkEgn.skegn_delete(engine);
			engine=0;
			status= engine_status.STOP;
			mCurrentEngine=null;
		}
		// The user id is stored on the EngineSetting singleton and read back in initParams as
		// app.userId.
		EngineSetting.getInstance(mContext).setUserId(userId);
		EngineSetting engineSetting = EngineSetting.getInstance(mContext).getDefaultCloudInstance();
		JSONObject cfg = new JSONObject();
		try {
			File file = engineSetting.getDefaultProvisionFile();
			// This overload never assigns mOnInitEngineListener, so the failure message reaches
			// only a listener left from an earlier init call.
			if (file == null) {
				Log.e(TAG, "证书文件不存在");
				mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
				return;
			}
			cfg.put("provision", file.getAbsolutePath());
			cfg.put("appKey", appKey);
			cfg.put("secretKey", secretKey);
			JSONObject vad = new JSONObject();
			vad.put("enable", engineSetting.isVADEnabled()?1:0);
			vad.put("seek", engineSetting.getVadSeek());
			cfg.put("vad", vad);
			JSONObject sdkLog = new JSONObject();
			sdkLog.put("enable", engineSetting.isSDKLogEnabled()?1:0);
			sdkLog.put("output", AiUtil.externalFilesDir(mContext)+"/sdklog.txt");
			cfg.put("sdkLog", sdkLog);
			/**使用在线服务才需要设置*/
			JSONObject cloud = new JSONObject();
			cloud.put("server", engineSetting.getServerAddress());
			cloud.put("connectTimeout", engineSetting.getConnectTimeout());
			cloud.put("serverTimeout",  engineSetting.getServerTimeout());
			//非默认服务地址时，serverList设置为空字符串""
			if(!"ws://api.speech-eval.example:8080".equals(engineSetting.getServerAddress())){
				cloud.put("serverList", "");
			}
			cfg.put("cloud", cloud);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The secret key is replaced by *** wherever it appears in the logged config.
		Log.e(TAG, "初始化参数cfg===>" + cfg.toString().replace(secretKey, "***"));
		
		// Set whatever skegn_new returns, so the next init runs the release branch even after a
		// failed create.
		mCurrentEngine = SERVER_TYPE_CLOUD;
		 engine = SkEgn.skegn_new(cfg.toString(), mContext);
		// This overload only logs the outcome; it posts no success or failure message.
		if (engine != 0) {
			Log.e(TAG, "初始化引擎成功");
		} else {
			Log.e(TAG, "初始化引擎失败");
		}
	}
	
	/**
	 * 初始化引擎
	 * @param appKey appkey(官网注册获取)
	 * @param secretKey secretkey(官网注册获取)
	 * @param userId  用户标识（指用户自己的账号ID，可以传空）
	 * @param engineSetting EngineSetting配置类对象
	 */
	public void initCloudEngine(String appKey, String secretKey, String userId, EngineSetting engineSetting) {
		if (!checkAppKeyAndSecretKey(appKey, secretKey)) return;
		
		getHandlerOnMainThread();
		Log.e(TAG, "mHandler===>" + mHandler);
		// A null setting falls back to the three-argument overload, which uses the default cloud
		// setting.
		if (engineSetting == null) {
			initCloudEngine(appKey, secretKey, userId);
			return;
		}
		
		if(mCurrentEngine!=null) {
			/**重新初始化前先释放旧引擎*/
			SkEgn.skegn_delete(engine);
			engine=0;
			status= engine_status.STOP;
			mCurrentEngine=null;
		}
		
		EngineSetting.getInstance(mContext).setUserId(userId);
		// With online provisioning the stored flag steers checkProvisionFile, which may download
		// the certificate and sets provisionFile; otherwise the setting's bundled file is used as
		// is.
		if(engineSetting.isUseOnlineProvision()) {
			isObtainProvisionSuccess = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean("isObtainProvisionSuccess", false);
			checkProvisionFile(appKey, secretKey, engineSetting.isNeedUpdateOnlineProvision());
		} else {	
			provisionFile = engineSetting.getDefaultProvisionFile();
		}
		// The listener is taken before CODE_START_INIT_ENGINE is posted, so onStartInitEngine
		// reaches it; all three init callbacks arrive later through mHandler.
		mOnInitEngineListener = engineSetting.getOnInitEngineListener();
		mHandler.sendEmptyMessage(CODE_START_INIT_ENGINE);
		JSONObject cfg = new JSONObject();
		try {
			// Also checks that the file exists, because saveProvision assigns provisionFile before
			// writing it and a failed write can leave a path with no file.
			if (provisionFile == null || !provisionFile.exists()) {
				Log.e(TAG, "证书文件不存在");
				mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
				return;
			}
			cfg.put("provision", provisionFile.getAbsolutePath());
			cfg.put("appKey", appKey);
			cfg.put("secretKey", secretKey);
			JSONObject vad = new JSONObject();
			vad.put("enable", engineSetting.isVADEnabled()?1:0);
			vad.put("seek", engineSetting.getVadSeek());
			cfg.put("vad", vad);
			JSONObject sdkLog = new JSONObject();
			sdkLog.put("enable", engineSetting.isSDKLogEnabled()?1:0);
			sdkLog.put("output", AiUtil.externalFilesDir(mContext)+"/sdklog.txt");
			cfg.put("sdkLog", sdkLog);
			/**使用在线服务才需要设置*/
			JSONObject cloud = new JSONObject();
			cloud.put("server", engineSetting.getServerAddress());
			cloud.put("connectTimeout", engineSetting.getConnectTimeout());
			cloud.put("serverTimeout",  engineSetting.getServerTimeout());
			if(engineSetting.getServerList()!=null)
				cloud.put("serverList", engineSetting.getServerList());
			cfg.put("cloud", cloud);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e(TAG, "初始化参数cfg===>" + cfg.toString().replace(secretKey, "***"));
		
		mCurrentEngine = SERVER_TYPE_CLOUD;
		engine = SkEgn.skegn_new(cfg.toString(), mContext);  //初始化引擎
		if (engine != 0) {
			Log.e(TAG, "初始化引擎成功");
			// Recording success lets the next checkProvisionFile reuse the stored file, and
			// clearing isFirst stops later update runs from deleting and downloading it again.
			if (engineSetting.isUseOnlineProvision()) {
				mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean("isObtainProvisionSuccess", true).commit();
				if (engineSetting.isNeedUpdateOnlineProvision()) {
					mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
				}
			}
			mHandler.sendEmptyMessage(CODE_INIT_ENGINE_SUCCESS);
		} else {
			Log.e(TAG, "初始化引擎失败");
			mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
		}
	}
	
	/**
	 * 初始化引擎
	 * @param appKey appkey(官网注册获取)
	 * @param secretKey secretkey(官网注册获取)
	 * @param userId  用户标识（指用户自己的账号ID，可以传空）
	 */
	public void initNativeEngine(String appKey, String secretKey, String userId){
		if (!checkAppKeyAndSecretKey(appKey, secretKey)) return;
		
		getHandlerOnMainThread();
		Log.e(TAG, "mHandler===>" + mHandler);
		
		if(mCurrentEngine!=null){
			/**重新初始化前先释放旧引擎*/
			SkEgn.skegn_delete(engine);
			engine=0;
			status= engine_status.STOP;
			mCurrentEngine=null;
		}
		
		EngineSetting.getInstance(mContext).setUserId(userId);
		// Fetches the serial number and caches it in preferences, where initParams reads it for
		// native requests.
		getSerialNumber(appKey, secretKey);
		EngineSetting engineSetting = EngineSetting.getInstance(mContext).getDefaultNativeInstance();
		JSONObject cfg = new JSONObject();
		try {
			File file = engineSetting.getDefaultProvisionFile();
			if (file == null) {
				Log.e(TAG, "证书文件不存在");
				mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
				return;
			}
			cfg.put("provision", file.getAbsolutePath());
			cfg.put("appKey", appKey);
			cfg.put("secretKey", secretKey);
			JSONObject vad = new JSONObject();
			vad.put("enable", engineSetting.isVADEnabled()?1:0);
			vad.put("seek", engineSetting.getVadSeek());
			cfg.put("vad", vad);
			JSONObject sdkLog = new JSONObject();
			//SDKLog开关
			sdkLog.put("enable", engineSetting.isSDKLogEnabled()?1:0);
			sdkLog.put("output", AiUtil.externalFilesDir(mContext)+"/sdklog.txt");
			cfg.put("sdkLog", sdkLog);
			/**使用离线服务才需要设置*/
			cfg.put("provision", engineSetting.getDefaultProvisionFile().getAbsolutePath());
			cfg.put("native", engineSetting.getNativeResourcePath());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e(TAG, "初始化参数cfg===>" + cfg.toString().replace(secretKey, "***"));
		
		mCurrentEngine = SERVER_TYPE_NATIVE;
		engine = SkEgn.skegn_new(cfg.toString(), mContext);  //初始化引擎
		if (engine != 0) {
			Log.e(TAG, "初始化引擎成功");
		} else {
			Log.e(TAG, "初始化引擎失败");
		}
	}
	
	/**
	 * 初始化引擎
	 * @param appKey appkey(官网注册获取)
	 * @param secretKey secretkey(官网注册获取)
	 * @param userId  用户标识（指用户自己的账号ID，可以传空）
	 * @param engineSetting EngineSetting配置类对象
	 */
	public void initNativeEngine(String appKey, String secretKey, String userId, EngineSetting engineSetting){
		if(!checkAppKeyAndSecretKey(appKey, secretKey))return;
		
		getHandlerOnMainThread();
		Log.e(TAG, "mHandler===>" + mHandler);
		if (engineSetting == null) {
			initNativeEngine(appKey, secretKey, userId);
			return;
		}
		
		if (mCurrentEngine != null) {
			/**重新初始化前先释放旧引擎*/
			SkEgn.skegn_delete(engine);
			engine = 0;
			status = engine_status.STOP;
			mCurrentEngine = null;
		}
		
		EngineSetting.getInstance(mContext).setUserId(userId);
		if(engineSetting.isUseOnlineProvision()) {
			isObtainProvisionSuccess = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean("isObtainProvisionSuccess", false);
			checkProvisionFile(appKey, secretKey, engineSetting.isNeedUpdateOnlineProvision());
		} else {		
			provisionFile = engineSetting.getDefaultProvisionFile();
			// Only the local-file path fetches the serial number here; on the online path
			// saveProvision caches it whenever it downloads a certificate.
			getSerialNumber(appKey, secretKey);
		}
		mOnInitEngineListener = engineSetting.getOnInitEngineListener();
		mHandler.sendEmptyMessage(CODE_START_INIT_ENGINE);
		JSONObject cfg = new JSONObject();
		try {
			if (provisionFile == null || !provisionFile.exists()) {
				Log.e(TAG, "证书文件不存在");
				mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
				return;
			}
			cfg.put("provision", provisionFile.getAbsolutePath());
			cfg.put("appKey", appKey);
			cfg.put("secretKey", secretKey);
			JSONObject vad = new JSONObject();
			vad.put("enable", engineSetting.isVADEnabled()?1:0);
			vad.put("seek", engineSetting.getVadSeek());
			cfg.put("vad", vad);
			JSONObject sdkLog = new JSONObject();
			sdkLog.put("enable", engineSetting.isSDKLogEnabled()?1:0);
			sdkLog.put("output", AiUtil.externalFilesDir(mContext)+"/sdklog.txt");
			cfg.put("sdkLog", sdkLog);
			cfg.put("native", engineSetting.getNativeResourcePath());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.e(TAG, "初始化参数cfg===>" + cfg.toString().replace(secretKey, "***"));
		
		mCurrentEngine = SERVER_TYPE_NATIVE;
		engine = SkEgn.skegn_new(cfg.toString(), mContext);  //初始化引擎
		if (engine != 0) {
			// Same persistence as the cloud overload: mark the certificate as obtained and clear
			// isFirst when updating.
			if (engineSetting.isUseOnlineProvision()) {
				mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean("isObtainProvisionSuccess", true).commit();
				if (engineSetting.isNeedUpdateOnlineProvision()) {
					mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
				}
			}
			Log.e(TAG, "初始化引擎成功");
			mHandler.sendEmptyMessage(CODE_INIT_ENGINE_SUCCESS);
		} else {
			Log.e(TAG, "初始化引擎失败");
			mHandler.sendEmptyMessage(CODE_INIT_ENGINE_FAILED);
		}
	}

	/**
	 * 开始录音并评测，录音文件保存为wav格式
	 * 如果需要使用其他音频格式，或者设置音频文件存储路径，需要调用以下startRecord方法
	 *  onRecordStart()：开始录音时回调
	 *  onRecording()：传递vad_status和sound_intensity（声音强度，可用于控制录音音量显示等功能）
	 *  onRecordEnd()：传递评测结果
	 * @param coreType 评测类型，详情参考开放参数
	 * @param refText 评测文本，开放参数传递
	 * @param qType 题型
	 * @param mOnRecordListener 录音及评测回调
	 */
	public void startRecord(String coreType, String refText, int qType, OnRecordListener mOnRecordListener){
		// The three-argument startRecord always uses wav, but only when it is the one that creates
		// the recorder.
		if(recorder == null){		
			recorder = STRecorder.getInstance("wav");
		}
		this.mOnRecordListener = mOnRecordListener;
		// If coreType is empty, params stays an empty JSON object and is still passed to
		// skegn_start.
		initParams(coreType, refText, qType);	
	    // skegn_start writes the session id into this buffer; trim drops the trailing zero bytes,
	    // so an id "abc" gives the file name abc.wav under record.
	    byte[] sessionBuffer = new byte[64];
	    //开始本次评测
		if (SkEgn.skegn_start(engine, params.toString(), sessionBuffer, callback, mContext) == CODE_SKEGN_START_FAIL) {
			Log.e(TAG, "skegn_start failed");
			// A failed start stops the recorder and sets STOP, but posts no message, so the
			// listener gets no onRecordStart or onRecordEnd.
			stopRecord();
			return;
		}

		status = engine_status.RECORDING;
		mAudioPath = AiUtil.getFilesDir(mContext).getPath()
				+ "/record/" + new String(sessionBuffer).trim() + ".wav";
		// mHandler is null until an init method has run, in which case no start callback is
		// posted.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(CODE_RECORD_START);
		}
		//将录制到的音频数据送入引擎评测
		recorder.start(mAudioPath, new STRecorder.Callback() {
			@Override
			public void run(byte[] data, int len) {
				SkEgn.skegn_feed(engine, data, len);
			}
		});
	}
	
	/**
	 * 开始录音
	 *  onRecordStart()：开始录音时回调
	 *  onRecording()：传递vad_status和sound_intensity（声音强度，可用于控制录音音量显示等功能）
	 *  onRecordEnd()：传递评测结果
	 * @param recordSetting 包含音频文件相关参数以及评测类型&评测文本
	 * @param mOnRecordListener
	 */
	public void startRecord(RecordSetting recordSetting, OnRecordListener mOnRecordListener){	
		// A null setting returns before the recorder, listener or params are touched.
		if (recordSetting == null) {
			Log.e(TAG, "RecordSetting instance is required!");
			return;
		}
		
		if(recorder == null){		
			// The setting's audio type takes effect only when this call creates the recorder.
			recorder = STRecorder.getInstance(recordSetting.getAudioType());
		}
		this.mOnRecordListener = mOnRecordListener;

		initParams(recordSetting);	
	    byte[] sessionBuffer = new byte[64];
		if (SkEgn.skegn_start(engine, params.toString(), sessionBuffer, callback, mContext) == CODE_SKEGN_START_FAIL) {
			Log.e(TAG, "skegn_start failed");
			stopRecord();
			return;
		}

		status = engine_status.RECORDING;
		// The file path comes from the setting when given, otherwise from the session id.
		mAudioPath = getAudioPath(recordSetting, sessionBuffer);
		Log.e(TAG,"audioPath===>" + mAudioPath);
		if (mHandler != null) {
			mHandler.sendEmptyMessage(CODE_RECORD_START);
		}
		recorder.start(mAudioPath, new STRecorder.Callback() {
			
			@Override
			public void run(byte[] data, int len) {
				SkEgn.skegn_feed(engine, data, len);
			}
		});
	}
	
	/**
	 * 停止录制音频，评测结果通过OnRecordListener的onRecordEnd()返回
	 */
	public void stopRecord() {	
		if (recorder != null) {
			recorder.stop();
			Log.e(TAG, "stop");
		}
		status = engine_status.STOP;
	}
	
	/**
	 * 暂停录制
	 */
	public void pauseRecord() {
		if (recorder != null) {
			recorder.pause();
			Log.e(TAG, "pause");
		}
	}
	
	/**
	 * 恢复录制
	 */
	public void restartRecord(){
		// Needs an audio path set by a successful startRecord; otherwise there is nothing to
		// resume.
		if(TextUtils.isEmpty(mAudioPath)) return;
		if(recorder != null){
			recorder.restart();
			Log.e(TAG, "restart");		
		}
	}
	
	/**
	 * Timestamps used only to log how long recycle takes.
	 */
	private long start=0,end=0;
	/**
	 * 释放引擎和录音器
	 */
	public void recycle(){
		start = System.currentTimeMillis();
		Log.e(TAG, "start===>" + start);
		mCurrentEngine = null;
		provisionFile = null;
		if(engine!=0){
			Log.e(TAG, "start delete");
			SkEgn.skegn_delete(engine);
			Log.e(TAG, "end delete");
			engine=0;
			status = engine_status.STOP;
		}
		if(recorder != null){
			Log.e(TAG, "start to stop record");
			recorder.stop();
			recorder = null;
			Log.e(TAG, "stop record success");
		}
		end = System.currentTimeMillis();
		Log.e(TAG, "duration===>" + (end - start));
	}
	
	/**
	 * 播放之前录制的音频
	 */
	public void playback(){
		// Does nothing when no recorder exists, including right after recycle.
		if (recorder != null) {
			recorder.playback();
		}
	}
	
	/**
	 * 检查appkey和secretkey，如果为空则评测无法进行
	 * @param key1 appkey
	 * @param key2 secretkey
	 * @return 两者都不为空时返回true
	 */
	private boolean checkAppKeyAndSecretKey(String key1,String key2){
		if(key1==null || "".equals(key1)) {
			Log.e(TAG, "appkey is required!");
			return false;
		}
		if(key2==null || "".equals(key2)) {
			Log.e(TAG, "secretkey is required!");
			return false;
		}
		return true;
	}
	
	/**
	 * 判断证书是否存在，不存在时重新获取
	 * @param appKey
	 * @param secretKey
	 */
	private void checkProvisionFile(String appKey, String secretKey, boolean fristTrySetting) {
		// Lists the app's external files directory; the loops below look for skegn.provision by
		// name.
		File[] files = mContext.getExternalFilesDir(null).listFiles();
		if(fristTrySetting){//第一次启动时清理文件夹，然后获取
			if (mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getBoolean("isFirst", true)) {
				//第一次启动，先清理下文件夹
				for (File file : files) {
					if ("skegn.provision".equals(file.getName())) {
						file.delete();
					}
				}
				//重新获取，并存到外部存储中
				saveProvision(appKey, secretKey);
			}else{
				for (File file1 : files) {
					if ("skegn.provision".equals(file1.getName())) {
						provisionFile = file1;
					}
				}
				// provisionFile is not cleared on entry, so a value left from an earlier init also
				// counts as found here.
				if (provisionFile == null) {
					/**证书文件不存在时重新获取*/
					isObtainProvisionSuccess = false;
					saveProvision(appKey, secretKey);
				}
			}
		} else {

			if(isObtainProvisionSuccess) {
				//证书文件已获取成功，先获取给provisionFile
				for (File file2 : files) {
					if ("skegn.provision".equals(file2.getName())) {
						provisionFile = file2;
					}
				}
				
				if (provisionFile == null) {
					/**文件删除丢失后，再次获取*/
					isObtainProvisionSuccess = false;
					saveProvision(appKey, secretKey);
				}
			} else {
				/**之前未获取成功，需要删除上次获取的文件*/
				if (MyUtil.isExistsProvisionFileInDD(mContext)) { 
					for (File file : files) {
						if ("skegn.provision".equals(file.getName())) {
							file.delete();
						}
					}
				}
				//保存获取的证书
				saveProvision(appKey, secretKey);
			}
		}
	}
	/**
	 * 获取证书及serial_number并保存
	 * @param appKey
	 * @param secretKey
	 */
	private void saveProvision(String appKey, String secretKey) {
		JSONObject request = new JSONObject();
		try {
			request.put("appKey", appKey);
			request.put("secretKey", secretKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			//获取serialNumber和证书
			String serialNumberSource = MyUtil.getSerialNumber(mContext, request.toString());
			JSONObject serialNumberObj = new JSONObject(serialNumberSource);
			mSerialNumber = serialNumberObj.getString("serialNumber");
			String provision = serialNumberObj.getString("provision");
			//缓存serial_number
			mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("serialNumber", mSerialNumber).commit();
			provisionFile = new File(mContext.getExternalFilesDir(null), "skegn.provision");
			try {
				// 取得证书，将证书保存到本地
				byte[] data = Base64.decode(provision.getBytes(), Base64.DEFAULT);
				FileOutputStream fos = new FileOutputStream(provisionFile);
				fos.write(data);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取serial_number并缓存
	 * @param appKey
	 * @param secretKey
	 */
	private void getSerialNumber(String appKey, String secretKey){
		JSONObject request = new JSONObject();
		try {
			request.put("appKey", appKey);
			request.put("secretKey", secretKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			String serialNumberSource = MyUtil.getSerialNumber(mContext, request.toString());
			JSONObject serialNumberObj = new JSONObject(serialNumberSource);
			mSerialNumber = serialNumberObj.getString("serialNumber");
			mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("serialNumber", mSerialNumber).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置上传参数
	 * @param coreType
	 * @param refText
	 * @param qType
	 */
	public void initParams(String coreType, String refText, int qType) {
		params = new JSONObject();
		if (coreType ==null || "".equals(coreType)) {
			Log.e(TAG, "coreType is required!");
			return;
		}
		
		if (refText == null) {
			refText = "";
		}
		
		RecordSetting setting = null;
		if("open.eval".equals(coreType)){
			setting = new RecordSetting(refText, qType);
		} else if ("align.eval".equals(coreType)) {
			setting = new RecordSetting(refText);
		} else {
			setting = new RecordSetting(coreType, refText);
		}
		// Forced on, so this overload always sends paragraph_need_word_score as 1.
		setting.setNeedWordScoreInParagraph(true);
		try {
			params.put("coreProvideType", mCurrentEngine);
			//参入应用中的用户ID(应用自己的用户标识，可以传"")
			JSONObject app = new JSONObject();
			app.put("userId", EngineSetting.getInstance(mContext).getUserId());
			params.put("app", app);
			
			JSONObject audio = new JSONObject();
			audio.put("audioType", setting.getAudioType());
			audio.put("sampleRate", setting.getSampleRate());
			audio.put("channel", setting.getChannel());
			audio.put("sampleBytes", 2); //16bit录音
			audio.put("compress", "speex");
			params.put("audio", audio);
			
			JSONObject request = new JSONObject();
			request.put("coreType", coreType);
			// qType is sent only for open.eval, and align.eval sends refAudio in place of refText.
			if ("open.eval".equals(coreType)) {
				request.put("qType", qType);
			}	
			if ("align.eval".equals(coreType)) {
				request.put("refAudio", setting.getRefAudio());
			} else {
				request.put("refText", setting.getRefText());
			}
			// Always 1 here; the RecordSetting overload takes it from the setting.
			request.put("attachAudioUrl", 1);
			request.put("paragraph_need_word_score", setting.isNeedWordScoreInParagraph()?1:0);
			
			// Native requests carry the cached serial number, or "" if none was ever stored.
			if (SERVER_TYPE_NATIVE.equals(mCurrentEngine)) {
				String serialNumber = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("serialNumber", "");
				//离线版需上传serial_number
				params.put("serialNumber", serialNumber);
			}	
			params.put("request", request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "上传参数params===>" + params.toString());
	}
	/**
	 * 设置上传参数(含录音参数)
	 * @param recordSetting
	 */
	public void initParams(RecordSetting recordSetting) {
		params = new JSONObject();
		if (recordSetting.getCoreType() ==null || "".equals(recordSetting.getCoreType())) {
			Log.e(TAG, "coreType is required!");
			return;
		}
		
		try {
			params.put("coreProvideType", mCurrentEngine);
			//参入应用中的用户ID(应用自己的用户标识，可以传"")
			JSONObject app = new JSONObject();
			app.put("userId", EngineSetting.getInstance(mContext).getUserId());
			params.put("app", app);
			
			JSONObject audio = new JSONObject();
			audio.put("audioType", "wav");
			audio.put("sampleRate", recordSetting.getSampleRate());
			audio.put("channel", recordSetting.getChannel());
			audio.put("sampleBytes", 2); //16bit录音
			audio.put("compress", "speex");
			params.put("audio", audio);
			
			JSONObject request = new JSONObject();
			request.put("coreType", recordSetting.getCoreType());
			if ("open.eval".equals(recordSetting.getCoreType())) {
				request.put("qType", recordSetting.getqType());
				request.put("keywords", recordSetting.getKeywords());
			}	
			if ("align.eval".equals(recordSetting.getCoreType())) {
				request.put("refAudio", recordSetting.getRefAudio());
			} else {
				request.put("refText", recordSetting.getRefText());
			}
			request.put("getParam", recordSetting.isNeedRequestParamsInResult()?1:0);
			request.put("paragraph_need_word_score", recordSetting.isNeedWordScoreInParagraph()?1:0);
			request.put("attachAudioUrl", recordSetting.isNeedAttachAudioUrlInResult()?1:0);
			request.put("phoneme_output", recordSetting.isNeedPhonemeOutputInWord()?1:0);
			request.put("dict_type", recordSetting.getDict_type());
			request.put("scale", recordSetting.getScale());
			request.put("precision", recordSetting.getPrecision());
			request.put("slack", recordSetting.getSlack());
			request.put("agegroup", recordSetting.getAgegroup());
			// The lexicon string is parsed as JSON; an invalid string throws, the catch below
			// skips the remaining puts, and params is left without a request object.
			if (!TextUtils.isEmpty(recordSetting.getCustomized_lexicon())) {
				request.put("customized_lexicon", new JSONObject(recordSetting.getCustomized_lexicon()));
			}	
			request.put("mode", recordSetting.getMode());
			// Custom parameters are written last, so one keyed scale replaces the scale value set
			// above.
			if(recordSetting.getNewParams() != null && recordSetting.getNewParams().size() > 0){
				int paramsCount = recordSetting.getNewParams().size();
				for(int i = 0; i < paramsCount; i++){
					CustomParam param = (CustomParam) recordSetting.getNewParams().get(i);
					request.put(param.getKey(), param.getValue());
				}
			}
			params.put("request", request);
			
			if (SERVER_TYPE_NATIVE.equals(mCurrentEngine)) {
				String serialNumber = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("serialNumber", "");
				//离线版需上传serial_number
				params.put("serialNumber", serialNumber);
			}	
			params.put("soundIntensityEnable", recordSetting.isNeedSoundIntensity()?1:0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "上传参数params===>" + params.toString());
	}
	
	/**
	 * 设置默认录音保存路径
	 * @param recordSetting
	 * @param sessionBuffer
	 */
	private String getAudioPath(RecordSetting recordSetting, byte[] sessionBuffer){
		String audioPath = recordSetting.getAudioPath();
		if (TextUtils.isEmpty(audioPath)) {
			return AiUtil.getFilesDir(mContext).getPath() + 
					 "/record/" + new String(sessionBuffer).trim() + ".wav"; 
		} else {
			if (audioPath.endsWith(".wav")) {
				return audioPath.substring(0, audioPath.indexOf(".wav")) + "." + recordSetting.getAudioType();
			} else if (audioPath.endsWith(".mp3")) {
				return audioPath.substring(0, audioPath.indexOf(".mp3")) + "." + recordSetting.getAudioType();
			} else {
				return audioPath + "." + recordSetting.getAudioType();
			}
		}
	}
	/**
	 * 从引擎回调返回的json中读取评测结果，格式化之后显示
	 * @param results
	 * @param evalType
	 * @return
	 */
	public String setResult(String results, String evalType) {
		StringBuilder text = new StringBuilder();
		try {
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.has("result")) {
				JSONObject resultObj = jsonObject.getJSONObject("result");
				if (resultObj.has("overall")) {
					text.append("总    分: " + resultObj.getString("overall") + "\n");
				}
				if (resultObj.has("integrity")) {
					text.append("完整度: " + resultObj.getString("integrity") + "\n");
				}
				if (resultObj.has("recognition")) {
					text.append("识别结果: " + resultObj.getString("recognition") + "\n");
				}
				if (resultObj.has("confidence")) {
					text.append("匹配度: " + resultObj.getString("confidence") + "\n");
				}
				if (resultObj.has("fluency")) {
					text.append("流利度: " + resultObj.getString("fluency") + "\n");
				}
				if (resultObj.has("pronunciation")) {
					text.append("发音得分：" + resultObj.getString("pronunciation") + "\n");
				}
				if (resultObj.has("speed")) {
					text.append("语速：" + resultObj.getString("speed") + " 词/分\n");
				}
		
				// Sentence-end tone is shown only for sent.eval with an overall score above 0.
				if (resultObj.has("rear_tone") && evalType.equals("sent.eval") && resultObj.getInt("overall") > 0) {
					text.append("句末语调：" + resultObj.getString("rear_tone") + "\n");
				}
				// word.eval lists the phoneme scores of the first word only.
				if (evalType.equals("word.eval")) {
					text.append("音素得分：/");
					JSONArray wordsArray = resultObj.getJSONArray("words");
					JSONArray phonemesArray = wordsArray.getJSONObject(0).getJSONArray("phonemes");
					for(int i=0; i<phonemesArray.length();i++) {
						text.append(phonemesArray.getJSONObject(i).getString("phoneme") + ":" +
								phonemesArray.getJSONObject(i).getString("pronunciation") + " /");
					}
		
					text.append("\n");
				} else if (evalType.equals("sent.eval")) {
					text.append("单词得分：\n");
					JSONArray wordsArray = resultObj.getJSONArray("words");
					for(int i=0; i<wordsArray.length();i++) {
						// Punctuation is stripped from each word, and apostrophes are removed only
						// when one leads or trails, so 'don't' becomes dont while don't stays.
						String word = wordsArray.getJSONObject(i).getString("word").replaceAll("\\.|\\,|\\!|\\;|\\?|\"", "");
						if (word.startsWith("'") || word.endsWith("'")) {
							word = word.replace("'", "");
						}
						text.append(word + ": ");
						text.append(wordsArray.getJSONObject(i).getJSONObject("scores").getString("overall") + "  ");
					}
					text.append("\n");
				}
				results = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		text.append(results);
		return text.toString();
	}
	
	/**
	 * Engine callback: only JSON messages are handled. Text with both vad_status and
	 * sound_intensity posts both ints as CODE_RECORD_RECORDING; text with only sound_intensity
	 * posts vad_status 1 and the intensity truncated, so 37.8 becomes 37. Any other JSON is posted
	 * as CODE_RECORD_END. It always returns 0.
	 */
	private SkEgn.skegn_callback callback = new SkEgn.skegn_callback() {

		@Override
		public int run(byte[] id, int messageType, byte[] message,
				int messageSize) {
			if (messageType == SkEgn.SKEGN_MESSAGE_TYPE_JSON) {
				// Decodes only the first messageSize bytes and trims them before the key checks.
				String result = new String(message, 0, messageSize).trim();
				// Without an init there is no Handler, so every message is dropped.
				if (mHandler != null && result != null) {
					if (result.contains("vad_status") && result.contains("sound_intensity")){//同时包含vad_status和sound_intensity字段
						try {
							vadObj = new JSONObject(result);
							Message streamMessage = new Message();
							streamMessage.what = CODE_RECORD_RECORDING;
							Bundle streamObj = new Bundle();
							streamObj.putInt("vad_status", vadObj.getInt("vad_status"));
							streamObj.putInt("sound_intensity", vadObj.getInt("sound_intensity"));
							streamMessage.setData(streamObj);
							mHandler.sendMessage(streamMessage);
							Log.e(TAG, "vad_status===>" + vadObj.getInt("vad_status") + "; sound_intensity===>" + vadObj.getInt("sound_intensity"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (result.contains("sound_intensity")){//只包含sound_intensity字段
						try {
							vadObj = new JSONObject(result);
							Message streamMessage = new Message();
							streamMessage.what = CODE_RECORD_RECORDING;
							Bundle streamObj = new Bundle();
							streamObj.putInt("vad_status", 1);
							streamObj.putInt("sound_intensity", (int) vadObj.getDouble("sound_intensity"));
							streamMessage.setData(streamObj);
							mHandler.sendMessage(streamMessage);
							Log.e(TAG, "sound_intensity===>" + (int)vadObj.getDouble("sound_intensity"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Message msg = new Message();  
						msg.what = CODE_RECORD_END;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}

			}
			return 0;
		}
	};
	/**
	 * Holds the last parsed progress message; it is read only inside the callback.
	 */
	private JSONObject vadObj;
}
