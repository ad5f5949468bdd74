/*
 * Sends three article requests as POSTs and hands each outcome to an ICallBack: the appreciation
 * list, the article list and one article's details. Each method starts from the shared default
 * parameter map with the session id and adds its own fields. It then posts through HttpUtil with
 * an OkHttp Callback that sorts the response into three cases. A network error goes to onFailed
 * with a localized message. A valid result goes to onBackLogin or onSuccess with the raw JSON, and
 * anything else goes to onFailed with the server's message. The callbacks do no thread switching
 * themselves, so the callers below wrap their UI work in runOnUiThread.
 */
package com.garbenor.activity.article;

import com.garbenor.base.Common;
import com.garbenor.base.ICallBack;
import com.garbenor.base.URLSet;
import com.garbenor.kywy.R;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ResourceUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ArticleModel {
    /**
     * Holds no request state. It is created on the first getInstance call and shared after that.
     */
    private static ArticleModel instance;

    private ArticleModel(){

    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static ArticleModel getInstance() {
        if(instance == null)
            instance = new ArticleModel();
        return instance;
    }

    /**
     * Sends page and list unchanged as strings, to the URL_APPRECIATION endpoint.
     */
    public void getAppreciationList(String page, String list, ICallBack callBack) {
        // Starts from the common map that already carries the session id. A key added below with
        // the same name as a default would replace the default value.
        Map<String, String> params = Common.getDefaultParamsWithSid();
        params.put("page", page);
        params.put("list", list);

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException detail is dropped, so callers only ever see the generic
                // network-exception string resource.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body into a string once. That same text is logged and then passed
                // whole to onSuccess, so callers parse the JSON themselves.
                String json = response.body().string();
                LogUtil.e(json);
                // Only the validity flag, the back-to-login flag and the message of the parsed
                // result are used here.
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                // The validity check comes first. A valid result that asks for login goes to
                // onBackLogin instead of onSuccess, and an invalid result always goes to onFailed
                // with the server's message.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin())
                        callBack.onBackLogin();
                    else
                        callBack.onSuccess(jsonResult.getMessage(), json);
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_APPRECIATION, params, callback);
    }

    /**
     * Same request and callback handling as getAppreciationList. Only the target endpoint differs.
     */
    public void getArtList(String page, String list, ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        params.put("page", page);
        params.put("list", list);

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin())
                        callBack.onBackLogin();
                    else
                        callBack.onSuccess(jsonResult.getMessage(), json);
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync("http://app-server.example/api/app_articlelist", params, callback);
    }

    /**
     * Fetches one article. Only the article id is added to the defaults, with no paging fields.
     */
    public void getArtInfo(String artId, ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        params.put("artid", artId);

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin())
                        callBack.onBackLogin();
                    else
                        callBack.onSuccess(jsonResult.getMessage(), json);
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync("http://app-server.example/api/app_article", params, callback);
    }
}
