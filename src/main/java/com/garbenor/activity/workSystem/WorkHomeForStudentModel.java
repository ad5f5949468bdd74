/*
 * Builds, encrypts and sends the student homework list request and turns its reply into ICallBack
 * calls. The request fields go into a JSON object, which is encrypted, Base64-encoded and added as
 * the data parameter next to the default parameters. The parsed reply then picks onSuccess,
 * onFailed or onBackLogin.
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
 * Desc:  学生端首页  作业列表model
 */

public class WorkHomeForStudentModel {
    private static WorkHomeForStudentModel instance;

    private WorkHomeForStudentModel() {
    }

    public static WorkHomeForStudentModel getInstance() {
        // Created on the first call and reused after that; the instance holds no state of its own.
        if (instance == null) {
            instance = new WorkHomeForStudentModel();
        }
        return instance;
    }

    /**
     * desc：获取学生端作业列表
     *
     * @param page
     * @param pageSize
     * @param status
     * @param callBack
     */
    public void getStudenctHomeworkList(String page, String pageSize, int status, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            // The page size is sent under the key list.
            obj.put("list", pageSize);
            obj.put("status", status);
            Log.i("TAG",obj.toString());
            String sid = SpUtil.getSid();
            // An empty sid, as after a forced logout, leaves the token field out entirely.
            if (!sid.equals("")) {
                obj.put("token", sid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        /* 使用RSA加密数据 */
        try {
            // If encryption throws, the error is only printed and the request still goes out
            // without a data parameter.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(obj.toString().getBytes());
            // Base64.DEFAULT output contains line breaks, which become part of the parameter
            // value.
            String string = new String(Base64.encode(encrypted, Base64.DEFAULT));
            params.put("data", string);

        } catch (Exception e) {
            e.printStackTrace();

        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports a fixed network error text from resources rather
                // than the exception.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, which is parsed here and also passed raw to
                // onSuccess.
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                // A valid result flagged for re-login goes to onBackLogin instead of onSuccess. An
                // invalid one sends the server message to onFailed, and the activity matches that
                // message against its empty-state texts.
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
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_LIST_STUDENT, params, callback);
    }
}
