/*
 * Sends the login, registration, verification-code and password-reset requests. Each request
 * method quotes its arguments into a small JSON object and encrypts it with Encrypter's RSA
 * routine. It then Base64-encodes the result into the data entry of Common's default params and
 * posts asynchronously through HttpUtil. The OkHttp callback turns a transport failure into the
 * network_exception string; otherwise it passes the server message to ICallBack.onSuccess or
 * onFailed, depending on HttpUtil's validity check. Only doLogin writes state: on success it
 * stores the returned session and profile fields in SpUtil before reporting. One shared instance
 * from getInstance serves all callers.
 */
package com.garbenor.activity.login;

import android.util.Base64;

import com.google.gson.Gson;
import com.garbenor.base.Common;
import com.garbenor.base.ICallBack;
import com.garbenor.base.URLSet;
import com.garbenor.bean.UserInfo;
import com.garbenor.kywy.R;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.LogUtil;
import com.garbenor.utils.ResourceUtil;
import com.garbenor.utils.SpUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @describe 登录 相关接口
 */

public class LoginModel {
    /**
     * Created lazily by getInstance and then reused. The object holds no per-request data, so
     * every request method works from its own arguments and callback alone.
     */
    private static LoginModel instance;

    private LoginModel() {

    }

    public static LoginModel getInstance() {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    /**
     * Builds the login, password and type keys in that order. JSONObject.quote escapes each value
     * and wraps it in quotes, so input cannot break the structure: ab"c becomes "ab\"c". With
     * alice, pw1 and 0 the text is {"login": "alice","password": "pw1","type": "0"}.
     */
    public void doLogin(final String username, final String password, final String type, final ICallBack callBack) {

        Map<String, String> params = Common.getDefaultParams();

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"login\": ");
        sb.append(JSONObject.quote(username));
        sb.append(",");
        sb.append("\"password\": ");
        sb.append(JSONObject.quote(password));
        sb.append(",");
        sb.append("\"type\": ");
        sb.append(JSONObject.quote(type));

        sb.append("}");
        String json = sb.toString();

        try {
            // The JSON bytes, in the platform default charset, are RSA-encrypted by Encrypter.
            // They are then encoded with Base64.DEFAULT, which wraps the output with newlines. If
            // any step throws, only the stack trace is printed, and the request still goes out
            // with the default params and no data entry.
            byte[] encryptResult = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            json = new String(Base64.encode(encryptResult, Base64.DEFAULT));
            params.put("data", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback doLoginCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure maps to the network_exception string; the IOException's
                // own text is not passed on.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string because it is parsed twice: first by
                // HttpUtil for the validity flag and message, then by Gson into UserInfo.
                String json = response.body().string();
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(json, null);
                if (result.isResultValid()) {

                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(json, UserInfo.class);


                    UserInfo.DataBean userInfoData = userInfo.getData();

                    // These values are written before onSuccess fires, so whatever the caller
                    // opens next can already read them; LoginActivity opens MainActivity.
                    SpUtil.setSid(userInfoData.getToken());
                    SpUtil.setNickName(userInfoData.getName());
                    SpUtil.setUid(userInfoData.getUid());
                    SpUtil.setIdentity(userInfoData.getIdentity());
                    SpUtil.setProvinceId(userInfoData.getProvince_id());
                    SpUtil.setCityId(userInfoData.getCity_id());
                    SpUtil.setDegreeId(userInfoData.getDegree_id());
                    SpUtil.setGradeId(userInfoData.getGrade_id());
                    // The two names are joined with no separator, so province A and city B are
                    // stored as AB. The province alone goes to setOnlyProvinceName, and the degree
                    // and grade names are joined the same way below.
                    SpUtil.setProvinceName(userInfoData.getProvince_name()+userInfoData.getCity_name());
                    SpUtil.setOnlyProvinceName(userInfoData.getProvince_name());
                    SpUtil.setGradeName(userInfoData.getDegree_name()+userInfoData.getGrade_name());

                    // Success carries only the server message and a null result; the parsed
                    // UserInfo reaches other code only through SpUtil.
                    callBack.onSuccess(result.getMessage(), null);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_LOGIN, params, doLoginCallBack);
    }

    //注册
    public void doRegister(String phone, String pass, String pass2, String phoneCodes, final ICallBack callBack) {

        // Registration follows doLogin's steps with the payload fields login, password, password2
        // and code, posted to URL_REGISTER. Unlike login, success stores nothing and only reports
        // the server message.
        Map<String, String> params = Common.getDefaultParams();

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"login\": ");
        sb.append(JSONObject.quote(phone));
        sb.append(",");
        sb.append("\"password\": ");
        sb.append(JSONObject.quote(pass));
        sb.append(",");
        sb.append("\"password2\": ");
        sb.append(JSONObject.quote(pass2));
        sb.append(",");
        sb.append("\"code\": ");
        sb.append(JSONObject.quote(phoneCodes));
        sb.append("}");
        String json = sb.toString();


        try {
            byte[] encryptResult = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            json = new String(Base64.encode(encryptResult, Base64.DEFAULT));
            params.put("data", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback doRegisterCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(json, null);
                // isResultValid alone decides the branch, and in both branches the caller receives
                // the server's message text.
                if (result.isResultValid()) {
                    callBack.onSuccess(result.getMessage(), null);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_REGISTER, params, doRegisterCallBack);

    }


    //获取验证码
    public void getVerify(String phone, String type, final ICallBack callBack) {
        // Requests a verification code with a payload of just phone and type. The response
        // handling matches doRegister: the server message goes to onSuccess or onFailed.
        Map<String, String> params = Common.getDefaultParams();

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"phone\": ");
        sb.append(JSONObject.quote(phone));
        sb.append(",");
        sb.append("\"type\": ");
        sb.append(JSONObject.quote(type));
        sb.append("}");
        String json = sb.toString();

        // The plaintext JSON, with phone and type, is logged through LogUtil.e before it is
        // encrypted.
        LogUtil.e(json);


        try {
            byte[] encryptResult = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            json = new String(Base64.encode(encryptResult, Base64.DEFAULT));
            params.put("data", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback getCodeCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(json, null);
                if (result.isResultValid()) {
                    callBack.onSuccess(result.getMessage(), null);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_SEND_CODE, params, getCodeCallBack);
    }


    //重置密码
    public void resetPsw(final String phone, String pass, String pass2, String phoneCodes, final ICallBack callBack) {

        // Password reset sends the same four-field payload as doRegister, and only the target
        // URL_RESET_PSW differs. Success again stores nothing locally.
        Map<String, String> params = Common.getDefaultParams();

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"login\": ");
        sb.append(JSONObject.quote(phone));
        sb.append(",");
        sb.append("\"password\": ");
        sb.append(JSONObject.quote(pass));
        sb.append(",");
        sb.append("\"password2\": ");
        sb.append(JSONObject.quote(pass2));
        sb.append(",");
        sb.append("\"code\": ");
        sb.append(JSONObject.quote(phoneCodes));
        sb.append("}");
        String json = sb.toString();


        try {
            byte[] encryptResult = Encrypter.encryptByRSAPublicKeyForSplit(json.getBytes());
            json = new String(Base64.encode(encryptResult, Base64.DEFAULT));
            params.put("data", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Callback doResetPswCallBack = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(json, null);
                if (result.isResultValid()) {
                    callBack.onSuccess(result.getMessage(), null);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_RESET_PSW, params, doResetPswCallBack);
    }
}
