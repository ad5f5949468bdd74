/*
 * Fetches the test-group filter options and the paged book list for the listening and speaking
 * tests, reporting each outcome through an ICallBack. The filter request is a plain GET. The book
 * list request sends its filters as RSA-encrypted, Base64-encoded JSON in a "data" field and adds
 * the session id as a token when one is stored. Both requests handle responses the same way, and
 * onSuccess receives the raw response text.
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
import com.garbenor.utils.SpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ListeningAndSpeakingTestModel {
    private static ListeningAndSpeakingTestModel mModel;

    private ListeningAndSpeakingTestModel() {
    }

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static ListeningAndSpeakingTestModel getInstance() {
        if (mModel == null) {
            mModel = new ListeningAndSpeakingTestModel();
        }
        return mModel;
    }

    /**
     * Takes no parameters, so no session data or encrypted payload goes with this request.
     */
    public void getTestGroupSelect(final ICallBack callBack) {
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures map to a localized error string; the IOException itself is
                // dropped.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                // A valid result goes to onBackLogin or onSuccess depending on the server's login
                // flag; an invalid result passes the server message to onFailed.
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }

                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };

        HttpUtil.getInstance().getAsync(URLSet.URL_TEST_GROUP_SELECT, callback);
    }

    /**
     * Every filter is passed as a string and put into the JSON as given. Putting a null value
     * removes the key in org.json, so a null argument leaves that filter out of the payload.
     */
    public void getTestGroupBookList(String page,
                                     String list,
                                     String area_pid,
                                     String area_id,
                                     String grade,
                                     String year, final ICallBack callBack) {

        Map<String, String> map = Common.getDefaultParamsWithSid();
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("list", list);
            json.put("area_pid", area_pid);
            json.put("area_id", area_id);
            json.put("grade", grade);
            json.put("year", year);
            // logged before the token is added so the session id stays out of the log
            Log.i("TAG", json.toString());
            String sid = SpUtil.getSid();
            // The token is added only for a non-empty session id; an empty sid sends the filters
            // alone.
            if(!sid.equals("")){
                json.put("token", sid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the failure is only logged and the POST goes out without the
            // data field.
            byte[] bytes = Encrypter.encryptByRSAPublicKeyForSplit(json.toString().getBytes());
            map.put("data", new String(Base64.encode(bytes, Base64.DEFAULT)));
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
                // The body is consumed once as a string and logged in full before parsing.
                String result = response.body().string();
                LogUtil.e(result);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(result, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), result);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }

        };

        // Sent with the default parameters plus the encrypted data field.
        HttpUtil.getInstance().postAsync(URLSet.URL_TEST_GROUP_BOOK_LIST, map, callback);
    }
}
