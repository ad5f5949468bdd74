/*
 * Requests one page of a book's category menu from the server and reports the result through an
 * ICallBack. The parameters go into a JSONObject, which is RSA-encrypted with Encrypter and
 * Base64-encoded into a "data" field on Common's sid-bearing default parameters. The request is
 * then posted asynchronously with HttpUtil. The response is parsed into a JsonResult and sent to
 * onBackLogin, to onSuccess with the raw body, or to onFailed; a network failure gives a localized
 * message.
 */
package com.garbenor.activity.listeningandspeakingtest;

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

public class BooksForOneModel {
    private static BooksForOneModel instance;

    private BooksForOneModel() {
    }

    public static BooksForOneModel getInstance() {
        if (instance == null) {
            instance = new BooksForOneModel();
        }
        return instance;
    }

    public void getTestGroupBookMenuList(String page, String list, String book_id, String cat_id, final ICallBack callBack) {
        Map<String, String> params = Common.getDefaultParamsWithSid();
        // JSONObject escapes the values, and the page size travels under "list", e.g. page "2" and
        // list "100".
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("page", page);
            jsObj.put("list", list);
            jsObj.put("book_id", book_id);
            jsObj.put("cat_id", cat_id);
            String sid = SpUtil.getSid();
            // The token is added only when a sid is stored; getSid must not return null here,
            // since equals is called on its result.
            if (!sid.equals("")) {
                jsObj.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            byte[] encryptedBytes = Encrypter.encryptByRSAPublicKeyForSplit(jsObj.toString().getBytes());
            params.put("data", new String(Base64.encode(encryptedBytes, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback okCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e(string);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(string, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else
                        callBack.onSuccess(jsonResult.getMessage(), string);
                } else
                    callBack.onFailed(jsonResult.getMessage());
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.TEST_GROUP_BOOK_MENU, params, okCallback);
    }

}
