/*
 * Defines a process-wide download manager: an abstract API for starting, pausing, resuming and
 * deleting downloads keyed by an id, plus shared HTTP and connectivity helpers and listener
 * bookkeeping for the concrete subclass. getInstance builds the single instance from the
 * application context. Subclasses can read the registered callbacks through
 * getAllOnDownloadListener and getAllDownloadInfoObserver, and can consult
 * isDownloadContinueInGPRS, which defers to an optional listener. The static doGet and
 * doGetAddCookie helpers each build a new client with fixed timeouts and return the body as text,
 * or null on any failure.
 */
package com.garbenor.activity.passthroughevaluation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dao.user.MatchDownloadInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class MatchDownloadManager {

    /**
     * Connect timeout of 8 seconds and socket read timeout of 15 seconds, both in milliseconds,
     * applied by buildHttpClient to every client it makes.
     */
    private static final int TIMEOUT_CONNECTION = 8 * 1000;
    protected static final int TIMEOUT_SO = 15 * 1000;

    /**
     * Optional callback asked whether a download may go on over a non-WiFi connection; see
     * isDownloadContinueInGPRS for the default when none is set.
     */
    public interface OnDownloadAbnormalListener{
        boolean onDownloadContinueInGPRS();
    }

    public interface OnDownloadListener {
    	void onDownloadPaused(MatchDownloadInfo mdi);
        void onDownloadFinished(MatchDownloadInfo mdi);
        void onDownloadDeleted(MatchDownloadInfo mdi);
        void onDownloadFailed(MatchDownloadInfo mdi);
    }

    public interface DownloadInfoObserver{
        void onDownloadInfoChanged(Collection<MatchDownloadInfo> collection);
    }

    private static MatchDownloadManager sInstance;

    /**
     * Lazily creates the MatchDownloadManagerImpl on the first call, passing the application
     * context so the singleton does not keep an activity alive; later calls return the same object
     * and ignore their context argument.
     */
    public static MatchDownloadManager getInstance(Context context){
        if (sInstance == null){
            sInstance = new MatchDownloadManagerImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * 开始下载
     * @param testId 唯一id，用此id标识下载
     * @param testName 名称
     * @param url 下载资源地址
     * @param ext 可为null
     * @param ziTestPath 下载保存路径
     */
    public abstract void startDownload(String testId,String testName,String url,String ext,String ziTestPath);
    public abstract void resumeDownload(String id);
    public abstract void pauseDownload(String id);
    public abstract void pauseAllDownload();
    public abstract void resumeAllDownload();
    public abstract void deleteDownload(String id);//包括取消下载和删除已下载
    public abstract MatchDownloadInfo getDownloadInfo(String id);
    public abstract Collection<MatchDownloadInfo> getAllDownloadInfo();
    public abstract boolean isDownloading(String id);

    private Context mContext;

    /**
     * True only for 200 or 206; 206 is the status a server sends for a byte-range request, so
     * partial responses count as usable. A null response or any other code, such as 304 or 404,
     * gives false.
     */
    protected static boolean isResponseAvailable(HttpResponse httpResponse){
        if (httpResponse == null){
            return false;
        }
        int statuCode = httpResponse.getStatusLine().getStatusCode();
        if (statuCode == HttpStatus.SC_OK || statuCode == HttpStatus.SC_PARTIAL_CONTENT){
            return true;
        }
        return false;
    }

    /**
     * Copies every entry of requestHeaders onto the request with addHeader, so each one is
     * appended rather than replacing an existing header; a null map yields a bare GET.
     */
    private static HttpGet buildHttpGet(String url, HashMap<String, String> requestHeaders) {
        HttpGet httpGet = new HttpGet(url);
        if (requestHeaders != null) {
            Set<String> ks = requestHeaders.keySet();
            for (String key : ks) {
                httpGet.addHeader(key, requestHeaders.get(key));
            }
        }
        return httpGet;
    }

    /**
     * A fresh DefaultHttpClient per call, so no cookies or connections carry over between
     * requests.
     */
    private static DefaultHttpClient buildHttpClient(){
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams,   TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpParams,   TIMEOUT_SO);
        return httpClient;
    }

    /**
     * get请求的方法
     * @param url
     * @param cookie
     * @return
     */
    public static String doGetAddCookie(String url, String cookie) //添加了头cookie
    {
        String result = null;
        HashMap<String, String> header = new HashMap<String, String>();
        // The cookie string is sent unchanged as one header; the body is decoded as GB2312 only
        // when the response names no charset of its own.
        header.put("cookie", cookie);
        HttpGet httpGet = buildHttpGet(url,header);
        
        DefaultHttpClient httpClient = buildHttpClient();
        try {
            HttpResponse response =httpClient.execute(httpGet);
            if (isResponseAvailable(response)) {
                result = EntityUtils.toString(response.getEntity(), "GB2312");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the request threw or the status was neither 200 nor 206; exceptions are
        // printed, not rethrown.
        return result;
    }

    public static String doGet(String url, List<Cookie> returnCookie)
    {
        String result = null;
        HttpGet httpGet = buildHttpGet(url, null);

        DefaultHttpClient httpClient = buildHttpClient();
        try {
            HttpResponse response =  httpClient.execute(httpGet);
            // Cookies are copied before the status check, so the caller still gets any cookies set
            // by an error response; because the client is new, its store holds only cookies from
            // this request.
            if(returnCookie != null){
            	List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            	if(cookies!=null){
            		returnCookie.addAll(cookies);
            	}
           }
           if (isResponseAvailable(response)) {
                result = EntityUtils.toString(response.getEntity(), "GB2312");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True when there is an active network and it reports connected; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (null != networkInfo) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
       ConnectivityManager connectivity = (ConnectivityManager) context
               .getSystemService(Context.CONNECTIVITY_SERVICE);
       // 获取当前活动的网络信息
       NetworkInfo info = connectivity.getActiveNetworkInfo();
       // Any connected network that is not WiFi, such as mobile data, gives false, as does no
       // active network.
       if (info != null && info.isConnected()) {
           // 判断当前网络是否为WiFi
           if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
           }
       }
       return false;
    }

    protected MatchDownloadManager(Context context){
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    private int mConnectTimeout = 8 * 1000;

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }
    
    private List<OnDownloadListener> mListOnDownloadListener;

    /**
     * The list is created on the first add; the same listener added twice is stored twice and
     * appears twice in getAllOnDownloadListener.
     */
    public void addOnDownloadListener(OnDownloadListener onDownloadListener) {
        if (mListOnDownloadListener == null){
            mListOnDownloadListener = new LinkedList<MatchDownloadManager.OnDownloadListener>();
        }
        mListOnDownloadListener.add(onDownloadListener);
    }

    public void removeOnDownloadListener(OnDownloadListener onDownloadListener) {
        if (mListOnDownloadListener == null){
            return;
        }
        // remove drops only the first matching entry; once the list is empty it is set back to
        // null, which getAllOnDownloadListener treats as no listeners.
        mListOnDownloadListener.remove(onDownloadListener);
        if (mListOnDownloadListener.size() == 0){
            mListOnDownloadListener = null;
        }
    }
    
    private List<DownloadInfoObserver> mListDownloadInfoObserver;

    public void addDownloadInfoObserver(DownloadInfoObserver observer) {
        if (mListDownloadInfoObserver == null){
            mListDownloadInfoObserver = new LinkedList<MatchDownloadManager.DownloadInfoObserver>();
        }
        mListDownloadInfoObserver.add(observer);
    }

    public void removeDownloadInfoObserver(DownloadInfoObserver observer) {
        if (mListDownloadInfoObserver == null){
            return;
        }
        // Same bookkeeping as the download listeners: first match removed, and an empty list is
        // reset to null.
        mListDownloadInfoObserver.remove(observer);
        if (mListDownloadInfoObserver.size() == 0){
            mListDownloadInfoObserver = null;
        }
    }
    private OnDownloadAbnormalListener mOnDownloadAbnormalListener;
    public void setOnDownloadAbnormalListener(OnDownloadAbnormalListener onDownloadAbnormalListener){
        mOnDownloadAbnormalListener = onDownloadAbnormalListener;
    }

    protected OnDownloadAbnormalListener getOnDownloadAbnormalListener() {
        return mOnDownloadAbnormalListener;
    }

    /**
     * With no listener set the answer is true, so the default is to continue over mobile data
     * unless a listener returns false.
     */
    protected boolean isDownloadContinueInGPRS(){
        if (mOnDownloadAbnormalListener == null){
            return true;
        }
        return mOnDownloadAbnormalListener.onDownloadContinueInGPRS();
    }
    
    protected List<OnDownloadListener> getAllOnDownloadListener() {
        if (mListOnDownloadListener == null){
            return Collections.emptyList();
        }
        // A read-only view over the live list, not a copy: later adds and removes show through it,
        // and callers cannot change it. When no listeners exist, the shared empty list is returned
        // instead, so callers never get null.
        return Collections.unmodifiableList(mListOnDownloadListener);
    }
    protected List<DownloadInfoObserver> getAllDownloadInfoObserver() {
        if (mListDownloadInfoObserver == null){
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(mListDownloadInfoObserver);
    }
}
