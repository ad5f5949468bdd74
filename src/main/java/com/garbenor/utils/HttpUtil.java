/*
 * Sends the app's form POSTs and GETs asynchronously through one lazily created client and reads
 * the server's JSON envelope. Every request URL first passes through route. The response arrives
 * in the caller's Callback, which hands the body string to fromJson and then asks the JsonResult
 * whether the call succeeded or requires a new login.
 */
package com.garbenor.utils;

import com.garbenor.kywy.R;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One shared OkHttp client for every server call. Callbacks run on OkHttp's own thread.
 * When the system property "kywy.server" is set (e.g. "http://127.0.0.1:5555"), every request
 * goes to that server instead, keeping the path and query of the original URL.
 */
public class HttpUtil {

    /** error_code of a successful call. */
    public static final int SUCCESS = 900;
    /** error_code telling the client that the session is gone and the user must log in again. */
    public static final int RELOGIN = 902;

    /**
     * Created on the first getInstance call. That method is synchronized, so two threads cannot
     * create two clients.
     */
    private static HttpUtil sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        return sInstance;
    }

    /**
     * Replaces scheme, host and port of url by the "kywy.server" property when it is set, e.g.
     * "https://a.example/sns/x?y=1" becomes "http://127.0.0.1:5555/sns/x?y=1".
     */
    public static String route(String url) {
        String server = System.getProperty("kywy.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // One trailing slash is dropped so the path's leading '/' is not doubled.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.length();
        for (int i = hostStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        return server + url.substring(pathStart);
    }

    /**
     * Posts params as form fields (application/x-www-form-urlencoded). A null value is left out.
     */
    public void postAsync(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // route is read when the request is built, so changing the property affects only later
        // requests.
        Request request = new Request.Builder().url(route(url)).post(body.build()).build();
        mClient.newCall(request).enqueue(callback);
    }

    public void getAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(route(url)).get().build();
        mClient.newCall(request).enqueue(callback);
    }

    /**
     * Reads the envelope {"error_code", "message", "data"} of a response body. The data type is
     * not used: callers pass null and parse "data" from the raw body themselves.
     */
    public <T> JsonResult<T> fromJson(String body, Type type) {
        return new JsonResult<>(body);
    }

    public static class JsonResult<T> {
        private boolean parsed;
        private int errorCode;
        private String message;

        JsonResult(String body) {
            try {
                // Any failure (invalid JSON, or an error_code that is missing or not a number)
                // leaves parsed false and sets a localized network error message; this requires
                // ResourceUtil.init to have run.
                JSONObject json = new JSONObject(body);
                errorCode = json.getInt("error_code");
                // optString gives an empty string when message is absent.
                message = json.optString("message");
                parsed = true;
            } catch (Exception e) {
                message = ResourceUtil.get().getString(R.string.network_exception);
            }
        }

        /** True when the body is an envelope whose error_code is SUCCESS or RELOGIN. */
        public boolean isResultValid() {
            return parsed && (errorCode == SUCCESS || errorCode == RELOGIN);
        }

        /**
         * RELOGIN also counts as valid in isResultValid, so callers must check this separately.
         * parsed guards against errorCode's default value of 0.
         */
        public boolean isShouldBackToLogin() {
            return parsed && errorCode == RELOGIN;
        }

        public String getMessage() {
            return message;
        }
    }
}
