/*
 * Sends three homework queries to the server. Each builds a JSON body from its arguments plus the
 * stored session token, RSA-encrypts it, Base64-encodes it into the "data" form field next to the
 * default session parameters, and posts it. Every reply is routed the same way: a network failure
 * gives the localized network-exception text, a result HttpUtil judges invalid gives its message
 * through onFailed, a valid result flagged for re-login gives onBackLogin, and anything else
 * passes the raw JSON string to onSuccess. The ICallBack methods are called straight from the
 * okhttp3 Callback, with no thread switch here.
 */
package com.garbenor.activity.workSystem;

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

public class PublishHomeworkModel {
    /**
     * Created on the first getInstance call and reused afterwards; the class has no other fields,
     * so sharing it carries no request state between calls.
     */
    private static PublishHomeworkModel instance;

    private PublishHomeworkModel() {
    }

    public static PublishHomeworkModel getInstance() {
        if (instance == null) {
            instance = new PublishHomeworkModel();
        }
        return instance;
    }

    /**
     * 作业列表
     *
     * @param page       页码
     * @param list       分页数
     * @param area       区域
     * @param grade      年级
     * @param year       学年
     * @param test_type  作业类型
     * @param callBack   回调
     */
    public void getHomeworkList(String page, String list, String area, String grade, String year,String test_type, final ICallBack callBack) {
        // The encrypted payload is added to this map of default parameters under the key "data".
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("list", list);
            jsonObject.put("area", area);
            jsonObject.put("grade", grade);
            jsonObject.put("year", year);
            jsonObject.put("test_type", test_type);
            // The token goes in only when a session id is stored; with an empty sid the body is
            // sent without it.
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                jsonObject.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The whole JSON text, as bytes in the platform default charset, is encrypted;
            // Base64.DEFAULT also wraps the encoded text with line breaks every 76 characters.
            byte[] encodedData = Encrypter.encryptByRSAPublicKeyForSplit(jsonObject.toString().getBytes());
            String data = new String(Base64.encode(encodedData, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so this string is kept for both parsing and the
                // onSuccess argument.
                String json = response.body().string();
                LogUtil.e(json);
                // Only the envelope fields of jsonResult are used; onSuccess gets the raw string,
                // so the caller parses the payload itself.
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                // Validity is checked before the re-login flag, so an invalid result never reaches
                // onBackLogin.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), json);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_SELECT_TEST_LIST, params, callback);
    }

    /**
     * 所选作业试题评测维度、知识点列表
     *
     * @param area       区域
     * @param grade      年级
     * @param year       学年
     * @param callBack   回调
     */
    public void getSelectTestType(String area, String grade, String year, final ICallBack callBack) {
        // Built like getHomeworkList, but the body carries only area, grade, year and the optional
        // token.
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area", area);
            jsonObject.put("grade", grade);
            jsonObject.put("year", year);
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                jsonObject.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] encodedData = Encrypter.encryptByRSAPublicKeyForSplit(jsonObject.toString().getBytes());
            String data = new String(Base64.encode(encodedData, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), json);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_SELECT_TEST_TYPE, params, callback);
    }

    /**
     * 作业条件查询
     *
     * @param callBack   回调
     */
    public void getHomeworkSelect(final ICallBack callBack) {
        // Only the optional token is sent, so with no stored sid the encrypted body is the empty
        // object "{}".
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject jsonObject = new JSONObject();
        try {

            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                jsonObject.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] encodedData = Encrypter.encryptByRSAPublicKeyForSplit(jsonObject.toString().getBytes());
            String data = new String(Base64.encode(encodedData, Base64.DEFAULT));
            params.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), json);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // The outcome reaches the caller only through callBack; this method returns nothing.
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_SELECT, params, callback);
    }
}
