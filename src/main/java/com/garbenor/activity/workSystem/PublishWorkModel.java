/*
 * Fetches the classes for a school. getTeacherClassList puts the school id and, when a session id
 * is stored, the token into a JSON body. It RSA-encrypts that body and Base64-encodes it into the
 * "data" parameter next to the default session parameters, then posts it. The reply goes to the
 * ICallBack: a network failure gives the localized network-exception text, an invalid result gives
 * its message, a re-login flag gives onBackLogin, and otherwise onSuccess receives the raw JSON
 * for the caller to parse.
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

public class PublishWorkModel {

    /**
     * Single shared instance created on the first getInstance call; the class holds no other
     * state.
     */
    private static PublishWorkModel instance;
    private PublishWorkModel() {

    }

    public static PublishWorkModel getInstance() {
        if (instance == null) {
            instance = new PublishWorkModel();
        }
        return instance;
    }


    /**
     * 获取老师名下班级列表
     *
     * @param schoolId
     * @param callBack
     */
    public void getTeacherClassList(String schoolId, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject jsonObject = new JSONObject();
        try {
            // A null schoolId leaves the key out, since org.json removes a key put with a null
            // value.
            jsonObject.put("school_id", schoolId);
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                jsonObject.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // An encryption failure is only printed; the post still goes out without "data".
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
                // The body is read once and kept, because the same string feeds both parsing and
                // onSuccess.
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                // Validity is checked first, so only a valid result can send the user back to
                // login.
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
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_GET_CLAZZ_LIST, params, callback);
    }

}
