/*
 * Sends the two homework reminder requests for MessageForStudentActivity: loading one page of
 * reminders, and marking reminders read. Both methods build the request the same way. The request
 * fields, plus the stored sid as token, go into a JSON object, which is RSA-encrypted by
 * Encrypter, Base64-encoded, and posted as the data field alongside the default parameters. The
 * response body is checked through HttpUtil and routed to onBackLogin, to onSuccess with the raw
 * body, or to onFailed with a message.
 */
package com.garbenor.activity.workSystem;

import android.util.Base64;
import android.util.Log;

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

/**
 * 模型请求数据.
 */


public class MessageForStudentModel {
    /**
     * Created lazily by getInstance without synchronization. The object keeps no per-request
     * state, so each call builds its own parameters and callback.
     */
    private static MessageForStudentModel instance;

    private MessageForStudentModel() {

    }

    public static MessageForStudentModel getInstance() {
        if (instance == null) {
            instance = new MessageForStudentModel();
        }
        return instance;
    }

    public void getHomeworkTipsLog(String page, String list, final ICallBack callBack) {
        // The map from Common is the outer form; the encrypted payload is added to it below under
        // the key data.
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject paramsJson = new JSONObject();
        try {
            // Both values arrive as strings, for example page "2" and list "50" from the activity.
            paramsJson.put("page", page);
            paramsJson.put("list", list);
            Log.i("TAG", paramsJson.toString());
            String sid = SpUtil.getSid();
            // The token is added only when a sid is stored. After a login expiry sets the sid to
            // an empty string, the payload carries no token.
            if (!sid.equals("")) {
                paramsJson.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the exception is printed and params is posted without a data
            // field.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsJson.toString().getBytes());
            // Base64.DEFAULT breaks long output into lines, so the data value can contain newline
            // characters.
            String base64 = new String(Base64.encode(encrypted, android.util.Base64.DEFAULT));
            params.put("data", base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into str, which is both logged and passed whole to
                // onSuccess so the caller can parse its own bean from it.
                final String str = response.body().string();
                LogUtil.e(str);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(str, null);
                // A valid result can still mean the session expired. That check comes first, so an
                // expired login never reaches onSuccess.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        //成功，返回封装好的数据
                        callBack.onSuccess(jsonResult.getMessage(), str);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors report a fixed network error string rather than the exception
                // text.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_TIPS_LOG, params, httpCallback);
    }

    /**
     * Builds the same kind of request as getHomeworkTipsLog, but the payload holds only log_id,
     * the URL is different, and the callback routing is identical.
     */
    public void changeHomeworkTips(String log_id, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("log_id", log_id);
            Log.i("TAG", paramsJson.toString());
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                paramsJson.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsJson.toString().getBytes());
            String base64 = new String(Base64.encode(encrypted, android.util.Base64.DEFAULT));
            params.put("data", base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtil.e(str);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(str, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        //成功，返回封装好的数据
                        callBack.onSuccess(jsonResult.getMessage(), str);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_TIPS_LOG_CHANGE, params, httpCallback);
    }
}
