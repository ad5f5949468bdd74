/*
 * Sends requests for the match list and for upload of a match score. Each method builds a small
 * JSON string holding the stored sid, encrypts it with Encrypter's RSA call, Base64-encodes the
 * result into the "data" parameter and posts it asynchronously through HttpUtil. The response
 * handling is the same in all three methods: a valid result goes to onBackLogin or onSuccess, an
 * invalid one to onFailed with the server message, and a transport error to onFailed with a
 * network-error string.
 */
package com.garbenor.activity.passthroughevaluation;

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

public class PassThroughEvaluationModel {
    private static PassThroughEvaluationModel instance;

    private PassThroughEvaluationModel() {
    }


    /**
     * Created on first use and then reused by every caller.
     */
    public static PassThroughEvaluationModel getInstance() {
        if (instance == null) {
            instance = new PassThroughEvaluationModel();
        }
        return instance;
    }

    /**
     * Requests a page relative to match_id. The activity passes "-1" with the first loaded id for
     * a top refresh and "1" with the last loaded id for a bottom refresh.
     */
    public void getMatchList(String status, String match_id, final ICallBack callBack) {
        Map<String, String> mapParams = Common.getDefaultParams();
        // Each value is inserted into the JSON text as-is, between quotes.
        String jsonStr = "{\"token\": \"" + SpUtil.getSid() + "\"" + ",\"type\": \"" + status + "\""+ ",\"match_id\": \"" + match_id + "\"}";
        try {
            // If encryption throws, the exception is printed and "data" is not added, but the
            // request is still posted with the default parameters only.
            byte[] data = Encrypter.encryptByRSAPublicKeyForSplit(jsonStr.getBytes());
            mapParams.put("data", new String(Base64.encode(data, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // onSuccess receives the whole raw body rather than a parsed object, so callers
                // parse it themselves; the activity reads its "data" array.
                String res = resp.body().string();
                LogUtil.e(res);
                HttpUtil.JsonResult jr = HttpUtil.getInstance().fromJson(res, null);

                if (jr.isResultValid()) {
                    if (jr.isShouldBackToLogin()) {
                        callBack.onBackLogin();

                    } else {
                        callBack.onSuccess(jr.getMessage(), res);
                    }
                } else {
                    callBack.onFailed(jr.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException is reported with the same localized network-error message.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_PASS_EVALUTION_LIST, mapParams, callback);
    }


    /**
     * Initial load: sends type "0" with no match_id, and uses the same URL and response routing as
     * the paged variant.
     */
    public void getMatchList(final ICallBack callBack) {
        Map<String, String> mapParams = Common.getDefaultParams();
        String jsonStr = "{\"token\": \"" + SpUtil.getSid() + "\"" + ",\"type\": \"0\"}";
        try {
            byte[] data = Encrypter.encryptByRSAPublicKeyForSplit(jsonStr.getBytes());
            mapParams.put("data", new String(Base64.encode(data, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                String res = resp.body().string();
                LogUtil.e(res);
                HttpUtil.JsonResult jr = HttpUtil.getInstance().fromJson(res, null);

                if (jr.isResultValid()) {
                    if (jr.isShouldBackToLogin()) {
                        callBack.onBackLogin();

                    } else {
                        callBack.onSuccess(jr.getMessage(), res);
                    }
                } else {
                    callBack.onFailed(jr.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_PASS_EVALUTION_LIST, mapParams, callback);
    }

    /**
     * Sends the score and match id to a separate upload URL and routes the result exactly like the
     * list requests.
     */
    public void uploadMatchRecord(String matchID, String score, final ICallBack callBack) {
        Map<String, String> mapParams = Common.getDefaultParams();
        String jsonStr = "{\"token\": \"" + SpUtil.getSid() + "\"" + ",\"score\": \"" + score + "\""+ ",\"match_id\": \"" + matchID + "\"}";
        try {
            byte[] data = Encrypter.encryptByRSAPublicKeyForSplit(jsonStr.getBytes());
            mapParams.put("data", new String(Base64.encode(data, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                String res = resp.body().string();
                LogUtil.e(res);
                HttpUtil.JsonResult jr = HttpUtil.getInstance().fromJson(res, null);

                if (jr.isResultValid()) {
                    if (jr.isShouldBackToLogin()) {
                        callBack.onBackLogin();

                    } else {
                        callBack.onSuccess(jr.getMessage(), res);
                    }
                } else {
                    callBack.onFailed(jr.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

        };
        HttpUtil.getInstance().postAsync(URLSet.URL_UPLOAD_PASS_EVALUTION_LEARNING_RECORD, mapParams, callback);
    }

}
