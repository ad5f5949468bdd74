/*
 * Sends feedback and fetches the feedback history for the stored session. Both methods build a
 * small JSON body with the token and client from SpUtil, encrypt it with Encrypter, Base64-encode
 * the result into the "data" parameter next to Common's default parameters, and post it
 * asynchronously. Each response is checked through HttpUtil.JsonResult and sent to one ICallBack
 * method. onFailed handles network errors and invalid results, onBackLogin handles a server
 * request to log in again, and onSuccess handles the rest.
 */
package com.garbenor.activity.feedback;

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

import org.json.JSONObject;

public class FeedbackModel {
    /**
     * Created lazily by the first getInstance call; the model keeps no other state.
     */
    private static FeedbackModel instance;

    private FeedbackModel(){

    }

    public static FeedbackModel getInstance() {
        if (instance == null){
            instance = new FeedbackModel();
        }
        return instance;
    }

    /**
     * 提交反馈
     */
    public void commitFeedback(String suggest, final ICallBack iCallBack){
        Map<String, String> map = Common.getDefaultParams();
        // Only content goes through JSONObject.quote, which escapes quotes and backslashes in user
        // text so the body stays valid JSON. For example, he said "hi" becomes "he said \"hi\"".
        // Token and client are placed between plain quotes.
        String sJson = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"," +
                "\"content\": " + JSONObject.quote(suggest) + "," +
                "\"client\": " + "\"" + SpUtil.getClient() + "\"" +
                "}";
        try {
            byte[] postData = Encrypter.encryptByRSAPublicKeyForSplit(sJson.getBytes());
            // Flag 0 is Base64.DEFAULT.
            sJson = new String(Base64.encode(postData, 0));
            map.put("data", sJson);
        } catch (Exception e) {
            // If encryption throws, the stack trace is printed and the request is still posted
            // without a "data" entry.
            e.printStackTrace();
        }

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCallBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp's body().string() reads the whole body and can be called only once, so
                // res is kept for both logging and parsing.
                String res = response.body().string();
                LogUtil.e(res);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(res,null);
                if (jsonResult.isResultValid() ){
                    if (jsonResult.isShouldBackToLogin()){
                        iCallBack.onBackLogin();
                    }else {
                        // The object argument is null, so callers of commit receive only the
                        // server message.
                        iCallBack.onSuccess(jsonResult.getMessage(),null);
                    }
                }else {
                    iCallBack.onFailed(jsonResult.getMessage());
                }

            }
        };

        HttpUtil.getInstance().postAsync(URLSet.URL_COMMIT_FEEDBACK,map,callback);
    }


    /**
     * 获取反馈记录，成功时把原始响应字符串传给回调
     */
    public void getFeedback(final ICallBack iCallBack){
        Map<String, String> map = Common.getDefaultParams();
        String sJson = "{" +
                "\"token\": " + "\"" + SpUtil.getSid() + "\"," +
                "\"client\": " + "\"" + SpUtil.getClient() + "\"" +
                "}";
        try {
            byte[] postData = Encrypter.encryptByRSAPublicKeyForSplit(sJson.getBytes());
            sJson = new String(Base64.encode(postData, 0));
            map.put("data", sJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iCallBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                LogUtil.e(res);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(res,null);
                if (jsonResult.isResultValid() ){
                    if (jsonResult.isShouldBackToLogin()){
                        iCallBack.onBackLogin();
                    }else {
                        // Unlike commitFeedback, this passes the raw response text as the object,
                        // which FeedbackActivity parses for its "data" array.
                        iCallBack.onSuccess(jsonResult.getMessage(),res);
                    }
                }else {
                    iCallBack.onFailed(jsonResult.getMessage());
                }

            }
        };

        HttpUtil.getInstance().postAsync(URLSet.URL_GET_FEEDBACK,map,callback);
    }
}
