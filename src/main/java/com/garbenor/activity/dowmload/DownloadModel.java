/*
 * Sends four kinds of requests to the server through one lazily created shared instance: the
 * download list, the label list, a test authorisation check and an account logoff. Every request
 * follows the same steps. It starts from Common.getDefaultParams, puts the session token from
 * SpUtil.getSid and its own fields into a JSON object, encrypts that with Encrypter,
 * Base64-encodes it into the "data" parameter and posts it with HttpUtil.postAsync. Every response
 * is parsed into an HttpUtil.JsonResult and turned into exactly one ICallBack call: onFailed for a
 * network error or an invalid result, onBackLogin when the server asks for login again, or
 * onSuccess otherwise.
 */
package com.garbenor.activity.dowmload;

import android.util.Base64;

import com.garbenor.base.Common;
import com.garbenor.base.ICallBack;
import com.garbenor.base.URLSet;
import com.garbenor.kywy.R;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ResourceUtil;
import com.garbenor.utils.SpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadModel {
    private static DownloadModel downloadModel;

    private DownloadModel() {
    }

    /**
     * Lazily creates the single instance on first use. There is no synchronisation, so the first
     * calls are expected to come from one thread.
     */
    public static DownloadModel getInstance() {
        if (downloadModel == null) {
            downloadModel = new DownloadModel();
        }
        return downloadModel;
    }

    /**
     * 描述:获取下载列表
     */
    public void getDownloadList(String page, String list, String area_label, String grade_label, String test_label, String year_label, final ICallBack callBack) {
        // The encrypted payload is added to the shared default parameters rather than replacing
        // them.
        Map<String, String> params = Common.getDefaultParams();
        JSONObject object = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // already put.
        try {
            object.put("token", SpUtil.getSid());
            object.put("page", page);
            object.put("list", list);
            object.put("client", SpUtil.getClient());
            object.put("area_label", area_label);
            object.put("grade_label", grade_label);
            object.put("test_label", test_label);
            object.put("year_label", year_label);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getBytes uses the platform default charset. Android's Base64.DEFAULT wraps lines at
            // 76 characters and adds a trailing newline, and that text becomes the "data" value as
            // is.
            byte[] resultBytes = Encrypter.encryptByRSAPublicKeyForSplit(object.toString().getBytes());
            String data = new String(Base64.encode(resultBytes, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException is reduced to the localized network_exception text, and the
                // exception detail is not passed on.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string once and reused for logging, parsing and
                // the success callback.
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                // An invalid result reports the server message as a failure. A valid one is
                // checked for a forced return to login before success is reported.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        // The raw response text is handed over unparsed alongside the message, so
                        // the caller reads the list data itself.
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_DOWNLOAD_LIST, params, httpCallback);
    }

    /**
     * 描述:获取地区、年级、类别
     */
    public void getYserList(String area_label, String grade_label, final ICallBack callBack) {
        // Same request flow as getDownloadList, but it sends only the token and the area and grade
        // labels.
        Map<String, String> params = Common.getDefaultParams();
        JSONObject object = new JSONObject();
        try {
            object.put("token", SpUtil.getSid());
            object.put("area_label", area_label);
            object.put("grade_label", grade_label);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] resultBytes = Encrypter.encryptByRSAPublicKeyForSplit(object.toString().getBytes());
            String data = new String(Base64.encode(resultBytes, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_app_gettestlable, params, httpCallback);
    }

    /**
     描述:试题授权校验
     */
    public void getTestAuthList(String testId, final ICallBack callBack) {
        // Same request flow, but the payload holds just the token and the test id being checked.
        Map<String, String> params = Common.getDefaultParams();
        JSONObject object = new JSONObject();
        try {
            object.put("token", SpUtil.getSid());
            object.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] resultBytes = Encrypter.encryptByRSAPublicKeyForSplit(object.toString().getBytes());
            String data = new String(Base64.encode(resultBytes, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEST_AUTH, params, httpCallback);
    }

    /**
     描述:账号注销
     */
    public void logoffccount(final ICallBack callBack) {
        // Same request flow, with only the session token in the encrypted payload.
        Map<String, String> params = Common.getDefaultParams();
        JSONObject object = new JSONObject();
        try {
            object.put("token", SpUtil.getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] resultBytes = Encrypter.encryptByRSAPublicKeyForSplit(object.toString().getBytes());
            String data = new String(Base64.encode(resultBytes, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // The logoff result goes to the caller through the same callback paths.
        HttpUtil.getInstance().postAsync(URLSet.URL_logoffccount, params, httpCallback);
    }
}
