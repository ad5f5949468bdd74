/*
 * Downloads course archives over HTTP, one DownloadThread per testId, and writes each into a
 * RandomAccessFile. Progress is saved through DbUtil after every buffer, and records stay in
 * mMapIdToDownloadInfo, which is loaded from the database at construction. Each thread ends by
 * sending a message to mHandler, which runs failure handling and observer updates on the handler's
 * thread. On a network failure the download is retried after 5 seconds on Wi-Fi; otherwise it
 * waits in mMapDownloadInfoWaitDownload while a connectivity receiver is registered. A finished
 * file has its MD5 checked and is unzipped on a worker thread, after which its download record is
 * replaced by a CourseInfo.
 */
package com.garbenor.activity.dailylearning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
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

import dao.user.CourseDownloadInfo;
import dao.user.CourseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.security.MessageDigest;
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

public class CourseDownloadManagerImpl extends CourseDownloadManager{

	/**
	 * Failure codes travel as arg2 of the handler message and reach onDownloadFail; 0 means no
	 * failure.
	 */
	private static final int FAIL_NET = 1;
	private static final int FAIL_SDCARD = 2;
	private static final int FAIL_DATABASE = 3;
	
	/**
	 * Records keyed by testId; deleteDownload can remove entries from the unzip worker thread
	 * while other threads read the values.
	 */
	private final ConcurrentHashMap<String, CourseDownloadInfo> mMapIdToDownloadInfo = new ConcurrentHashMap<String, CourseDownloadInfo>();
	/**
	 * At most one live thread per testId: a replaced or removed thread is stopped by clearing its
	 * mDownloading flag.
	 */
	private final HashMap<String, DownloadThread> mMapIdToThread = new HashMap<String, DownloadThread>();
	/**
	 * Used as a set of records whose download failed on the network while off Wi-Fi; the
	 * connectivity receiver drains it.
	 */
	private final HashMap<CourseDownloadInfo,CourseDownloadInfo> mMapDownloadInfoWaitDownload = 
			new HashMap<CourseDownloadInfo,CourseDownloadInfo>();
	
	/**
	 * Keeps register and unregister of mBroadcastReceiver paired, because unregistering a receiver
	 * that is not registered throws IllegalArgumentException.
	 */
	private boolean mWatchingNetwork = false;
	/**
	 * Bound to the looper of the constructing thread; messages carry the record in obj, the
	 * thread's mDownloading flag as arg1 (1 or 0) and a failure code as arg2.
	 */
	private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			final CourseDownloadInfo courseDownloadInfo = (CourseDownloadInfo) msg.obj;
			final boolean downloading = msg.arg1 == 1;
			notifyDownloadListener(courseDownloadInfo, downloading, msg.arg2);
		}
		
	};
	/**
	 * On a connected network it stops watching. Waiting records resume on Wi-Fi, or on other
	 * networks when isDownloadContinueInGPRS allows it; otherwise they are saved in state 2 and
	 * dropped from the wait set.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			final Parcelable parcelableExtra = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				final NetworkInfo networkInfo = (NetworkInfo)parcelableExtra;
				final State state = networkInfo.getState();
				final boolean isConnected = state == State.CONNECTED;
				if (isConnected) {
					abandonWatchNetwork();
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
						resumeAllWaitDownloadInfo();
					}else{
						if(isDownloadContinueInGPRS()){
							resumeAllWaitDownloadInfo();
						}else{
							for (CourseDownloadInfo cdi: mMapDownloadInfoWaitDownload.keySet()) {
								cdi.setState(2);
								DbUtil.updateCourseDownloadInfo(cdi);
							}
							mMapDownloadInfoWaitDownload.clear();
							notifyDownloadInfoObserver();
						}
					}
				}
			}
		}
		
	};
	
	protected CourseDownloadManagerImpl(Context context) {
		super(context);
		loadPausedDownloadInfo();
	}
	
	@Override
	public CourseDownloadInfo getDownloadInfo(String testId) {
		return DbUtil.getCourseDownloadInfo(testId);
	}

	/**
	 * Does nothing if the stored record is already in state 1. The new record starts at pos 0 with
	 * no size and keeps md5 in the field later read by getExt. The thread itself inserts the
	 * record into the database, since resume is false.
	 */
	@Override
	public void startDownload(String testId, String testName,
			String url, String md5, String path) {
		if(isDownloading(testId)){
			return;
		}
		final CourseDownloadInfo courseDownloadInfo = new CourseDownloadInfo(null, testId, testName, url,path,
				Long.valueOf(0), null, md5, 1);
		mMapIdToDownloadInfo.put(courseDownloadInfo.getTestId(), courseDownloadInfo);
		final DownloadThread downloadThread = new DownloadThread(
				courseDownloadInfo, false);
		final DownloadThread preDownloadThread = mMapIdToThread
				.put(courseDownloadInfo.getTestId(), downloadThread);
		if (null != preDownloadThread) {
			preDownloadThread.mDownloading = false;
		}
		downloadThread.start();
	}

	/**
	 * Runs only when the stored state is not 1. State 1 is saved before the thread starts, and
	 * resume=true makes the thread skip the insert and request the bytes from the saved pos on.
	 */
	@Override
	public void resumeDownload(String testId) {
		final CourseDownloadInfo courseDownloadInfo = getDownloadInfo(testId);
		if (null != courseDownloadInfo) {

			final int state = courseDownloadInfo.getState();
			if (state != 1) {
				courseDownloadInfo.setSpeed(0);
				courseDownloadInfo.setState(1);
				DbUtil.updateCourseDownloadInfo(courseDownloadInfo);
				notifyDownloadInfoObserver();
				final DownloadThread downloadThread = new DownloadThread(
						courseDownloadInfo, true);
				final DownloadThread preDownloadThread = mMapIdToThread.put(
						courseDownloadInfo.getTestId(), downloadThread);
				if (null != preDownloadThread) {
					preDownloadThread.mDownloading = false;
				}
				downloadThread.start();
			}
		}
	}

	/**
	 * Only records in state 2 or 5 are restarted; each goes through resumeDownload's own state
	 * check.
	 */
	@Override
	public void resumeAllDownload() {
		final Collection<CourseDownloadInfo> downloadInfos = getAllDownloadInfo();
		for (CourseDownloadInfo courseDownloadInfo : downloadInfos) {
			final int state = courseDownloadInfo.getState();
			if (state == 2 || state == 5) {
				resumeDownload(courseDownloadInfo.getTestId());
			}
		}
	}

	/**
	 * Saves state 2 first, then stops the thread and removes any wait-set entry, so a later
	 * resumeAllDownload will pick the record up.
	 */
	@Override
	public void pauseDownload(String testId) {
		final CourseDownloadInfo courseDownloadInfo = getDownloadInfo(testId);
		if (null != courseDownloadInfo) {
			courseDownloadInfo.setState(2);
			DbUtil.updateCourseDownloadInfo(courseDownloadInfo);
			abandonDownload(courseDownloadInfo);
			notifyDownloadInfoObserver();
		}
	}

	/**
	 * Stops every running thread, saves every record as state 2 and drops all waiting records
	 * together with the network receiver.
	 */
	@Override
	public void pauseAllDownload() {
		final Collection<CourseDownloadInfo> downloadInfos = getAllDownloadInfo();
		for (CourseDownloadInfo courseDownloadInfo : downloadInfos) {
			final DownloadThread downloadThread = mMapIdToThread.get(courseDownloadInfo.getTestId());
			if (null != downloadThread){
				downloadThread.mDownloading = false;
				mMapIdToThread.remove(courseDownloadInfo.getTestId());
			}
			courseDownloadInfo.setState(2);
			DbUtil.updateCourseDownloadInfo(courseDownloadInfo);
		}
		mMapDownloadInfoWaitDownload.clear();
		abandonWatchNetwork();
		notifyDownloadInfoObserver();
	}

	/**
	 * Removes the database row, the downloaded file and the in-memory record; unzipTest also calls
	 * this after a successful unzip.
	 */
	@Override
	public void deleteDownload(String testId) {
		final CourseDownloadInfo courseDownloadInfo = getDownloadInfo(testId);
		if (null != courseDownloadInfo) {
			DbUtil.deleteCourseDownloadInfo(testId);
			FileUtil.deleteSDFile(courseDownloadInfo.getPath());
			mMapIdToDownloadInfo.remove(testId);
			notifyDownloadInfoObserver();
		}
	}

	/**
	 * Reads the database, not the in-memory map, so only the saved state decides.
	 */
	@Override
	public boolean isDownloading(String testId) {
		final CourseDownloadInfo courseDownloadInfo = getDownloadInfo(testId);
		if(null != courseDownloadInfo){
			return courseDownloadInfo.getState() == 1;
		}else{
			return false;
		}
	}

	@Override
	public Collection<CourseDownloadInfo> getAllDownloadInfo() {
		return Collections.unmodifiableCollection(mMapIdToDownloadInfo.values());
	}
	
	/**
	 * A record whose known size is at most its saved pos (e.g. size 1000, pos 1000) is marked
	 * state 8. One left in state 1 has no thread after a restart, so it becomes state 2 and
	 * resumeAllDownload can restart it.
	 */
	private void loadPausedDownloadInfo() {
		final List<CourseDownloadInfo> downloadInfos = DbUtil.getCourseDownloadInfo();
		for (CourseDownloadInfo courseDownloadInfo : downloadInfos) {
			if(courseDownloadInfo.getSize() != null && courseDownloadInfo.getSize()<=courseDownloadInfo.getPos())
			{
				courseDownloadInfo.setState(8);
				DbUtil.updateCourseDownloadInfo(courseDownloadInfo);
			}
			else if (courseDownloadInfo.getState() == 1)
			{
				courseDownloadInfo.setState(2);
				DbUtil.updateCourseDownloadInfo(courseDownloadInfo);
			}
			mMapIdToDownloadInfo.put(courseDownloadInfo.getTestId(),
					courseDownloadInfo);
		}
	}
	
	/**
	 * Every observer gets a read-only view of the live map values rather than a copy.
	 */
	private void notifyDownloadInfoObserver() {
		for (CourseDownloadManager.DownloadInfoObserver observer: getAllDownloadInfoObserver()) {
			observer.onDownloadInfoChanged(Collections.unmodifiableCollection(mMapIdToDownloadInfo.values()));
		}
	}
	
	private static class ConnectionWrapper{
		HttpResponse httpResponse;
		DefaultHttpClient httpClient;
	}
	/**
	 * A nonzero pos adds a Range header, e.g. pos 4096 gives "bytes=4096-", so the server sends
	 * only the remainder. Any exception returns null, which run reports as FAIL_NET.
	 */
	private ConnectionWrapper establishConnection(String url, long pos) {
		try {
			final HttpGet httpGet = new HttpGet(new URI(url));
			if (pos != 0) {
				httpGet.addHeader("Range", "bytes=" + pos + "-");
			}
			final DefaultHttpClient httpClient = new DefaultHttpClient();
			final HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, getConnectTimeout());
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SO);
			final ConnectionWrapper connectionWrapper = new ConnectionWrapper();
			connectionWrapper.httpClient = httpClient;
			connectionWrapper.httpResponse = httpClient.execute(httpGet);
			return connectionWrapper;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * mDownloading is volatile so a flag cleared on another thread ends the read loop after the
	 * current buffer. mFailed holds the code reported when run finishes.
	 */
	private class DownloadThread extends Thread {

		private final CourseDownloadInfo mDownloadInfo;
		private volatile boolean mDownloading = true;
		private final boolean mResume;
		private int mFailed = 0;

		public DownloadThread(CourseDownloadInfo courseDownloadInfo,
				boolean resume) {
			mDownloadInfo = courseDownloadInfo;
			mResume = resume;
		}

		/**
		 * Inserts the record on a fresh start, connects, saves the size when needed and streams
		 * the body. The outer finally always sends one message, so observers refresh on success as
		 * well as on failure.
		 */
		@Override
		public void run() {
			final CourseDownloadInfo downloadInfo = mDownloadInfo;
			try {
				if (!mResume) {
					DbUtil.insertCourseDownloadInfo(downloadInfo);
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							notifyDownloadInfoObserver();
						}
					});
				}
				final ConnectionWrapper clientWrapper = establishConnection(
						downloadInfo.getUrl(), downloadInfo.getPos());
				if (null == clientWrapper) {
					mFailed = FAIL_NET;
					return;
				}
				try {
					if (isResponseAvailable(clientWrapper.httpResponse)) {
						if (!mResume || downloadInfo.getSize() == null)
						{
							// The content length is stored only on a fresh start, or a retry of one
							// that failed before it. A resumed request carries a Range header, so
							// its length would be just the remainder.
							final long size = clientWrapper.httpResponse.getEntity().getContentLength();
							downloadInfo.setSize(size);
							DbUtil.updateCourseDownloadInfo(downloadInfo);
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									notifyDownloadInfoObserver();
								}
							});
						}
						mFailed = 0;
						doDownload(clientWrapper.httpResponse.getEntity()
								.getContent(), downloadInfo);
					} else {
						mFailed = FAIL_NET;
					}
				} finally {
					// Releases the connection whether doDownload returned or threw.
					clientWrapper.httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception becomes FAIL_SDCARD when external storage is not mounted or has no
				// more than 1 MiB free, otherwise FAIL_NET.
				mFailed = externalStorageAvailable() ? FAIL_NET : FAIL_SDCARD;
			} finally {
				final Message message = mHandler.obtainMessage(
						1, mDownloading ? 1 : 0, mFailed, downloadInfo);
				mHandler.sendMessage(message);
			}
		}

		/**
		 * With pos 0 any old file is deleted and the new one is pre-sized to the reported length;
		 * otherwise writing continues at pos. Mode "rwd" writes content synchronously to the
		 * device.
		 */
		private void doDownload(InputStream inputStream,
				CourseDownloadInfo downloadInfo) throws Exception {

			long pos = downloadInfo.getPos();
			long startTime = System.currentTimeMillis();
			int readTotal = 0;
			final File file = new File(downloadInfo.getPath());
			RandomAccessFile rand = null;
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
			} else if (pos == 0) {
				file.delete();
			}
			try {
				rand = new RandomAccessFile(file, "rwd");
				if (pos == 0) {
					rand.setLength(downloadInfo.getSize());
				} else {
					rand.seek(pos);
				}
				final String testId = downloadInfo.getTestId();
				final NotifyRunnable notifyRunnable = new NotifyRunnable();
				final byte[] buffer = new byte[8192];
				int read = 0;
				// Ends either when the flag is cleared by pause or replacement, or at end of
				// stream.
				while (mDownloading
						&& -1 != (read = inputStream.read(buffer))) {
					rand.write(buffer, 0, read);
					final int per = downloadInfo.getPercentage();
					pos += read;
					downloadInfo.setPos(pos);
					// Saving pos after every buffer lets a resume, or loadPausedDownloadInfo after
					// a restart, continue from the last written byte.
					DbUtil.updateCourseDownloadInfo(downloadInfo);
					// Observers are told only when the whole percentage changes. needNotify
					// suppresses another post while one for this id is still pending.
					if (per != downloadInfo.getPercentage()) {
						if (notifyRunnable.needNotify(testId)) {
							notifyRunnable.notify(testId);
						}
					}
					final long endTime = System.currentTimeMillis();
					readTotal += read;
					// Speed is refreshed about every 3 seconds: 614400 bytes read over 3000 ms
					// gives 614400000 / 3072000 = 200. Counters then reset for the next interval.
					if (endTime - startTime >= 3000) {
						// KB per second over the last interval
						int speed = Math.round(readTotal * 1000
								/ (1024 * (endTime - startTime)));
						// The sign is dropped so the stored speed is never negative.
						if (speed < 0) {
							speed = -speed;
						}
						downloadInfo.setSpeed(speed);
						if(notifyRunnable.needNotify(testId))
						{
							notifyRunnable.notify(testId);
						}
						startTime = endTime;
						readTotal = 0;
					}
				}
				// read is -1 only when the stream ended, not when the flag stopped the loop, so
				// only a complete file is marked state 8 and unzipped.
				if(read==-1)
				{
					downloadInfo.setState(8);
					DbUtil.updateCourseDownloadInfo(downloadInfo);
					unzipTest(downloadInfo);
				}
				downloadInfo.setSpeed(0);
			} finally {
				if (rand != null) {
					rand.close();
				}
			}
		}
	}

	/**
	 * A nonzero failure code goes through onDownloadFail first; observers are refreshed in every
	 * case.
	 */
	private void notifyDownloadListener(
			CourseDownloadInfo cdi,
			boolean download, int failReason) {
		if (failReason != 0) {
			onDownloadFail(cdi, failReason);
		}
		notifyDownloadInfoObserver();
	}

	/**
	 * Only records still in state 1 are restarted. Each is saved as state 5 first so that
	 * resumeDownload, which reads the database, passes its "not state 1" check.
	 */
	private void resumeAllWaitDownloadInfo(){
		for (CourseDownloadInfo cdi: mMapDownloadInfoWaitDownload.keySet()) {
			final int state = cdi.getState();
			if(state == 1){
				cdi.setState(5);
				DbUtil.updateCourseDownloadInfo(cdi);
				resumeDownload(cdi.getTestId());
			}
		}
		mMapDownloadInfoWaitDownload.clear();
	}

	/**
	 * A network failure of a running download is retried after 5000 ms on Wi-Fi, using the same
	 * state 5 trick as resumeAllWaitDownloadInfo. Off Wi-Fi it waits for a connectivity change
	 * instead. Any other code saves state 5, tells every OnDownloadListener and refreshes
	 * observers.
	 */
	protected void onDownloadFail(final CourseDownloadInfo cdi, int failReason) {
		final int oldState = cdi.getState();
		cdi.setSpeed(0);
		if (failReason == FAIL_NET) {
			if (oldState == 1) {
				if (isWifiConnected(getContext())) {
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							cdi.setState(5);
							DbUtil.updateCourseDownloadInfo(cdi);
							resumeDownload(cdi.getTestId());
						}
					}, 5000);
				} else {
					mMapDownloadInfoWaitDownload.put(cdi, cdi);
					requestWatchNetwork();
				}
			}
		} else {
			cdi.setState(5);
			DbUtil.updateCourseDownloadInfo(cdi);
			for (CourseDownloadManager.OnDownloadListener onDownloadListener : getAllOnDownloadListener()) {
				onDownloadListener.onDownloadFailed(cdi);
			}
			notifyDownloadInfoObserver();
		}
	}

	/**
	 * One instance serves a single doDownload call. mNotifyId is set when a post is queued and
	 * cleared when it runs, so at most one post per id is pending.
	 */
	private class NotifyRunnable implements Runnable{
		
		String mNotifyId;

		@Override
		public void run() {
			notifyDownloadInfoObserver();
			mNotifyId = null;
		}
		 
		public void notify(String testId){
			mNotifyId = testId;
			mHandler.post(this);
		}
		
		public boolean needNotify(String testId){
			// A null id always reports that a notification is needed.
			return testId==null||!testId.equals(mNotifyId);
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
			final IntentFilter intentFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			getContext().registerReceiver(mBroadcastReceiver, intentFilter);
		}
	}

	/**
	 * True only when storage is mounted and more than 1048576 bytes (1 MiB) of available blocks
	 * remain.
	 */
	private boolean externalStorageAvailable() {
		final String sDStateString = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sDStateString)) {
			final File sDDir = Environment.getExternalStorageDirectory();
			final StatFs sf = new StatFs(sDDir.getPath());
			final long availCount = sf.getAvailableBlocks();
			if (availCount * sf.getBlockSize() > 1048576L) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Returns true when the record was waiting for the network; the receiver is unregistered once
	 * no record waits.
	 */
	private boolean abandonDownload(CourseDownloadInfo cdi){
		boolean ret = false;
		final DownloadThread preDownloadThread = mMapIdToThread.get(cdi.getTestId());
		if (null != preDownloadThread) {
			preDownloadThread.mDownloading = false;
			mMapIdToThread.remove(cdi.getTestId());
		}
		if(null != mMapDownloadInfoWaitDownload.remove(cdi)){
			ret = true;
		}
		if(mMapDownloadInfoWaitDownload.isEmpty()){
			abandonWatchNetwork();
		}
		return ret;
	}
	
	/**
	 * A null or blank md5 skips the check and passes. Otherwise the file's digest is written as
	 * lowercase hex with two digits per byte, e.g. 0x0a gives "0a", and compared to the trimmed
	 * md5 ignoring case. Any read error fails the check.
	 */
	private static boolean matchesMd5(String path, String md5) {
		if (md5 == null || md5.trim().length() == 0) {
			return true;
		}
		InputStream in = null;
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			final byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			final StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				final String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString().equalsIgnoreCase(md5.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * mMapUnZipIng, keyed by testId, keeps two unzips of the same test from running at once; the
	 * worker removes the entry when done, whatever the result.
	 */
	private void unzipTest(final CourseDownloadInfo info)
	{
		if(CourseInfoActivity.mMapUnZipIng.containsKey(info.getTestId()))
		{
			return;
		}
		CourseInfoActivity.mMapUnZipIng.put(info.getTestId(), info.getTestId());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String testName = info.getTestName();
				// The && means a failed MD5 check skips unzipping, and the case is handled as an
				// unzip failure.
				boolean unZip = matchesMd5(info.getPath(), info.getExt())
						&& ZipHelper.unZip(info.getPath(), FileUtil.getDailyLearningPath(getContext(), testName));
				if(!unZip)
				{
					LogUtil.e("试题解压失败");
					// On failure a copy of the record is saved with state 7, a message is logged
					// and toasted, and the id is added to mMapUnZipFail.
					DbUtil.updateCourseDownloadInfo(new CourseDownloadInfo(info.get_id(), info.getTestId(),
							info.getTestName(), info.getUrl(), info.getPath(), info.getPos(), info.getSize(),
							info.getExt(), 7));
					ToastUtils.showShortToast("试题解压失败");
					CourseInfoActivity.mMapUnZipFail.put(info.getTestId(),info.getTestId());
				}
				else
				{
					// On success a CourseInfo is inserted and deleteDownload removes the download
					// record and the archive file.
					DbUtil.insertCourseInfo(new CourseInfo(null, info.getTestId(), info.getTestName(), null, null));
					deleteDownload(info.getTestId());
				}
				CourseInfoActivity.mMapUnZipIng.remove(info.getTestId());
			}
		}).start();
	}
}
