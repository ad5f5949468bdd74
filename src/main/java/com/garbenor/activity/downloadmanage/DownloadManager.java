/*
 * Base for the app-wide download service: one lazily created instance, abstract per-test
 * operations keyed by test id, and registries for the listeners, observers and single mobile-data
 * listener that subclasses notify. Static helpers build Apache HttpClient GET requests with fixed
 * timeouts, decode bodies as GB2312 and read connectivity state. Listener lists are created on
 * first add and set back to null when the last entry is removed; the protected getters turn null
 * into an empty list, so callers can iterate without checks.
 */
package com.garbenor.activity.downloadmanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dao.user.DownloadInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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

public abstract class DownloadManager {

	/**
	 * 默认连接超时时间
	 */
	private static final int TIMEOUT_CONNECTION = 8000;

	/**
	 * 默认响应时间
	 */
	protected static final int TIMEOUT_SO = 15000;

	/**
	 * Created on the first getInstance call and kept afterwards; later calls ignore their context.
	 */
	private static DownloadManager sInstance;

	public static DownloadManager getInstance(Context context) {
		if (sInstance == null) {
			// The application context is stored so the singleton holds no activity.
			sInstance = new DownloadManagerImpl(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * HTTP GET请求
	 * 
	 * @param uriString
	 * @param headerList
	 *            包含要设置的http request header字段名和值，字段名、字段值为一对
	 * @return
	 */
	private static HttpGet buildHttpGet(String uriString, HashMap<String, String> headerList) {
		// Each map entry becomes a request header; a null map yields a bare GET.
		HttpGet request = new HttpGet(uriString);

		if (null != headerList) {
			for (Iterator<String> it = headerList.keySet().iterator(); it.hasNext();) {
				String name = it.next();
				String value = headerList.get(name);
				request.addHeader(name, value);
			}
		}

		return request;
	}

	private static DefaultHttpClient buildHttpClient() {
		// Connect timeout 8000 ms and socket read timeout 15000 ms come from the constants, not
		// from mConnectTimeout.
		DefaultHttpClient client = new DefaultHttpClient();

		HttpParams httpParameters = client.getParams();

		HttpConnectionParams.setConnectionTimeout(httpParameters,
				TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SO);

		return client;
	}

	/**
	 * Sends the given string as the cookie header. Returns the GB2312-decoded body for status 200
	 * or 206, and null for any other status or any exception, which is only printed.
	 */
	public static String doGetAddCookie(String uriString, String cookie) {
		String respString = null;

		HashMap<String, String> headerList = new HashMap<String, String>();
		headerList.put("cookie", cookie);

		HttpGet get = buildHttpGet(uriString, headerList);

		DefaultHttpClient httpclient = buildHttpClient();

		HttpResponse response;
		try {
			response = httpclient.execute(get);
			if (isResponseAvailable(response)) {
				respString = EntityUtils.toString(response.getEntity(),
						"GB2312");
				return respString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Cookies held by the client after the request are appended to cookieList when it is not null,
	 * even if the status is then rejected. Returns null on failure, like doGetAddCookie.
	 */
	public static String doGet(String uriString, List<Cookie> cookieList) {
		String respString = null;

		HashMap<String, String> headerList = null;
		HttpGet get = buildHttpGet(uriString, headerList);

		DefaultHttpClient httpclient = buildHttpClient();

		HttpResponse response;
		try {
			response = httpclient.execute(get);
			if(null != cookieList){
				List<Cookie> cookies = httpclient.getCookieStore().getCookies();
				if(null != cookies){
					cookieList.addAll(cookies);
				}
			
			}
			if (isResponseAvailable(response)) {
				respString = EntityUtils.toString(response.getEntity(),
						"GB2312");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respString;
	}
	
	
	/**
	 * 检查HTTP请求送返回是否有效
	 * 
	 * @param response
	 * @return true表示请求返回有效，否则为false
	 */
	protected static boolean isResponseAvailable(HttpResponse response) {
		// A null response gives false; of the status codes, only 200 and 206 give true, so e.g.
		// 404 or 304 give false.
		return null != response
				&& (HttpStatus.SC_OK == response.getStatusLine()
						.getStatusCode() || HttpStatus.SC_PARTIAL_CONTENT == response
						.getStatusLine().getStatusCode());// 返回代码等于200为成功，返回代码等于206为成功，针对文件断点
	}

	/**
	 * Returns false when there is no active network; an active one must also be connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isConnected();
		}
		return false;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			// True only for a connected active network of WiFi type; a connected mobile network
			// gives false.
			return (info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
		}
		return false;
	}

	protected Context getContext() {
		return mContext;
	}

	public interface OnDownloadListener {

		public void onDownloadFailed(DownloadInfo downloadInfo);

		public void onDownloadPaused(DownloadInfo downloadInfo);

		public void onDownloadFinished(DownloadInfo downloadInfo);

		public void onDownloadDeleted(DownloadInfo downloadInfo);
	}

	public interface DownloadInfoObserver {

		/**
		 * 已下载文件信息改变通知
		 * 
		 * @param collectionDownloadInfo
		 */
		public void onDownloadInfoChanged(
				Collection<DownloadInfo> collectionDownloadInfo);
	}

	/**
	 * GPRS继续回调，返回true表示继续下载
	 */
	public interface OnDownloadAbnormalListener {

		public boolean onDownloadContinueInGPRS();
	}

	/**
	 * The application context passed in by getInstance.
	 */
	private Context mContext;

	private List<OnDownloadListener> mListOnDownloadListener;

	private List<DownloadInfoObserver> mListDownloadInfoObserver;

	private OnDownloadAbnormalListener mOnDownloadAbnormalListener;

	/**
	 * Starts at 8000 ms; only its getter and setter read or write it.
	 */
	private int mConnectTimeout = TIMEOUT_CONNECTION;

	protected DownloadManager(Context context) {
		mContext = context;
	}

	public abstract Collection<DownloadInfo> getAllDownloadInfo();

	public abstract DownloadInfo getDownloadInfo(String testId);

	public abstract void pauseAllDownload();

	public abstract void resumeAllDownload();

	public abstract boolean isDownloading(String testId);

	public abstract void startDownload(String testId, String testName,
			String url, String section, String path,String type,String version);

	public abstract void pauseDownload(String testId);

	public abstract void resumeDownload(String testId);

	public abstract void deleteDownload(String testId);

	/**
	 * @return the conntectTimeout
	 */
	public int getConnectTimeout() {
		return mConnectTimeout;
	}

	/**
	 * @param conntectTimeout
	 *            the conntectTimeout to set
	 */
	public void setConnectTimeout(int conntectTimeout) {
		this.mConnectTimeout = conntectTimeout;
	}

	public void addOnDownloadListener(OnDownloadListener l) {
		// The list is created on first add; adding the same listener twice registers it twice, and
		// remove drops only the first occurrence.
		if (mListOnDownloadListener == null) {
			mListOnDownloadListener = new LinkedList<OnDownloadListener>();
		}
		mListOnDownloadListener.add(l);
	}

	public void removeOnDownloadListener(OnDownloadListener l) {
		if (mListOnDownloadListener == null) {
			return;
		}
		mListOnDownloadListener.remove(l);
		// Resetting to null when empty keeps the null-means-none rule the getters rely on.
		if (mListOnDownloadListener.size() == 0) {
			mListOnDownloadListener = null;
		}
	}

	public void addDownloadInfoObserver(DownloadInfoObserver dio) {
		if (mListDownloadInfoObserver == null) {
			mListDownloadInfoObserver = new LinkedList<DownloadInfoObserver>();
		}
		mListDownloadInfoObserver.add(dio);
	}

	public void removeDownloadInfoObserver(DownloadInfoObserver dio) {
		if (mListDownloadInfoObserver == null) {
			return;
		}
		mListDownloadInfoObserver.remove(dio);
		if (mListDownloadInfoObserver.size() == 0) {
			mListDownloadInfoObserver = null;
		}
	}

	/**
	 * 设置GPRS等异常回调接口
	 * 
	 * @param odal
	 */
	public void setOnDownloadAbnormalListener(OnDownloadAbnormalListener odal) {
		// A single slot: setting replaces any earlier listener, and null clears it.
		mOnDownloadAbnormalListener = odal;
	}

	protected OnDownloadAbnormalListener getOnDownloadAbnormalListener() {
		return mOnDownloadAbnormalListener;
	}

	/**
	 * @return true表示允许继续下载
	 */
	protected boolean isDownloadContinueInGPRS() {
		// With no listener set, downloading on mobile data is allowed.
		if (mOnDownloadAbnormalListener == null) {
			return true;
		}
		return mOnDownloadAbnormalListener.onDownloadContinueInGPRS();
	}

	protected List<OnDownloadListener> getAllOnDownloadListener() {
		if (mListOnDownloadListener == null) {
			return Collections.emptyList();
		}
		// A read-only view over the live list, not a copy, so later add or remove calls show
		// through it.
		return Collections.unmodifiableList(mListOnDownloadListener);
	}

	protected List<DownloadInfoObserver> getAllDownloadInfoObserver() {
		if (mListDownloadInfoObserver == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(mListDownloadInfoObserver);
	}

}
