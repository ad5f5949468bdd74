/*
 * Uploads a learner's answer records to the server and keeps failed uploads in SpUtil for a later
 * resend. Both upload methods put session, client and answer fields into a JSON object. They
 * RSA-encrypt and Base64-encode it as the "data" parameter and post asynchronously. A network
 * failure or an invalid result calls onFailed and then passes the same JSON to reLoadLearnRecord
 * for one more attempt. That method stores the JSON under a testToken_qid key when the attempt
 * does not succeed and empties the key when it does.
 */
package com.garbenor.activity.video;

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
public class VideoModel {

    private VideoModel() {
    }

    //单例，VideoModel
    private static VideoModel instance;
    /**
     * Creates the single shared instance on the first call and returns that same object on every
     * later call.
     */
    public static VideoModel getInstance() {
        if (null == instance) {
            instance = new VideoModel();
        }
        return instance;
    }

    /**
     * 上传测试结果
     */
    public void upLoadLearnRecord(String testId, String testToken, String qid, String score, String recordType, String record, String pattern, String standardScore, String standardAnswer, String sentences, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParams();

        final JSONObject dataJSObject = new JSONObject();
        try {
            // Every field is stored as the given string; only "from" and "test_type_id" are fixed
            // by this method.
            dataJSObject.put("token", SpUtil.getSid());
            dataJSObject.put("test_id", testId);
            dataJSObject.put("test_token", testToken);
            dataJSObject.put("client", SpUtil.getClient());
            dataJSObject.put("qid", qid);
            dataJSObject.put("score", score);
            dataJSObject.put("record", record);
            dataJSObject.put("record_type", recordType);
            dataJSObject.put("pattern", pattern);
            dataJSObject.put("standard_score", standardScore);
            dataJSObject.put("standard_answer", standardAnswer);
            dataJSObject.put("from", "app");
            dataJSObject.put("sentences", sentences);
            dataJSObject.put("test_type_id", "10000");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 通过RSA加密data数据
        byte[] datas = null;
        try {
            // If encryption throws, the error is printed and the request is still posted, but
            // without "data".
            datas = Encrypter.encryptByRSAPublicKeyForSplit(dataJSObject.toString().getBytes());
            params.put("data", new String(Base64.encode(datas, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallBack = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
                // The caller's callback is handed to the retry, so after this onFailed it can be
                // called again with the retry's outcome. The key joins test token and question id,
                // e.g. "t1" and "5" give "t1_5".
                reLoadLearnRecord(testToken + "_" + qid, dataJSObject.toString(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                        // A session-expired reply is not retried; instead the payload is saved
                        // under the same key.
                        SpUtil.setValue(testToken + "_" + qid, dataJSObject.toString());
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), null);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                    reLoadLearnRecord(testToken + "_" + qid, dataJSObject.toString(), callBack);
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_UPLOAD_LEARN_RECORD, params, okCallBack);
    }
    /**
     *   作业上传测试结果
     */
    public void upLoadHomeworkLearnRecord(String homework_id,String class_id,String testId, String testToken,
        String qid, String score,
        String recordType, String record,
        String pattern, String standardScore,
        String standardAnswer, String sentences,
        final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParams();

        final JSONObject dataJSObject = new JSONObject();
        try {
            // Same payload as upLoadLearnRecord plus the homework and class ids; the first attempt
            // posts to URL_homework_studylog.
            dataJSObject.put("homework_id", homework_id);
            dataJSObject.put("class_id", class_id);
            dataJSObject.put("token", SpUtil.getSid());
            dataJSObject.put("test_id", testId);
            dataJSObject.put("test_token", testToken);
            dataJSObject.put("client", SpUtil.getClient());
            dataJSObject.put("qid", qid);
            dataJSObject.put("score", score);
            dataJSObject.put("record", record);
            dataJSObject.put("record_type", recordType);
            dataJSObject.put("pattern", pattern);
            dataJSObject.put("standard_score", standardScore);
            dataJSObject.put("standard_answer", standardAnswer);
            dataJSObject.put("from", "app");
            dataJSObject.put("sentences", sentences);
            dataJSObject.put("test_type_id", "10000");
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
                // The retry goes through reLoadLearnRecord, which posts to
                // URL_UPLOAD_LEARN_RECORD.
                reLoadLearnRecord(testToken + "_" + qid, dataJSObject.toString(), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                        SpUtil.setValue(testToken + "_" + qid, dataJSObject.toString());
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), null);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                    reLoadLearnRecord(testToken + "_" + qid, dataJSObject.toString(), callBack);
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_homework_studylog, params, okCallBack);
    }

    /**
     * 重新请求上传测试结果的接口 成功，清除给定的key对应的数据
     */
    public void reLoadLearnRecord(final String resubmitId, final String obj, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParams();

        // 通过RSA加密data数据
        byte[] datas = null;
        try {
            // obj is plain JSON text and is encrypted afresh for each attempt.
            datas = Encrypter.encryptByRSAPublicKeyForSplit(obj.getBytes());
            params.put("data", new String(Base64.encode(datas, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
                // Every outcome except a valid, non-expired result stores obj under resubmitId; no
                // further attempt is scheduled from here.
                SpUtil.setValue(resubmitId, obj);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                        SpUtil.setValue(resubmitId, obj);
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), null);
                        // On success the key is overwritten with an empty string, which clears the
                        // stored record.
                        SpUtil.setValue(resubmitId, "");
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                    SpUtil.setValue(resubmitId, obj);
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_UPLOAD_LEARN_RECORD, params, okCallBack);
    }
}
