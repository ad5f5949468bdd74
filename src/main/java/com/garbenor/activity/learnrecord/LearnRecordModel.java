/*
 * Sends two encrypted POST requests to the server, one for a page of online learn records and one
 * for an exam paper, and reports each outcome through an ICallBack. Both methods build a small
 * JSON body that holds the stored sid as the token. They RSA-encrypt it with Encrypter, Base64 it
 * into a "data" parameter added to Common's default parameters, and post it with HttpUtil.
 * Responses take the same route in both: a network failure yields a localized network-exception
 * message, otherwise the body is parsed into a JsonResult and routed to onBackLogin, onSuccess or
 * onFailed.
 */
package com.garbenor.activity.learnrecord;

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

public class LearnRecordModel {

    /**
     * Single shared instance, created by getInstance on first use and kept for the life of the
     * process.
     */
    private static LearnRecordModel instance;

    private LearnRecordModel() {
    }

    public static LearnRecordModel getInstance() {
        if (instance == null) {
            instance = new LearnRecordModel();
        }
        return instance;
    }

    /**
     * 获取在线学习记录列表
     *
     * @param page
     * @param size
     * @param callBack
     */
    public void getOnlineLearnRecord(String page, String size, final ICallBack callBack) {

        Map<String, String> params = Common.getDefaultParams();
        // The JSON is built by concatenation, so page and size are inserted verbatim inside
        // quotes, and the size goes under the key "list"; e.g. page "2" and size "20" give
        // {"token": "...","page": "2","list": "20"}.
        String json = "{" +
                "\"token\": \"" + SpUtil.getSid() + "\"," +
                "\"page\": \"" + page + "\"," +
                "\"list\": \"" + size + "\"" +
                "}";
        try {
            byte[] encryptedBytes = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            params.put("data", new String(Base64.encode(encryptedBytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so the whole text is kept here and is
                // both parsed and, on success, handed raw to the caller.
                String string = response.body().string();
                LogUtil.e(string);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(string, null);
                if (jsonResult.isResultValid()) {
                    // The re-login check comes first, so a valid result that asks for re-login
                    // never reaches onSuccess.
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else
                        callBack.onSuccess(jsonResult.getMessage(), string);
                } else
                    callBack.onFailed(jsonResult.getMessage());
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_ONLINE_LEARN_RECORD, params, okCallback);
    }

    /**
     * 获取在线考试试卷
     *
     * @param type
     * @param test_id
     * @param callBack
     */
    public void getTestFile(String type, String test_id, final ICallBack callBack) {

        Map<String, String> params = Common.getDefaultParams();
        // Same body layout as the record request, with test_id and type in place of page and list.
        String json = "{" +
                "\"token\": \"" + SpUtil.getSid() + "\"," +
                "\"test_id\": \"" + test_id + "\"," +
                "\"type\": \"" + type + "\"" +
                "}";
        try {
            byte[] encryptedBytes = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            params.put("data", new String(Base64.encode(encryptedBytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("result"+string);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(string, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else
                        callBack.onSuccess(jsonResult.getMessage(), string);
                } else
                    callBack.onFailed(jsonResult.getMessage());
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_TEST_FILE, params, okCallback);
    }
}
