/*
 * Fetches the latest app version from the server: getVersionInfo encrypts the stored session
 * token, posts it with the shared default parameters, and maps the reply onto the three ICallBack
 * outcomes. getInstance creates one instance lazily and reuses it.
 */
package com.garbenor.activity.main;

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

public class MainModel {
    private static MainModel instance;
    private MainModel(){

    }
    public static MainModel getInstance() {
        if (instance == null) {
            instance = new MainModel();
        }
        return instance;
    }

    public void getVersionInfo(final ICallBack callBack){
        Map<String, String> defaultParams = Common.getDefaultParams();
        // The token is the stored session id; it is encrypted with Encrypter's RSA public key,
        // Base64-encoded and sent as the data parameter.
        String json = "{\"token\": \"" + SpUtil.getSid() + "\"}";
        //用RSA公钥将二进制数据加密，编码生成的字符串作为Post的一个值
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            defaultParams.put("data", new String(Base64.encode(encrypted, Base64.DEFAULT)));
        } catch (Exception e) {
            // If encryption throws, the request is still posted, only without the data parameter.
            e.printStackTrace();
        }
        Callback postCb = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, and the same raw string is parsed into a JsonResult and
                // also passed whole to onSuccess as the value.
                String body = response.body().string();
                LogUtil.e(body);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(body, null);
                // An invalid result goes to onFailed with the server message; a valid one goes to
                // onBackLogin when a new login is required, otherwise to onSuccess.
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(result.getMessage(), body);
                    }
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_VERSION_INFO, defaultParams, postCb);
    }
}
