/*
 * Sends three requests: a student's homework list, the study log of one test in a homework, and a
 * study log looked up by test token. Each method puts its ids into a JSON object and adds the
 * stored session id as token when one is set. It then encrypts the JSON bytes with Encrypter,
 * Base64-encodes them into the data field of the default parameters, and posts them with an OkHttp
 * callback to its own URL. HttpUtil parses each reply, which is then routed to onSuccess,
 * onBackLogin or onFailed on the given ICallBack, on whatever thread the HTTP client delivers it.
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

public class HomeworkSystemModel {


    /**
     * The instance is created on the first getInstance call and reused afterwards. The model keeps
     * no per-request state, so one instance serves every caller.
     */
    private static HomeworkSystemModel instance;

    private HomeworkSystemModel() {
    }

    public static HomeworkSystemModel getInstance() {
        if (instance == null)
            instance = new HomeworkSystemModel();
        return instance;
    }

    /**
     * 获取学生作业系统列表
     *
     * @param class_id       班级ID
     * @param homework_id    作业ID
     * @param user_id        用户ID
     * @param callBack
     */
    public void getStudenctHomeworkList( String class_id, String homework_id, String user_id, final ICallBack callBack) {
        // The shared parameters come from Common; the only entry added here is the encrypted data
        // entry.
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject json = new JSONObject();
        try {
            json.put("class_id", class_id);
            json.put("homework_id", homework_id);
            json.put("user_id", user_id);
            // This is logged before the token is added, so the log line carries the ids but not
            // the token.
            Log.i("TAG", json.toString());

            String sid = SpUtil.getSid();
            // No token is sent while the stored sid is empty; HomeworkSystemActivity empties it
            // when the server asks for a new login.
            if (!sid.equals("")) {
                json.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = json.toString().getBytes();
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(bytes);
            // Base64.DEFAULT: padded, with a line break every 76 characters. For
            // example, 256 encrypted bytes give 344 characters.
            String dataStr = new String(Base64.encode(encrypted, Base64.DEFAULT));
            params.put("data", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback okHttpCallback = new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body cannot be read a second
                // time. The raw text is what onSuccess passes on for the caller to parse with its
                // own bean type.
                String responseBody = response.body().string();
                LogUtil.e(responseBody);
                //解析
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance()
                        .fromJson(responseBody, null);
                // A valid result may still mean the session expired, and that is checked before
                // success is reported. An invalid result passes the server's message to onFailed.
                if (jsonResult.isResultValid()) {
                    //后台处理返回成功
                    if (jsonResult.isShouldBackToLogin()) {
                        //需要跳转到登录界面
                        callBack.onBackLogin();
                    } else {
                        //解析成功
                        callBack.onSuccess(jsonResult.getMessage(), responseBody);
                    }
                } else {
                    //解析失败
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //网络异常
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        // Nothing is returned here; the outcome reaches the caller only through callBack.
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_TEACHER_CHECK_STUDENT, params, okHttpCallback);

    }

    /**
     * 获取学生作业系统学习记录
     * @param homework_id   作业ID
     * @param class_id      班级ID
     * @param test_id       练测ID
     * @param user_id       用户ID
     * @param callBack
     */
    public void getCheckstudylog( String homework_id, String class_id, String test_id,String user_id, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject json = new JSONObject();
        try {
            json.put("class_id", class_id);
            // The body matches the list request with test_id added. In this method's parameter
            // list homework_id comes before class_id, the reverse of getStudenctHomeworkList.
            json.put("test_id", test_id);
            json.put("homework_id", homework_id);
            json.put("user_id", user_id);
            Log.i("TAG", json.toString());
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                json.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = json.toString().getBytes();
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(bytes);
            String dataStr = new String(Base64.encode(encrypted, Base64.DEFAULT));
            params.put("data", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback okHttpCallback = new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                LogUtil.e(responseBody);
                //解析
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance()
                        .fromJson(responseBody, null);
                // Replies are routed the same way as in getStudenctHomeworkList.
                if (jsonResult.isResultValid()) {
                    //后台处理返回成功
                    if (jsonResult.isShouldBackToLogin()) {
                        //需要跳转到登录界面
                        callBack.onBackLogin();
                    } else {
                        //解析成功
                        callBack.onSuccess(jsonResult.getMessage(), responseBody);
                    }
                } else {
                    //解析失败
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //网络异常
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_checkstudylog, params, okHttpCallback);

    }

    /**
     * 获取学生作业系统学习记录
     * @param test_token        test_token
     * @param test_id        test_id
     * @param callBack
     */
    public void getCheckstudylog_ls( long test_token, String test_id, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject json = new JSONObject();
        try {
            // test_token is put as a JSON number because it is a long. No class, homework or user
            // id is sent with this request.
            json.put("test_token", test_token);
            json.put("test_id", test_id);
            Log.i("TAG", json.toString());
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                json.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = json.toString().getBytes();
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(bytes);
            String dataStr = new String(Base64.encode(encrypted, Base64.DEFAULT));
            params.put("data", dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback okHttpCallback = new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                LogUtil.e(responseBody);
                //解析
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance()
                        .fromJson(responseBody, null);
                if (jsonResult.isResultValid()) {
                    //后台处理返回成功
                    if (jsonResult.isShouldBackToLogin()) {
                        //需要跳转到登录界面
                        callBack.onBackLogin();
                    } else {
                        //解析成功
                        callBack.onSuccess(jsonResult.getMessage(), responseBody);
                    }
                } else {
                    //解析失败
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //网络异常
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        // Posts to its own URL; replies reach callBack through the same three-way routing as the
        // other two requests.
        HttpUtil.getInstance().postAsync(URLSet.URL_checkstudylog_one, params, okHttpCallback);

    }


}
