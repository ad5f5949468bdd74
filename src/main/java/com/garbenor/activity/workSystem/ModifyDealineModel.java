/*
 * Sends a new deadline for one homework to the server. changeDeadline puts homework_id, endtime
 * and, when a sid is stored, the token into a JSON object. It RSA-encrypts that object with
 * Encrypter, Base64-encodes it into the data field of the default parameters, and posts it
 * asynchronously. The response is routed to onBackLogin, onSuccess or onFailed of the given
 * ICallBack.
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
 * 修改作业截止时间
 */


public class ModifyDealineModel {

    private static ModifyDealineModel instance;

    private ModifyDealineModel() {

    }

    /**
     * A lazy singleton without synchronization; the object holds no state apart from the instance
     * itself.
     */
    public static ModifyDealineModel getInstance() {
        if (instance == null) {
            instance = new ModifyDealineModel();
        }
        return instance;
    }


    public void changeDeadline(String homework_id, String endtime, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("homework_id", homework_id);
            // endtime is put as passed. JSONObject.put with a null value removes the key, so an
            // unset endtime is simply left out of the payload.
            paramsJson.put("endtime", endtime);
            Log.i("TAG", paramsJson.toString());
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                paramsJson.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsJson.toString().getBytes());
            String base64 = new String(Base64.encode(encrypted, android.util.Base64.DEFAULT));
            params.put("data", base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback httpCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtil.e(str);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(str, null);
                // A valid result that asks for login goes to onBackLogin before onSuccess is
                // considered. onSuccess receives the server message, which the activity shows as a
                // toast, together with the raw body.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        //成功，返回封装好的数据
                        callBack.onSuccess(jsonResult.getMessage(), str);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report a fixed string rather than the IOException, and the
                // callback runs on the HTTP thread, so callers must switch to the UI thread
                // themselves.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_CHANGE_PUBLISH_TIME, params, httpCallback);
    }


}
