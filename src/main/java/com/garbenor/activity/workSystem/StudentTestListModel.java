/*
 * Requests the list of tests for one homework in a class. It builds a JSON body with both ids and
 * the saved session token, RSA-encrypts it, Base64-encodes it under "data" alongside the default
 * parameters, and posts it through HttpUtil. The reply is sorted into three ICallBack outcomes:
 * success with the raw JSON, a request to log in again, or failure with a message. A single shared
 * instance is reached through getInstance.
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

public class StudentTestListModel {

    /**
     * Created lazily on the first getInstance call.
     */
    private static StudentTestListModel instance = null;

    private StudentTestListModel() {
    }

    public static StudentTestListModel getInstance() {
        if (instance == null) {
            instance = new StudentTestListModel();
        }
        return instance;
    }

//    homework_id    int    是    参考作业id
//    class_id    int    是    班级id
//    token


    public void getStudentHomeworkTestList(int class_id,int homework_id, final ICallBack callBack) {


        // Starts the request and returns at once; results arrive only through callBack. JSON or
        // encryption errors are only printed and the post still goes out, without the "data" entry
        // if encryption failed.
        Map<String, String> map = Common.getDefaultParamsWithSid();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("class_id", class_id);
            jsonObject.put("homework_id", homework_id);
            String sid = SpUtil.getSid();
            // An empty session id leaves token out of the body.
            if (!sid.equals("")) {
                jsonObject.put("token", sid);
            }
            // token is left out of the log
            Log.i("TAG", "class_id=" + class_id + ", homework_id=" + homework_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] data = jsonObject.toString().getBytes();
            // The body is encrypted in pieces by Encrypter, then Base64-encoded so it can travel
            // as a text form field.
            byte[] encodedData = Encrypter.encryptByRSAPublicKeyForSplit(data);
            map.put("data", new String(Base64.encode(encodedData, Base64.DEFAULT)));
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
                // The response body can be read only once; the raw string is kept and handed in
                // full to onSuccess, rather than the parsed result.
                String json = response.body().string();
                LogUtil.e(json);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(json, null);
                //网络请求成功
                if (jsonResult.isResultValid()) {
                    //请求成功，是否需要去登录页面
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        //请求成功，需要处理数据
                        callBack.onSuccess(jsonResult.getMessage(), json);
                    }
                } else {
                    //请求失败，可以轻提示
                    callBack.onFailed(jsonResult.getMessage());
                }

            }
        };
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_TEST_LIST_STUDENT, map, callback);
    }


}
