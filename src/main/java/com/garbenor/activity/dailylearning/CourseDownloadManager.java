/*
 * Provides the shared base of the course download manager: a lazily created single instance,
 * static HTTP GET helpers, network-state checks, and registries for download listeners, info
 * observers and one abnormal-network listener. getInstance builds a CourseDownloadManagerImpl on
 * the application context the first time it is called and returns that same object afterwards. The
 * listener and observer lists are created on the first add and set back to null when their last
 * entry is removed. The protected getters hand subclasses a read-only view or an empty list. The
 * download lifecycle itself is declared abstract and left to the subclass.
 */
package com.garbenor.activity.dailylearning;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dao.user.CourseDownloadInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

//下载相关类
public abstract class CourseDownloadManager {

	/**
	 * Notified of per-download outcomes; subclasses reach the registered listeners through
	 * getAllOnDownloadListener.
	 */
	public static interface OnDownloadListener {
		public void onDownloadFinished(CourseDownloadInfo downloadInfo);

		public void onDownloadFailed(CourseDownloadInfo downloadInfo);

		public void onDownloadPaused(CourseDownloadInfo downloadInfo);

		public void onDownloadDeleted(CourseDownloadInfo downloadInfo);

	}

	/**
	 * Asked whether a download may go on over a mobile connection; isDownloadContinueInGPRS
	 * supplies the answer when no listener is set.
	 */
	public static interface OnDownloadAbnormalListener {
		public boolean onDownloadContinueInGPRS();
	}

	public static interface DownloadInfoObserver {
		public void onDownloadInfoChanged(Collection<CourseDownloadInfo> alTmp);
	}

	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static CourseDownloadManager sInstance;

	public static CourseDownloadManager getInstance(Context context) {
		if (sInstance == null) {
			// The application context is stored rather than the caller's, so the instance does not
			// keep an activity or other short-lived context alive.
			sInstance = new CourseDownloadManagerImpl(context
					.getApplicationContext());
		}
		return sInstance;
	}

	private static final int TIMEOUT_CONNECTION = 8000;
	protected static final int TIMEOUT_SO = 15000;

	private Context mContext;
	/**
	 * Starts at 8000 ms; the static HTTP helpers always use TIMEOUT_CONNECTION and never read this
	 * field.
	 */
	private int mConnectTimeout = TIMEOUT_CONNECTION;

	private List<OnDownloadListener> mListOnDownloadListener;

	private List<DownloadInfoObserver> mListDownloadInfoObserver;

	private OnDownloadAbnormalListener mOnDownloadAbnormalListener;

	protected CourseDownloadManager(Context context) {
		this.mContext = context;
	}

	private static HttpGet buildHttpGet(String url,
			HashMap<String, String> pMap) {
		HttpGet mHttpGet = new HttpGet(url);
		// A null map sends the request with no extra headers; otherwise each entry becomes one
		// header.
		if (pMap != null) {
			for (String key : pMap.keySet()) {
				mHttpGet.addHeader(key, pMap.get(key));
			}
		}
		return mHttpGet;
	}

	private static DefaultHttpClient buildHttpClient() {
		DefaultHttpClient hc = new DefaultHttpClient();
		HttpParams par = hc.getParams();
		// Connections give up after 8 seconds and reads after 15 seconds without data; a timeout
		// surfaces as an exception that both GET helpers catch, so they return null.
		HttpConnectionParams.setConnectionTimeout(par, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(par, TIMEOUT_SO);
		return hc;
	}

	/**
	 * Sends the given string as the cookie request header and returns the body decoded as GB2312,
	 * or null when the request throws or the status is neither 200 nor 206.
	 */
	public static String doGetAddCookie(String url, String cookie) {
		String value = null;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cookie", cookie);
		HttpGet mHttpGet = buildHttpGet(url, map);
		DefaultHttpClient hc = buildHttpClient();
		HttpResponse response;
		try {
			response = hc.execute(mHttpGet);
			if (isResponseAvailable(response)) {
				value = EntityUtils.toString(response.getEntity(), "GB2312");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Sends the request without extra headers; when cookies is not null, every cookie in the
	 * client's store after the response is appended to it, even when the status is rejected and
	 * null is returned.
	 */
	public static String doGet(String url, List<Cookie> cookies) {
		String value = null;
		HttpGet mHttpGet = buildHttpGet(url, null);
		DefaultHttpClient hc = buildHttpClient();
		HttpResponse response;
		try {
			response = hc.execute(mHttpGet);
			if (cookies != null) {
				List<Cookie> responseCookies = hc.getCookieStore().getCookies();
				if (responseCookies != null) {
					cookies.addAll(responseCookies);
				}
			}
			if (isResponseAvailable(response)) {
				value = EntityUtils.toString(response.getEntity(), "GB2312");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Accepts 200 and also 206, the status an HTTP range request returns, so partial-content
	 * responses count as success.
	 */
	protected static boolean isResponseAvailable(HttpResponse pResponse) {
		return pResponse != null
				&& (pResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK || pResponse
						.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT);
	}

	public static boolean isNetworkAvailable(Context pContext) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo returns null, which counts as unavailable.
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	public static boolean isWifiConnected(Context pContext) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();
		// A connected mobile or other non-Wi-Fi network returns false here.
		return mNetworkInfo != null && mNetworkInfo.isConnected()
				&& mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	protected Context getContext() {
		return mContext;
	}

	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	public void setConnectTimeout(int pConnectTimeout) {
		this.mConnectTimeout = pConnectTimeout;
	}

	public void addOnDownloadListener(OnDownloadListener pListener) {
		if (mListOnDownloadListener == null) {
			mListOnDownloadListener = new LinkedList<OnDownloadListener>();
		}
		this.mListOnDownloadListener.add(pListener);
	}

	public void removeOnDownloadListener(OnDownloadListener pListener) {
		if (mListOnDownloadListener == null) {
			return;
		}
		this.mListOnDownloadListener.remove(pListener);
		// An emptied list is set back to null, and the getters below treat null as an empty list.
		if (mListOnDownloadListener.size() == 0) {
			mListOnDownloadListener = null;
		}
	}

	public void addDownloadInfoObserver(DownloadInfoObserver observer) {
		if (null == mListDownloadInfoObserver) {
			mListDownloadInfoObserver = new LinkedList<DownloadInfoObserver>();
		}

		mListDownloadInfoObserver.add(observer);
	}

	public void removeDownloadInfoObserver(DownloadInfoObserver observer) {
		if (null == mListDownloadInfoObserver) {
			return;
		}

		mListDownloadInfoObserver.remove(observer);

		if (mListDownloadInfoObserver.size() == 0) {
			mListDownloadInfoObserver = null;
		}
	}

	public void setOnDownloadAbnormalListener(
			OnDownloadAbnormalListener pOnDownloadAbnormalListener) {
		this.mOnDownloadAbnormalListener = pOnDownloadAbnormalListener;
	}

	protected OnDownloadAbnormalListener getOnDownloadAbnormalListener() {
		return mOnDownloadAbnormalListener;
	}

	protected boolean isDownloadContinueInGPRS() {
		// With no listener set, downloads are allowed to continue on mobile data.
		if (mOnDownloadAbnormalListener == null) {
			return true;
		}
		return mOnDownloadAbnormalListener.onDownloadContinueInGPRS();
	}

	protected List<OnDownloadListener> getAllOnDownloadListener() {
		if (mListOnDownloadListener == null) {
			// Subclasses get a read-only view that reflects later adds and removes, until the list
			// is set back to null.
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(mListOnDownloadListener);
	}

	protected List<DownloadInfoObserver> getAllDownloadInfoObserver() {
		if (mListDownloadInfoObserver == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(mListDownloadInfoObserver);
	}

	/**
	 * The listener and observer lists are private to this class, so the subclass that implements
	 * these operations reaches them only through the protected getters.
	 */
	public abstract void startDownload(String testId, String testName,
			String url, String md5, String path);

	public abstract void resumeDownload(String id);

	public abstract void resumeAllDownload();

	public abstract void pauseDownload(String id);

	public abstract void pauseAllDownload();

	public abstract void deleteDownload(String id);

	public abstract boolean isDownloading(String id);

	public abstract CourseDownloadInfo getDownloadInfo(String downloadId);

	public abstract Collection<CourseDownloadInfo> getAllDownloadInfo();
}
