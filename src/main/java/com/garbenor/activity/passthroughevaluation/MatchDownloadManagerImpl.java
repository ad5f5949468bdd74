/*
 * Downloads test archives over HTTP, one thread per test id, writing each into a file at its saved
 * path and resuming from the stored position with a Range request after a pause, failure or
 * restart. Every progress step is persisted through DbUtil, so the database row, not the in-memory
 * object, is what getDownloadInfo, isDownloading and resumeDownload read. A download thread
 * reports its outcome to a Handler bound to the creating thread's looper; there, network failures
 * are retried after five seconds on wifi or parked until a connectivity broadcast, and other
 * failures go to the listeners. When the stream ends, the file is unzipped on another thread, and
 * on success the test is recorded and its download entry and file are removed.
 */
package com.garbenor.activity.passthroughevaluation;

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

import com.garbenor.utils.DbUtil;
import com.garbenor.utils.FileUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.utils.ZipHelper;

import dao.user.MatchDownloadInfo;
import dao.user.MatchInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 多线程下载文件
 * 支持断点下载
 */

public class MatchDownloadManagerImpl extends MatchDownloadManager {
	
	/**
	 * Failure reasons carried in arg2 of the handler message; 0 means no failure and only
	 * refreshes observers.
	 */
	private static final int FAIL_NET = 1;
	private static final int FAIL_SDCARD = 2;
	private static final int FAIL_DATABASE = 3;

	protected MatchDownloadManagerImpl(Context context) {
		super(context);
		// Subclass field initializers run after super(context) returns and before this line, so
		// the maps used by the loader already exist here.
		loadPausedDownloadInfo();
	}
	
	/**
	 * Reads the row from the database each time, so the returned object can be a different
	 * instance from the one held in mMapIdToDownloadInfo.
	 */
	@Override
	public MatchDownloadInfo getDownloadInfo(String testId) {
		return DbUtil.getMatchDownloadInfo(testId);
	}

	/**
	 * The busy check uses the persisted state, so a test whose row says state 1 is not restarted
	 * even if no thread is running for it.
	 */
	@Override
	public void startDownload(String testId, String testName, String url,String ext,String ziTestPath) {
		if(isDownloading(testId)){
			// 正在下载则直接返回
			return;
		} else {
			// A new entry starts at position 0 with no size and state 1; its database row is
			// inserted later by the thread, because resume is false.
			MatchDownloadInfo downloadInfo = new MatchDownloadInfo(null, testId, testName, url, ziTestPath, 0l, null,ext,1);
			mMapIdToDownloadInfo.put(downloadInfo.getTestId(), downloadInfo);
			DownloadThread newThread = new DownloadThread(downloadInfo, false);
			// Replacing the map entry and clearing the old thread's flag makes that thread leave
			// its read loop after its current chunk, so at most one thread per id keeps writing.
			DownloadThread oldThread = mMapIdToThread.put(downloadInfo.getTestId(), newThread);
			if(oldThread != null){
				oldThread.mDownloading = false; 
				// 之前下载的停掉
			}
			newThread.start();
		}
	}
	
	@Override
	public void resumeDownload(final String testId) {
		final MatchDownloadInfo downloadInfo = getDownloadInfo(testId);
		if(downloadInfo != null){
			// State 1 means a thread is already meant to be running, so callers that retry must
			// first move the row to another state (see the 5 set before each retry).
			if(downloadInfo.getState() == 1){
				return;
			}
			downloadInfo.setSpeed(0);
			downloadInfo.setState(1);
			DbUtil.updateMatchDownloadInfo(downloadInfo);
			notifyDownloadInfoObserver();
			DownloadThread newThread = new DownloadThread(downloadInfo, true);
			DownloadThread oldThread = mMapIdToThread.put(downloadInfo.getTestId(), newThread);
			if(oldThread != null){
				oldThread.mDownloading = false; 
				// 之前下载的停掉
			}
			newThread.start();
		}
		
	}
	
	/**
	 * Only paused (2) and failed or retrying (5) entries are restarted; states such as 8 and 7 are
	 * left alone.
	 */
	@Override
	public void resumeAllDownload() {
		Collection<MatchDownloadInfo> downloadInfos = getAllDownloadInfo();
		for(MatchDownloadInfo downloadInfo : downloadInfos){
			int state = downloadInfo.getState();
			if(state == 2 
					|| state == 5){
				resumeDownload(downloadInfo.getTestId());
			}
		}
	}
	

	/**
	 * The state is saved before the thread is stopped, so the finishing thread's handler message
	 * sees state 2 and onDownloadFail schedules no network retry.
	 */
	@Override
	public void pauseDownload(String testId) {
		MatchDownloadInfo downloadInfo = getDownloadInfo(testId);
		if(downloadInfo != null){
			downloadInfo.setState(2);
			DbUtil.updateMatchDownloadInfo(downloadInfo);
			abandonDownload(downloadInfo);
			notifyDownloadInfoObserver();
		}
	}
	
	@Override
	public void pauseAllDownload() {
		for(MatchDownloadInfo downloadInfo : getAllDownloadInfo()){
			DownloadThread thread = mMapIdToThread.get(downloadInfo.getTestId());
			if(thread != null){
				thread.mDownloading = false;
				mMapIdToThread.remove(downloadInfo.getTestId());				
			}
			downloadInfo.setState(2);
			DbUtil.updateMatchDownloadInfo(downloadInfo);
		}
		// Dropping all waiting entries and the receiver means a later reconnect resumes nothing
		// until resumeAllDownload is called.
		mMapDownloadInfoWaitDownload.clear();
		abandonWatchNetwork();
		notifyDownloadInfoObserver();
	}
	
	@Override
	public void deleteDownload(String testId){
		MatchDownloadInfo downloadInfo = getDownloadInfo(testId);
		if(downloadInfo != null){
			// Removes the row, the file and the map entry, but does not touch a running thread for
			// the same id.
			DbUtil.deleteMatchDownloadInfo(testId);			
			FileUtil.deleteSDFile(downloadInfo.getPath());
			mMapIdToDownloadInfo.remove(testId);
			notifyDownloadInfoObserver();
		}
	}

	@Override
	public boolean isDownloading(String testId) {
		MatchDownloadInfo downloadInfo = getDownloadInfo(testId);
		if(downloadInfo != null){
			return downloadInfo.getState() == 1;
		}
		return false;
	}
	
	/**
	 * The view is backed by the concurrent map, so it reflects later puts and removes rather than
	 * being a snapshot.
	 */
	@Override
	public Collection<MatchDownloadInfo> getAllDownloadInfo() {
		return Collections.unmodifiableCollection(mMapIdToDownloadInfo.values());
	}
	
	/**
	 * In-memory list of all known downloads by test id, filled from the database at construction
	 * and by startDownload.
	 */
	private final ConcurrentHashMap<String, MatchDownloadInfo> mMapIdToDownloadInfo = 
			new ConcurrentHashMap<String, MatchDownloadInfo>();
	/**
	 * The thread currently assigned to each test id; a thread is stopped only through its
	 * mDownloading flag.
	 */
	private final HashMap<String, DownloadThread> mMapIdToThread = new HashMap<String, MatchDownloadManagerImpl.DownloadThread>();
	
	
	/**
	 * Runs once from the constructor to rebuild the in-memory list from saved rows.
	 */
	private void loadPausedDownloadInfo(){
		List<MatchDownloadInfo> downloadInfos = DbUtil.getMatchDownloadInfo();
		for(MatchDownloadInfo downloadInfo : downloadInfos){
			// A record whose saved position has reached its size is taken as fully downloaded and
			// put in state 8 (unzipping) on load; one left downloading by a killed process is paused (2).
			if(downloadInfo.getSize() != null && downloadInfo.getSize() <= downloadInfo.getPos()){
				downloadInfo.setState(8);
				DbUtil.updateMatchDownloadInfo(downloadInfo);
			}else if(downloadInfo.getState() == 1){
				downloadInfo.setState(2);
				DbUtil.updateMatchDownloadInfo(downloadInfo);
			}
			mMapIdToDownloadInfo.put(downloadInfo.getTestId(), downloadInfo);
		}
	}
	
	/**
	 * Every observer gets the same live read-only view of all entries, not just the one that
	 * changed.
	 */
	private void notifyDownloadInfoObserver(){
		for(final DownloadInfoObserver observer : getAllDownloadInfoObserver()){
			observer.onDownloadInfoChanged(Collections.unmodifiableCollection(mMapIdToDownloadInfo.values()));
		}
	}
	
	/**
	 * Keeps the client with its response so the caller can shut down the client's connection
	 * manager after reading the body.
	 */
	private static class ConnectionWrapper{
		DefaultHttpClient httpClient;
		HttpResponse httpResponse;
	}
	
	/**
	 * Any exception, from a malformed URL to a timeout, ends up as null, which the thread records
	 * as FAIL_NET.
	 */
	private ConnectionWrapper establishConnection(String url,long start){
		try {
			HttpGet httpGet = new HttpGet(new URI(url));
			// A nonzero start asks only for the rest of the file, e.g. start 4096 sends
			// "bytes=4096-"; position 0 sends no Range header and gets the whole body.
			if(start != 0){
				httpGet.addHeader("Range", "bytes="+start+"-");
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParameters = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SO);
			ConnectionWrapper cw = new ConnectionWrapper();
			cw.httpClient = httpClient;
			cw.httpResponse = httpClient.execute(httpGet);
			return cw;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Created with no looper argument, so messages run on the thread that constructed the manager;
	 * arg1 is the still-downloading flag, arg2 the failure reason, obj the entry.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			MatchDownloadInfo downloadInfo = (MatchDownloadInfo) msg.obj;
			notifyDownloadListener(downloadInfo, msg.arg1 == 1, msg.arg2);
		};
	};
	
	/**
	 * The downloading flag is received but not used; only a nonzero reason triggers failure
	 * handling before observers are refreshed.
	 */
	private void notifyDownloadListener(final MatchDownloadInfo downloadInfo,boolean downloading,int failedReason){
		if(failedReason != 0) {
			onDownloadFail(downloadInfo, failedReason);
		}
		notifyDownloadInfoObserver();
	}
	/**
	 * Each still-active entry is moved to 5 before resumeDownload, because resumeDownload returns
	 * early for state 1; entries paused meanwhile are skipped.
	 */
	private void resumeAllWaitDownloadInfo(){
		for(MatchDownloadInfo downloadInfo : mMapDownloadInfoWaitDownload.keySet()){
			if(downloadInfo.getState() == 1){
				downloadInfo.setState(5);
				DbUtil.updateMatchDownloadInfo(downloadInfo);
				resumeDownload(downloadInfo.getTestId());
			}
		}
		mMapDownloadInfoWaitDownload.clear();
	}
	
	/**
	 * Runs on the handler's thread; the state read here is the download thread's own object, so a
	 * pause made through another instance may not be seen.
	 */
	protected void onDownloadFail(final MatchDownloadInfo downloadInfo,int failedReason){
		int state = downloadInfo.getState();
		downloadInfo.setSpeed(0);
		// A network failure is retried only if the entry is still in state 1; a paused or replaced
		// download just gets its speed reset.
		if(failedReason == FAIL_NET){
			if(state == 1){
				// Example: on wifi the retry runs 5000 ms later, setting state 5 so that
				// resumeDownload does not return early on state 1.
				if(isWifiConnected(getContext())){ // wifi环境，延迟下载
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							downloadInfo.setState(5);
							DbUtil.updateMatchDownloadInfo(downloadInfo);
							resumeDownload(downloadInfo.getTestId());
						}
					}, 5000);
				} else {
					// Off wifi the entry waits, keyed by the object itself, until the receiver
					// sees a connected network.
					mMapDownloadInfoWaitDownload.put(downloadInfo, downloadInfo);
					requestWatchNetwork();
				}
			}
		} else {
			// Storage or other failures are final until a resume: the entry goes to 5 and each
			// OnDownloadListener is told.
			downloadInfo.setState(5);
			DbUtil.updateMatchDownloadInfo(downloadInfo);
			for(final OnDownloadListener listener : getAllOnDownloadListener()){
				listener.onDownloadFailed(downloadInfo);
			}
			notifyDownloadInfoObserver();
		}
	}
	
	/**
	 * 下载线程
	 */
	private class DownloadThread extends Thread{
		private final MatchDownloadInfo mDownloadInfo;
		/**
		 * Written by other threads to stop this one; volatile so the read loop sees the change at
		 * its next check.
		 */
		private volatile boolean mDownloading = true;
		private final boolean mResume;
		/**
		 * Stays 0 on success or a requested stop; set to FAIL_NET or FAIL_SDCARD when something
		 * goes wrong.
		 */
		private int mFailed = 0;

		public DownloadThread(MatchDownloadInfo downloadInfo,boolean resume){
			mDownloadInfo = downloadInfo;
			mResume = resume;
		}
		
		@Override
		public void run() {
			final MatchDownloadInfo downloadInfo = mDownloadInfo;
			try{
				// Only a fresh start inserts the row; a resumed download already has one.
				if(!mResume){
					DbUtil.insertMatchDownloadInfo(downloadInfo);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							notifyDownloadInfoObserver();
						}
					});
				}
				ConnectionWrapper cw = establishConnection(downloadInfo.getUrl(), downloadInfo.getPos());
				if(cw == null){
					mFailed = FAIL_NET;
					return;
				}
				try{
					if(isResponseAvailable(cw.httpResponse)){
						if(!mResume || downloadInfo.getSize() == null){
							// Size is taken from the response only on a fresh start, or a retry of
							// one that failed before it, since a ranged response reports just the
							// remaining length.
							downloadInfo.setSize(cw.httpResponse.getEntity().getContentLength());
							DbUtil.updateMatchDownloadInfo(downloadInfo);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									notifyDownloadInfoObserver();
								}
							});
						}
						// Reset before reading so that a stop or a clean end reports no failure.
						mFailed = 0;
						InputStream is = cw.httpResponse.getEntity().getContent();
						
						doDownload(is, downloadInfo);
					}else{
						mFailed = FAIL_NET;
					}
				}finally{
					cw.httpClient.getConnectionManager().shutdown();
				}
			}catch(Exception e){
				e.printStackTrace();
				// An exception during the read is blamed on storage only when external storage is
				// unmounted or has 1 MiB or less free.
				mFailed = externalStorageAvailable() ? FAIL_NET : FAIL_SDCARD;
			}finally{
				// what is always FAIL_NET and is ignored by the handler; arg1 is 1 unless the
				// download was stopped and arg2 carries mFailed as the failure reason, where 0 only
				// refreshes observers.
				mHandler.sendMessage(mHandler.obtainMessage(FAIL_NET, mDownloading ? 1 : 0,mFailed, downloadInfo));
			}
		}
		
		/**
		 * Writes the stream into the file from the saved position and saves the position after
		 * every chunk, so a later resume continues where the last written chunk ended.
		 */
		private void doDownload(InputStream is,MatchDownloadInfo downloadInfo)throws Exception{
			RandomAccessFile raf = null;
			try{
				long pos = downloadInfo.getPos();
				
				File file = new File(downloadInfo.getPath());
				// A new file gets its parent folders; an existing file at position 0 is stale and
				// is deleted first.
				if(!file.exists()){
					File parentFile = file.getParentFile();
					if(!parentFile.exists()){
						parentFile.mkdirs();
					}
				}else if(pos == 0){
					file.delete();
				}
				// Mode "rwd" writes each chunk's content to the device before the position is
				// saved, so the saved position does not run ahead of the data.
				raf = new RandomAccessFile(file, "rwd");
				// A fresh download reserves the full reported size up front; a resumed one seeks
				// to the saved offset and overwrites from there.
				if(pos == 0){
					raf.setLength(downloadInfo.getSize());
				}else{
					raf.seek(pos);
				}
				String id = downloadInfo.getTestId();
				byte[] buffer = new byte[8192];
				long lastNotifyTime = System.currentTimeMillis();
				long diffTime;
				long diffSize = 0;
				NotifyRunnable notifyRun = new NotifyRunnable();
				// The loop ends on a stop request or at end of stream; only end of stream marks
				// the entry 8 and starts unzipping.
				for(;mDownloading;){					
					int n = is.read(buffer);
					if(n == -1){
						// 下载完成了
						// 更改当前状态为解压中
						downloadInfo.setState(8);
						DbUtil.updateMatchDownloadInfo(downloadInfo);
						// 开始解压文件
						unzipTest(downloadInfo);
						break;
					}
					raf.write(buffer, 0, n);
					pos += n;
					int oldPercentage = downloadInfo.getPercentage();
					downloadInfo.setPos(pos);
					// One database update per read, at most 8192 bytes, which is also the furthest
					// a resume can fall behind.
					DbUtil.updateMatchDownloadInfo(downloadInfo);
					// A percentage change notifies observers only if no earlier notification for
					// this id is still queued on the handler.
					if(oldPercentage != downloadInfo.getPercentage() && notifyRun.needNotify(id)){
						notifyRun.notify(id);
					}
					long currentTime = System.currentTimeMillis();
					diffSize += n;
					diffTime = currentTime - lastNotifyTime;
					if(diffTime >= 3000){						
						// Speed in KB/s over the last window of at least 3000 ms, e.g. 1,536,000
						// bytes in 3000 ms gives 1,536,000,000 / 3,072,000 = 500.
						int speed = (int) (Math.round(diffSize * 1000 / (1024 * diffTime)));
						if(speed < 0){
							speed = -speed;
						}
						downloadInfo.setSpeed(speed);
						if(notifyRun.needNotify(id)){
							notifyRun.notify(id);
						}
						lastNotifyTime = currentTime;
						diffSize = 0;
					}
				}	
				// Reached after a stop or after completion, so a stopped download shows no
				// leftover speed.
				downloadInfo.setSpeed(0);
			}finally{
				if(raf != null){
					raf.close();
				}
			}
		}
			
	}
	/**
	 * Collapses bursts of progress updates into one queued observer refresh per download loop.
	 */
	private class NotifyRunnable implements Runnable{

		String mNotifyId;
		
		@Override
		public void run() {
			notifyDownloadInfoObserver();
			mNotifyId = null;
		}
		
		public void notify(String id){
			mNotifyId = id;
			mHandler.post(this);
		}
		
		/**
		 * True when nothing for this id is queued: run() clears mNotifyId, so after a post,
		 * further calls return false until the handler has run it.
		 */
		public boolean needNotify(String id){
			return id == null || !id.equals(mNotifyId);
		}
	}
	
	
	private boolean externalStorageAvailable() {
		boolean state = false;
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Requires more than 1 MiB free, e.g. 256 free blocks of 4096 bytes is exactly
			// 1,048,576 and fails, while 257 passes.
			if (availableBlocks * blockSize > 1024 * 1024) {
				state = true;
			}
		}
		return state;
	}
	
	/**
	 * Used as a set of entries that failed on the network off wifi and wait for connectivity;
	 * filled only in onDownloadFail.
	 */
	private final HashMap<MatchDownloadInfo, MatchDownloadInfo> mMapDownloadInfoWaitDownload = 
			new HashMap<MatchDownloadInfo, MatchDownloadInfo>();
	
	/**
	 * Keeps register and unregister paired, so the receiver is registered at most once and is not
	 * unregistered when it is not registered.
	 */
	private boolean mWatchingNetwork = false;
	
	/**
	 * Disconnect broadcasts are ignored, so watching continues until some network connects.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Parcelable parcelable = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if(parcelable != null){
				NetworkInfo info = (NetworkInfo)parcelable;
				if(info.isConnected()){
					// Watching stops on the first connected network, whichever way the waiting
					// entries are then handled.
					abandonWatchNetwork();
					// 已连接
					if(info.getType() == ConnectivityManager.TYPE_WIFI
							|| isDownloadContinueInGPRS()){
						resumeAllWaitDownloadInfo();
					}else{
						// On a mobile network without permission to continue, waiting entries
						// become paused (2) and must be resumed by the user.
						for(MatchDownloadInfo downloadInfo : mMapDownloadInfoWaitDownload.keySet()){
							downloadInfo.setState(2);
							DbUtil.updateMatchDownloadInfo(downloadInfo);
						}
						mMapDownloadInfoWaitDownload.clear();
						notifyDownloadInfoObserver();
					}
				}
			}
		}
	};
	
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
	 * Stops the id's thread and takes the entry out of the waiting set, dropping the receiver once
	 * nothing waits; returns whether it was waiting.
	 */
	private boolean abandonDownload(MatchDownloadInfo downloadInfo){
		DownloadThread thread = mMapIdToThread.get(downloadInfo.getTestId());
		if(thread != null){
			thread.mDownloading = false;
			mMapIdToThread.remove(downloadInfo.getTestId());
		}
		MatchDownloadInfo info = mMapDownloadInfoWaitDownload.remove(downloadInfo);
		if(mMapDownloadInfoWaitDownload.isEmpty()){
			abandonWatchNetwork();
		}
		return info != null;
	}
	
	// 试题解压，解压成功之后删除zip包，解压失败时进行提示并记录
	private void unzipTest(final MatchDownloadInfo downloadInfo) {
		// 先获取当前试题的状态是否已经开始解压
		if(PassThroughEvaluationListActivity.mMapUnZipIng.containsKey(downloadInfo.getTestId())) {
			// 已经正在解压，那么直接返回
			return;
		}
		// 没有开始解压，那么将其添加到解压列表中
		PassThroughEvaluationListActivity.mMapUnZipIng.put(downloadInfo.getTestId(), downloadInfo.getTestId());
		// Unzipping runs on its own thread, so the download thread can end and post its message
		// without waiting for extraction.
		Thread unZipTest = new Thread(new Runnable() {
			public void run() {
				// 先获取当前试题的解压后的文件夹名称
				String testName = downloadInfo.getTestName();
				// 开始解压
				if(ZipHelper.unZip(downloadInfo.getPath(), FileUtil.getMatchPath(getContext(), testName))) {
					// 解压成功，那么将当前试题插入到数据库中
					MatchInfo mi = new MatchInfo(null, downloadInfo.getTestId(), downloadInfo.getTestName(), null, null);
					// The extracted test is recorded before deleteDownload removes its download
					// row, zip file and list entry.
					DbUtil.insertMatchInfo(mi);
					// 将当前的压缩包删除掉
					deleteDownload(downloadInfo.getTestId());
				} else {
					// 解压失败
					LogUtil.e("试题解压失败");
					// 将状态更改为解压失败
					MatchDownloadInfo failedInfo = new MatchDownloadInfo(downloadInfo.get_id(), downloadInfo.getTestId(), downloadInfo.getTestName(), downloadInfo.getUrl(), downloadInfo.getPath(), downloadInfo.getPos(), 
							downloadInfo.getSize(), downloadInfo.getExt(), 7);
					// The failure state 7 is written through a new object with the same row id and
					// fields, so the row keeps its position and size.
					DbUtil.updateMatchDownloadInfo(failedInfo);
					ToastUtils.showShortToast("试题解压失败");
					PassThroughEvaluationListActivity.mMapUnZipFail.put(downloadInfo.getTestId(), downloadInfo.getTestId());
				}
				// 解压结束，从解压中列表移除
				PassThroughEvaluationListActivity.mMapUnZipIng.remove(downloadInfo.getTestId());
			}
		});
		// The id stays in mMapUnZipIng until the thread ends, which blocks a second unzip of the
		// same test meanwhile.
		unZipTest.start();
	}

}
