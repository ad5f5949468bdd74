/*
 * Sends activation-code requests for the signed-in user to the server and reports each outcome
 * through an ICallBack. Both methods follow the same order. They start from the shared default
 * parameters and build a small JSON payload carrying the stored session id. They RSA-encrypt that
 * payload and Base64-encode it into the "data" parameter. They then post asynchronously and map
 * the parsed reply onto onSuccess, onFailed or onBackLogin.
 */
package com.garbenor.activity.testactive;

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

/**
 * 描述:业务逻辑处理
 */
public class TestActiveModel {

    private TestActiveModel() {
    }

    //单例
    private static TestActiveModel instance;
    /**
     * Creates the single shared instance on the first call and returns that same object on every
     * later call.
     */
    public static TestActiveModel getInstance() {
        if (null == instance) {
            instance = new TestActiveModel();
        }
        return instance;
    }

    /**
     * 试听激活码
     */
    public void testActive(String data, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParams();
        // The payload is built by string concatenation, so the code is inserted into "authcode"
        // verbatim; a code of ABC123 yields {"token": "<sid>","authcode": "ABC123"}.
        String dataStr = "{\"token\": \"" + SpUtil.getSid() + "\",\"authcode\": \"" +
                data + "\"}";

        byte[] datas = null;
        try {
            // If encryption throws, the exception is only printed and the request is still posted,
            // but without a "data" parameter.
            datas = Encrypter.encryptByRSAPublicKeyForSplit(dataStr.getBytes());
            params.put("data", new String(Base64.encode(datas, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported with the localized network-exception text, not
                // the IOException's own message.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                // A valid result is either a session-expired signal, routed to onBackLogin, or a
                // success whose message is passed on with no payload; an invalid result hands the
                // server message to onFailed.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), null);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEST_ACTIVE, params, okCallBack);
    }

    /**
     * 获取激活码列表
     */

    public void getActivateCodeList(final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject dataJSObject = new JSONObject();
        try {
            String sid=SpUtil.getSid();
            // The token field is added only for a non-empty session id, so with no stored session
            // the encrypted payload is the empty object {}.
            if (!sid.equals("")) {
                dataJSObject.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 通过RSA加密data数据
        byte[] datas = null;
        try {
            datas = Encrypter.encryptByRSAPublicKeyForSplit(dataJSObject.toString().getBytes());
            params.put("data", new String(Base64.encode(datas, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallBack = new Callback() {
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
                        // Unlike testActive, the raw response text is passed as the second
                        // argument so the caller can read the code list from it.
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.ACTIVATIONCODE_LIST, params, okCallBack);
    }
}
