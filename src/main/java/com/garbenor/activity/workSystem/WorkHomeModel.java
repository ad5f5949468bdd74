/*
 * Sends two teacher-side homework requests and reports each reply to a caller-supplied ICallBack.
 * Each method puts its arguments, plus the stored sid as "token" when it is not empty, into a JSON
 * object, encrypts its bytes with Encrypter.encryptByRSAPublicKeyForSplit, and Base64-encodes the
 * result into the "data" entry of the default parameter map. The map is then posted asynchronously
 * through HttpUtil. The response handler parses the body and calls exactly one of onBackLogin,
 * onSuccess or onFailed. The single shared instance holds no request state, so calls do not depend
 * on one another.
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

public class WorkHomeModel {

    private static WorkHomeModel instance;

    private WorkHomeModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WorkHomeModel getInstance() {
        if (instance == null) {
            instance = new WorkHomeModel();
        }
        return instance;
    }

    /**
     * page and list go into the JSON as strings and class_id and status as numbers, so the server
     * receives them with those types.
     */
    public void getHomeworkForTeacherList(String page, String list,int class_id,int status,
                                          final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();

        JSONObject jobj = new JSONObject();

        try {

            jobj.put("page", page);
            jobj.put("list", list);
            jobj.put("class_id", class_id);
            jobj.put("status", status);
            Log.i("TAG", jobj.toString());

            String sid = SpUtil.getSid();
            // The token is only attached when a sid is stored, so requests made before login carry
            // no token field.
            if (!sid.equals("")) {
                jobj.put("token", sid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // If encryption throws, the exception is only printed and the request is still posted,
            // but without a "data" entry.
            byte[] bytes = Encrypter.encryptByRSAPublicKeyForSplit(jobj
                    .toString().getBytes());
            params.put("data", new String(Base64.encode(bytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                LogUtil.e(responseString);
                final HttpUtil.JsonResult<String> jsonResult = HttpUtil.getInstance()
                        .fromJson(responseString, null);

                // Order matters: a valid result is checked for the back-to-login flag before
                // success is reported, so an expired session never reaches onSuccess. onSuccess
                // receives the whole raw body, not parsed data, so the caller parses it itself.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), responseString);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                // Any transport failure is reported as the generic localized network message, and
                // the IOException itself is not passed on.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };

        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_LIST_TEACHER,
                params, responseCallback);
    }

    /**
     * Follows the same build, encrypt, post and dispatch steps as the list request, but with both
     * IDs sent as strings and posted to a different URL.
     */
    public void getHomework_teacher_check_score(String class_id,
                                                String homework_id,
                                                final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();

        JSONObject jobj = new JSONObject();

        try {

            jobj.put("class_id", class_id);
            jobj.put("homework_id", homework_id);
            Log.i("TAG", jobj.toString());
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                jobj.put("token", sid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] bytes = Encrypter.encryptByRSAPublicKeyForSplit(jobj
                    .toString().getBytes());
            params.put("data", new String(Base64.encode(bytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                LogUtil.e(responseString);
                final HttpUtil.JsonResult<String> jsonResult = HttpUtil.getInstance()
                        .fromJson(responseString, null);

                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), responseString);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };

        HttpUtil.getInstance().postAsync(URLSet.homework_teacher_check_score,
                params, responseCallback);
    }


}
