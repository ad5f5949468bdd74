/*
 * Sends the daily-learning requests: listing courses, adding and unbinding a course, fetching
 * course info, and uploading and listing learning records. Each method builds a JSON string from
 * the SpUtil session token and its arguments. It encrypts that string with Encrypter's RSA split
 * call, Base64-encodes it into the "data" field of Common's default parameters, and posts
 * asynchronously through HttpUtil to its own URLSet address. Every response ends in one of three
 * results on the caller's ICallBack: network failure, an invalid result, or a valid result that is
 * either a forced re-login or success with the raw JSON.
 */
package com.garbenor.activity.dailylearning;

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

/**
 * Keeps no state besides the shared instance, so its methods can be called independently and in
 * any order.
 */
public class DailyLearningModel {

    private static DailyLearningModel instance;

    private DailyLearningModel() {

    }

    /**
     * Created on the first call and reused for every later call.
     */
    public static DailyLearningModel getInstance() {
        if (instance == null) {
            instance = new DailyLearningModel();
        }
        return instance;
    }


    /**
     * Posts to URL_GET_COURSE_LIST; page, list and type all go as quoted JSON strings, so page "1"
     * is sent as "page": "1".
     */
    public void getCourseList(String type,String page, String list, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        // Values are concatenated without escaping, so arguments and the token must not contain
        // double quotes or backslashes.
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"page\": " + "\"" + page + "\"" + "," +
                "\"list\": " + "\"" + list + "\"" + "," +
                "\"type\": " + "\"" + type + "\"" +
                "}";
        // Starting with an empty array keeps the variable assigned if encryption throws. In that
        // case the stack trace is printed and the request is still posted, but without a "data"
        // field.
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Transport errors report the localized network_exception string, not the exception's own
        // message.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string that is logged, parsed, and passed unchanged
                // to onSuccess as its data.
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                // Validity is checked first; the re-login flag counts only for valid results.
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    // An invalid result reports the server's message, not the network string.
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        // Returns before any response arrives; the caller learns the outcome only through
        // callBack.
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_COURSE_LIST, paramsMap, callback);
    }

    /**
     * Posts lesson_id with the token to URL_ADD_COURSE, with the same result handling as
     * getCourseList.
     */
    public void addCourse(String lessonId, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"lesson_id\": " + "\"" + lessonId + "\"" +
                "}";
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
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
                // As in the other methods, onSuccess receives the raw body text, so callers parse
                // the fields they need themselves.
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_ADD_COURSE, paramsMap, callback);
    }

    /**
     * Works like getCourseList but sends lesson_id in place of type, and posts to
     * URL_GET_COURSE_INFO.
     */
    public void getCourseInfo(String lessonId, String page, String list, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"page\": " + "\"" + page + "\"" + "," +
                "\"list\": " + "\"" + list + "\"" + "," +
                "\"lesson_id\": " + "\"" + lessonId + "\"" +
                "}";
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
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
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_COURSE_INFO, paramsMap, callback);
    }

    /**
     * Posts lessoninfo_id, score and state to URL_UPLOAD_COURSE_LEARNING_RECORD. The practice
     * screen sends the integer average as a decimal string and state "1" or "0", for example score
     * "81" with state "1".
     */
    public void uploadCourseInfoRecord(String lessonInfoId, String score, String state, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"lessoninfo_id\": " + "\"" + lessonInfoId + "\"" + "," +
                "\"score\": " + "\"" + score + "\"" + "," +
                "\"state\": " + "\"" + state + "\"" +
                "}";
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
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
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_UPLOAD_COURSE_LEARNING_RECORD, paramsMap, callback);
    }

    /**
     * Sends only token, page and list, posting to URL_GET_COURSE_LEARNING_RECORD.
     */
    public void getCourseInfoRecord(String page, String list, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"page\": " + "\"" + page + "\"" + "," +
                "\"list\": " + "\"" + list + "\"" +
                "}";
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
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
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_COURSE_LEARNING_RECORD, paramsMap, callback);
    }

    /**
     * Sends the same body as addCourse; only the target URL_UNBIND_COURSE differs.
     */
    public void unBindMyCourse(String lessonId, final ICallBack callBack) {
        Map<String, String> paramsMap = Common.getDefaultParams();
        String json = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"" + "," +
                "\"lesson_id\": " + "\"" + lessonId + "\"" +
                "}";
        byte[] decryptByRSA = new byte[0];
        try {
            decryptByRSA = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            paramsMap.put("data", new String(Base64.encode(decryptByRSA, Base64.DEFAULT)));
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
                String jsonResult = response.body().string();
                LogUtil.e(jsonResult);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(jsonResult, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // 被顶号或登录失效
                        callBack.onBackLogin();
                    } else {
                        // 请求成功
                        callBack.onSuccess(result.getMessage(), jsonResult);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_UNBIND_COURSE, paramsMap, callback);
    }


}
