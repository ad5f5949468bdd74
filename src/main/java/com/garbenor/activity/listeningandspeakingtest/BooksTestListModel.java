/*
 * Posts a book id and category id to the test-group book endpoint and reports the outcome through
 * an ICallBack. The parameters travel as RSA-encrypted, Base64-encoded JSON in the "data" field
 * alongside the default session parameters, and onSuccess receives the raw response text.
 */
package com.garbenor.activity.listeningandspeakingtest;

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

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BooksTestListModel {
    private static BooksTestListModel mModel;

    private BooksTestListModel() {
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static BooksTestListModel getInstance() {
        if (mModel == null) {
            mModel = new BooksTestListModel();
        }
        return mModel;
    }

    public void getTestGroupBookList(String book_id,String cat_id,final ICallBack callBack) {

        Map<String, String> map = Common.getDefaultParamsWithSid();
        JSONObject json = new JSONObject();
        try {
            json.put("book_id", book_id);
            json.put("cat_id", cat_id);
            Log.i("TAG",json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the error is only logged and the request is sent without
            // "data".
            byte[] bytes = Encrypter.encryptByRSAPublicKeyForSplit(json.toString().getBytes());
            // Base64.DEFAULT inserts line breaks into long output, and they are sent as part of
            // the field.
            map.put("data",new String(Base64.encode(bytes,Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report a localized network-error string instead of the
                // exception.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response)throws IOException{
                // The body is read once into a string, which is both logged and passed on
                // unchanged.
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                // A valid result goes to onBackLogin when the server asks for a new login and to
                // onSuccess otherwise; an invalid result goes to onFailed with the server's
                // message.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    }else{
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                }else{
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

        };

        HttpUtil.getInstance().postAsync(URLSet.TEST_GROUP_BOOK_TEST, map, callback);
    }
}
