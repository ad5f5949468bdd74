/*
 * Downloads test packages over HTTP, one background DownloadThread per test id, and resumes
 * partial downloads with a Range header from the stored byte position. Each record's position,
 * size and state are written through DbUtil as bytes arrive, and the main-thread handler pushes
 * changes to the registered observers. A network failure is retried after five seconds on Wi-Fi;
 * otherwise the record waits for a connectivity broadcast. A finished archive is unzipped on its
 * own thread, and its per-question files are cut out of a packed .dat file using offsets from a
 * decrypted .idx index. The test is then registered locally and its download record and archive
 * are deleted.
 */
package com.garbenor.activity.downloadmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;

import com.google.gson.Gson;
import com.garbenor.activity.test.TestActivity;
import com.garbenor.bean.SHLocalTestSection;
import com.garbenor.eventbus.MyTestChangeEvent;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ZipHelper;

import dao.user.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class DownloadManagerImpl extends DownloadManager {

	/**
	 * Failure codes travel in mFailed and in the handler message's arg2, and 0 means no failure;
	 * notifyDownloadListener calls onDownloadFail only for a non-zero code.
	 */
	private static final int FAIL_NET = 1;
	private static final int FAIL_SDCARD = 2;
	private static final int FAIL_DATABASE = 3;
	
	/**
	 * Records keyed by test id. The unzip thread removes entries through deleteDownload, so this
	 * map is also touched off the main thread.
	 */
	private final ConcurrentHashMap<String, DownloadInfo> mMapIdToDownloadInfo =
			new ConcurrentHashMap<String, DownloadInfo>();
	/**
	 * Holds at most one live thread per test id. Replacing or abandoning an entry clears the old
	 * thread's mDownloading flag, and that thread stops at its next read.
	 */
	private final HashMap<String, DownloadThread> mMapIdToThread = 
				new HashMap<String, DownloadManagerImpl.DownloadThread>();
	/**
	 * Records waiting for a network connection. Each key maps to itself, so the map works as a
	 * set.
	 */
	private final HashMap<DownloadInfo, DownloadInfo> mMapDownloadInfoWaitDownload =
				new HashMap<DownloadInfo, DownloadInfo>();
	
	/**
	 * Keeps registerReceiver and unregisterReceiver paired, so the receiver is registered at most
	 * once at a time.
	 */
	private boolean mWatchingNetwork = false;
	
	/**
	 * Gets the message each DownloadThread sends from its finally block: obj is the record and
	 * arg2 the failure code. It runs the resulting notification on the handler's thread.
	 */
	private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			DownloadInfo di = (DownloadInfo)msg.obj;
			notifyDownloadListener(di, msg.arg1 == 1,msg.arg2);
		}
	};
	
	/**
	 * Stored records are loaded here, so getAllDownloadInfo is filled before any download starts.
	 */
	protected DownloadManagerImpl(Context context) {
		super(context);
		
		loadPausedDownloadInfo();
	}

	@Override
	public DownloadInfo getDownloadInfo(String id) {
		// Reads the record from DbUtil, not from mMapIdToDownloadInfo.
		return DbUtil.getDownloadInfo(id);
	}

	@Override
	public void startDownload(String testId,String testName, String url,
			String section,String path,String type, String version) {
		// Only a stored state of 1 blocks a restart. Paused or failed records start again from a
		// new record.
		if(isDownloading(testId)){
			return;
		}
		DownloadInfo di = new DownloadInfo(null, testId, testName, url,type, 0L,null,path,version,section,1);
		mMapIdToDownloadInfo.put(di.getTestId(), di);
		
		// resume is false, so the thread inserts the record and takes the size from the response.
		DownloadThread dt = new DownloadThread(di,false);
		// If a thread was already mapped to this id, clearing its flag makes it stop writing at
		// its next loop check.
		DownloadThread old = mMapIdToThread.put(di.getTestId(), dt);
		if(old != null){
			old.mDownloading = false;
		}
		dt.start();
	}

	@Override
	public void resumeDownload(final String id) {
		DownloadInfo di = getDownloadInfo(id);
		if(di != null){
			// State 1 means a thread already runs for this id, so no second one is started.
			if(di.getState() == 1){
				return;
			}
			// State 1 is persisted before the thread starts, so isDownloading reports true at
			// once.
			di.setSpeed(0);
			di.setState(1);
			DbUtil.updateDownloadInfo(di);
			notifyDownloadInfoObserver();
			
			// resume is true, so the thread skips the insert and sends a Range header from the
			// stored pos.
			DownloadThread dt = new DownloadThread(di,true);
			DownloadThread old = mMapIdToThread.put(di.getTestId(), dt);
			if(old != null){
				old.mDownloading = false;
			}
			dt.start();
		}
	}

	@Override
	public void pauseDownload(String id) {
		DownloadInfo di = getDownloadInfo(id);
		if(di != null){
			di.setState(2);
			DbUtil.updateDownloadInfo(di);
			// Stops the thread after state 2 is stored, and also drops the record from the waiting
			// set.
			abandonDownload(di);
			notifyDownloadInfoObserver();
		}
	}

	@Override
	public void pauseAllDownload() {
		for(DownloadInfo di:getAllDownloadInfo()){
			DownloadThread dt = mMapIdToThread.get(di.getTestId());
			if(dt != null){
				dt.mDownloading = false;
				mMapIdToThread.remove(di.getTestId());
			}
			
			di.setState(2);
			DbUtil.updateDownloadInfo(di);
		}
		// Once every download is paused nothing waits for the network, so the waiting set is
		// emptied and the receiver is unregistered.
		mMapDownloadInfoWaitDownload.clear();
		abandonWatchNetwork();
		notifyDownloadInfoObserver();
	}

	@Override
	public void deleteDownload(String id) {
		DownloadInfo info = getDownloadInfo(id);
		if(info != null){
			// The thread is stopped before its row and file are deleted.
			abandonDownload(info);
			DbUtil.deleteDownloadInfo(id);
			FileUtil.deleteSDFile(info.getPath());
			
			mMapIdToDownloadInfo.remove(id);
			
			notifyDownloadInfoObserver();
		}
	}
	
	@Override
	public boolean isDownloading(String id) {
		DownloadInfo info = getDownloadInfo(id);
		if(info != null){
			return info.getState() == 1;
		}
		return false;
	}

	@Override
	public Collection<DownloadInfo> getAllDownloadInfo() {
		// A read-only view over the live map values, so later puts and removes show through it.
		return Collections.unmodifiableCollection(mMapIdToDownloadInfo.values());
	}

	@Override
	public void resumeAllDownload() {
		for(DownloadInfo di:getAllDownloadInfo()){
			int state = di.getState();
			// Only paused (2) and failed (5) records are resumed.
			if(state == 2 || state == 5){
				resumeDownload(di.getTestId());
			}
		}
	}

	private void loadPausedDownloadInfo(){
		for(DownloadInfo di:DbUtil.getDownloadInfo()){
			// At load time, a record whose pos has reached its size is marked state 8. That
			// includes size 0 with pos 0. A record left downloading by a killed process is paused (2).
			if(di.getSize() != null && di.getSize() <= di.getPos()){
				di.setState(8);
				DbUtil.updateDownloadInfo(di);
			}else if(di.getState() == 1){
				di.setState(2);
				DbUtil.updateDownloadInfo(di);
			}
			// A later record with the same test id replaces an earlier one in the map.
			mMapIdToDownloadInfo.put(di.getTestId(), di);
		}
	}
	
	private void notifyDownloadInfoObserver(){
		for(DownloadInfoObserver o:getAllDownloadInfoObserver()){
			o.onDownloadInfoChanged(Collections.unmodifiableCollection(mMapIdToDownloadInfo.values()));
		}
	}
	
	/**
	 * A nonzero pos adds a Range header: pos 4096 sends "bytes=4096-". Any exception returns null,
	 * and the caller's dereference of that null becomes a FAIL_NET report.
	 */
	private ConnectionWrapper establishConnection(String url,long pos){
		try{
			ConnectionWrapper cw = null;
			HttpGet httpGet = new HttpGet(new URI(url));
			if(pos != 0){
				httpGet.addHeader("Range", "bytes=" + pos + "-");
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, getConnectTimeout());
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_SO);
			cw = new ConnectionWrapper();
			cw.httpClient = httpClient;
			cw.httpResponse = httpClient.execute(httpGet);
			return cw;
		}catch(Exception e){
			LogUtil.e("口语无忧下载报错2" + e.toString());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The success flag is not read. Only failReason decides whether onDownloadFail runs, and the
	 * observers are refreshed either way.
	 */
	private void notifyDownloadListener(DownloadInfo di,boolean success,int failReason){
		if(failReason != 0){
			onDownloadFail(di, failReason);
		}
		notifyDownloadInfoObserver();
	}
	
	/**
	 * Only records still in state 1 are resumed. They are set to 5 first because resumeDownload
	 * returns at once for a stored state of 1.
	 */
	private void resumeAllWaitDownloadInfo(){
		Set<DownloadInfo> set = mMapDownloadInfoWaitDownload.keySet();
		for(DownloadInfo di:set){
			if(di.getState() == 1){
				di.setState(5);
				DbUtil.updateDownloadInfo(di);
				resumeDownload(di.getTestId());
			}
		}
		mMapDownloadInfoWaitDownload.clear();
	}
	
	protected void onDownloadFail(final DownloadInfo di,int reason){
		int oldState = di.getState();
		di.setSpeed(0);
		// A network failure changes nothing for a record whose state had already left 1, such as a
		// user pause. In every network case the method returns before the failure listeners run,
		// and only other reasons mark the record 5 and notify them.
		if(reason == FAIL_NET){
			if(oldState == 1){
				if(isWifiConnected(getContext())){//5秒后重新下载
					mHandler.postDelayed(new Runnable(){

						@Override
						public void run() {
							di.setState(5);
							DbUtil.updateDownloadInfo(di);
							resumeDownload(di.getTestId());
						}}
					, 5000);
				}else{//没有wifi，存起来等有wifi了再下载
					mMapDownloadInfoWaitDownload.put(di, di);
					requestWatchNetwork();
				}
			}
			return;
		}else{
			di.setState(5);
			DbUtil.updateDownloadInfo(di);
		}
		
		for(OnDownloadListener listener:getAllOnDownloadListener()){
			listener.onDownloadFailed(di);
		}
		notifyDownloadInfoObserver();
	}
	
	/**
	 * Coalesces progress refreshes. While a post for an id is pending, needNotify returns false
	 * for that id, so at most one refresh is queued; run clears the id on the handler's thread.
	 */
	private class NotifyRunnable implements Runnable {

		String mNotifyId;
		
		@Override
		public void run() {
			notifyDownloadInfoObserver();
			mNotifyId = null;
		}
		
		public void notify(String notifyId){
			mNotifyId = notifyId;
			mHandler.post(this);
		}
		
		public boolean needNotify(String notifyId){
			return notifyId == null || !notifyId.equals(mNotifyId);
		}
	}
	
	/**
	 * mFailed records the stage that went wrong, so the finally block in run can report it.
	 */
	private class DownloadThread extends Thread{
		
		/**
		 * volatile because other threads clear it to stop this thread.
		 */
		private volatile boolean mDownloading = true;
		private final DownloadInfo mDownloadInfo;
		private final boolean mResume;
		private int mFailed = 0;
		
		public DownloadThread(DownloadInfo di,boolean resume){
			mDownloadInfo = di;
			mResume = resume;
		}
		
		@Override
		public void run() {
			DownloadInfo di = mDownloadInfo;
			try{
				// Only a fresh download inserts its row. A resumed one already has it.
				if(!mResume){
					DbUtil.insertDownloadInfo(di);
					mHandler.post(new Runnable(){
	
						@Override
						public void run() {
							notifyDownloadInfoObserver();
						}});
				}
				
				ConnectionWrapper cw = establishConnection(di.getUrl(),di.getPos());
				try{
					if(DownloadManager.isResponseAvailable(cw.httpResponse)){
						if(!mResume || di.getSize() == null){
							// The total size is taken only on a fresh download, or a retry of one
							// that failed before it, since a ranged response reports just the
							// remaining bytes.
							long size = cw.httpResponse.getEntity().getContentLength();
							di.setSize(size);
							DbUtil.updateDownloadInfo(di);
							mHandler.post(new Runnable(){
	
								@Override
								public void run() {
									notifyDownloadInfoObserver();
								}});
						}
						// Cleared before doDownload, which sets its own storage-failure stage.
						mFailed = 0;
						doDownload(cw.httpResponse.getEntity().getContent(),di);
					}else{
						// A response that isn't available is reported as a network failure by the
						// finally block, without an exception.
						mFailed = FAIL_NET;
					}
				}finally{
					cw.httpClient.getConnectionManager().shutdown();
				}
			}catch(Exception e){
				LogUtil.e("口语无忧下载报错1" + e.toString());
				e.printStackTrace();
				// Keeps FAIL_SDCARD if doDownload set it before the exception. Otherwise the
				// failure counts as a network failure.
				if(mFailed == 0){
					mFailed = FAIL_NET;
				}
			}finally{
				// Always reports back through mHandler, even after an exception. arg1 is 1 unless
				// the download was stopped, and arg2 carries mFailed.
				mHandler.sendMessage(mHandler.obtainMessage(1,
						mDownloading ? 1 : 0,mFailed, di));
			}
		}
		
		private void doDownload(InputStream is,DownloadInfo di) throws Exception{
			RandomAccessFile ranFile = null;

			try {
				long pos = di.getPos();
				File updateFile = new File(di.getPath());
				if (!updateFile.exists()) {
					File parent = updateFile.getParentFile();
					if(!parent.exists()){
						parent.mkdirs();
					}
				} else {
					// A start from position 0 removes any old file, so stale bytes never mix with
					// the new download.
					if (pos == 0) {
						updateFile.delete();
					}
				}
				// Any exception while opening or sizing the file is reported as FAIL_SDCARD. The
				// flag is cleared once that stage succeeds. Mode "rwd" writes file content through
				// to the device on each write.
				mFailed = FAIL_SDCARD;
				ranFile = new RandomAccessFile(updateFile, "rwd");
				if (pos == 0) {
					// A fresh file is sized to the full length up front. A resumed one seeks to
					// pos, so the Range response bytes land after the bytes already written.
					ranFile.setLength(di.getSize());
				} else {
					ranFile.seek(pos);
				}
				mFailed = 0;

				String id = di.getTestId();
				int count = 0;
				final byte[] buffer = new byte[8192];
				int len = 0;
				long thisTime = 0;
				long lastTime = System.currentTimeMillis();
				
				NotifyRunnable notifyRunnable = new NotifyRunnable();
				while (mDownloading) {
					len = is.read(buffer);
					if(len == -1 ){
						break;
					}else{
						ranFile.write(buffer, 0, len);
						pos += len;
						int percentage = di.getPercentage();
						di.setPos(pos);
						// The position is stored after every chunk, so a killed process resumes
						// from the last written chunk.
						DbUtil.updateDownloadInfo(di);
						
						// Refreshes the observers only when the whole percentage changes and no
						// refresh for this id is queued.
						if(percentage != di.getPercentage() && notifyRunnable.needNotify(id)){
							notifyRunnable.notify(id);
						}

						thisTime = System.currentTimeMillis();
						count += len;
						if(thisTime - lastTime >= 3000){
							// Bytes per millisecond times 1000/1024 gives KB/s, with integer
							// division: 1,536,000 bytes over 3000 ms gives 1,536,000,000 /
							// 3,072,000 = 500.
							int speed = Math.round(count*1000/((thisTime-lastTime)*1024));
							if(speed < 0){
								speed = -speed;
							}
							di.setSpeed(speed);
							
							if (notifyRunnable.needNotify(id)){
								notifyRunnable.notify(id);
							}
							
							count = 0;
							lastTime = thisTime;
						}
					}
				}
				// Only a stream that ended normally is marked state 8 and extracted. A stop
				// through mDownloading leaves the state unchanged. The unzip is marked first, so a
				// list that sees state 8 doesn't start a second unzip of the same files.
				if(len == -1 ){
					unzipTest(di);
					di.setState(8);
					DbUtil.updateDownloadInfo(di);
				}
				// Speed is reset after both normal completion and a stop, so observers don't show
				// a stale rate.
				di.setSpeed(0);
			} finally{
				if (ranFile != null) {
					ranFile.close();
				}
			}
		}
	}
	
	private void abandonWatchNetwork(){
		if(mWatchingNetwork){
			mWatchingNetwork = false;
			getContext().unregisterReceiver(mBroadcastReceiver);
		}
	}
	
	private void requestWatchNetwork(){
		if(!mWatchingNetwork){
			mWatchingNetwork = true;
			getContext().registerReceiver(mBroadcastReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
	
	/**
	 * The first connected broadcast ends the watch. Wi-Fi, or mobile data with
	 * isDownloadContinueInGPRS true, resumes the waiting records; otherwise they are paused (2)
	 * and the set is cleared.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			Parcelable parcelable = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (null != parcelable) {
				NetworkInfo networkInfo = (NetworkInfo) parcelable;
				if (networkInfo.isConnected()) {
					abandonWatchNetwork();
					if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
						resumeAllWaitDownloadInfo();
					}else{
						if(isDownloadContinueInGPRS()){
							resumeAllWaitDownloadInfo();
						}else{
							for(DownloadInfo di:mMapDownloadInfoWaitDownload.keySet()){
								di.setState(2);
								DbUtil.updateDownloadInfo(di);
							}
							mMapDownloadInfoWaitDownload.clear();
							notifyDownloadInfoObserver();
						}
					}
				}
			}
		}
	};
	
	/**
	 * True only when storage is mounted and more than 1,048,576 bytes are free. The long cast
	 * comes before the multiply, so large block counts don't overflow int.
	 */
	private boolean externalStorageAvailable() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			StatFs mStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long size = (long) mStatFs.getAvailableBlocks() * mStatFs.getBlockSize();
			if (size > 1 * 1024 * 1024) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns true when the record was in the waiting set. The network watch ends once that set is
	 * empty.
	 */
	private boolean abandonDownload(DownloadInfo di){
		DownloadThread dt = mMapIdToThread.get(di.getTestId());
		if(dt != null){
			dt.mDownloading = false;
			mMapIdToThread.remove(di.getTestId());
		}
		di = mMapDownloadInfoWaitDownload.remove(di);
		if(mMapDownloadInfoWaitDownload.isEmpty()){
			abandonWatchNetwork();
		}
		return di != null;
	}
	
	private void unzipTest(final DownloadInfo di){
		// mMapUnZipIng keeps a second unzip of the same test from starting. The entry is removed
		// at the end whatever the outcome.
		if(TestActivity.mMapUnZipIng.containsKey(di.getTestId()))return;
		TestActivity.mMapUnZipIng.put(di.getTestId(),di.getTestId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String testName = di.getTestName();
				// The archive is unpacked into a folder named after the test, and the encrypted
				// .idx index there lists each section's files.
				if(ZipHelper.unZip(di.getPath(), FileUtil.getTestFolderPath(getContext()) + File.separator + testName)){
					//解压成功，写入test数据库，删除download_info
					String idxText = "";
					String testPath = FileUtil.getLocalTestPath(getContext(), testName);
					String index = testPath + File.separator + testName + ".idx";
					idxText = FileUtil.getTextString(index);

					try {
						String testJsonData = Encrypter.decryptByAES(idxText);
						JSONArray jsonArray = new JSONArray(testJsonData);
						Gson gson = new Gson();
						int testPlayTime = 0;
						// testPlayTime is the sum of every section's showTime. It is stored with
						// the local test.
						for (int m = 0; m < jsonArray.length(); m++) {//一个大题
							SHLocalTestSection sn = gson.fromJson(String.valueOf(jsonArray.getJSONObject(m)), SHLocalTestSection.class);
							LogUtil.e(String.valueOf(jsonArray.getJSONObject(m)));
							testPlayTime = testPlayTime+sn.getShowTime();
							List<SHLocalTestSection.StandardAnswerListBean> standardAnswerList = sn.getStandardAnswerList();
							List<SHLocalTestSection.DataListBean> dataList = sn.getDataList();
							for (SHLocalTestSection.DataListBean dataListBean : dataList){//一个大题下面的小题
								String fileName = dataListBean.getFileName();
								int length = dataListBean.getLength();//文件大小
								File testFile = resolveTestFile(testPath, fileName);
								// Only a missing file, or one whose length differs from the index,
								// is cut from .dat again, so a rerun skips files already right.
								if (!testFile.exists() || testFile.length()!=length){
									FileInputStream fin = new FileInputStream(testPath + File.separator+testName + ".dat");
									FileOutputStream out = new FileOutputStream(testFile);
									byte[] bs = new byte[1024];
									fin.skip(dataListBean.getBeginAddress());
									// Copies length bytes starting at beginAddress in .dat into
									// the target file. A read may return less than 1024 bytes (at
									// the end of .dat), so only the bytes read count: with length
									// 1500 and full reads, the second pass writes 1024 + (-548) = 476.
									while (length > 0) {
										int read = fin.read(bs);
										if (read == -1) {
											break;
										}
										length = length - read;
										if (length < 0) {
											out.write(bs, 0, read + length);
										} else {
											out.write(bs, 0, read);
										}
										out.flush();
									}

									out.close();
									fin.close();
								}
							}
							// The answer list may be null or empty; the data list is read without
							// such a check.
							if (standardAnswerList != null && standardAnswerList.size() > 0) {
								for (SHLocalTestSection.StandardAnswerListBean standardAnswer : standardAnswerList){//一个大题下面的小题
									String fileName = standardAnswer.getFileName();
									int length = standardAnswer.getLength();//文件大小
									File testFile = resolveTestFile(testPath, fileName);
									if (!testFile.exists() || testFile.length()!=length){
										FileInputStream fin = new FileInputStream(testPath + File.separator+testName + ".dat");
										FileOutputStream out = new FileOutputStream(testFile);
										byte[] bs = new byte[1024];
										fin.skip(standardAnswer.getBeginAddress());
										// Same slicing as for the data list.
										while (length > 0) {
											int read = fin.read(bs);
											if (read == -1) {
												break;
											}
											length = length - read;
											if (length < 0) {
												out.write(bs, 0, read + length);
											} else {
												out.write(bs, 0, read);
											}
											out.flush();
										}

										out.close();
										fin.close();
									}
								}
							}
						}
						// The local test is registered before deleteDownload removes the download
						// row, the archive file and the map entry.
						DbUtil.insertLocalTest(di.getTestId(),testName, FileUtil.getTestFolderPath(getContext()) + File.separator + testName,di.getType(),di.getVersion(),testPlayTime);
						deleteDownload(di.getTestId());
						EventBus.getDefault().post(new MyTestChangeEvent());
					}catch (Exception e){
						// Any failure reading the index or slicing files marks the test in
						// mMapUnZipFail, and the download record is kept.
						TestActivity.mMapUnZipFail.put(di.getTestId(),di.getTestId());
					}
				}else{
					TestActivity.mMapUnZipFail.put(di.getTestId(),di.getTestId());
				}
				TestActivity.mMapUnZipIng.remove(di.getTestId());
				// Posted after every outcome, so listeners see the unzip end whether it succeeded
				// or failed.
				EventBus.getDefault().post(new MyTestChangeEvent());
			}
		}).start();
	}

	/**
	 * Canonical paths resolve any ".." parts, and a name like "../x" that leaves testPath throws
	 * IOException. The trailing separator makes a base of "/t/a" reject "/t/ab/f".
	 */
	private static File resolveTestFile(String testPath, String fileName) throws IOException {
		File baseDir = new File(testPath).getCanonicalFile();
		File file = new File(testPath + File.separator + fileName).getCanonicalFile();
		String basePath = baseDir.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!file.getPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return file;
	}

	/**
	 * Keeps the client with its response so run can shut down the connection manager once the body
	 * has been read.
	 */
	private static class ConnectionWrapper {
		DefaultHttpClient httpClient;
		HttpResponse httpResponse;
	}
}
