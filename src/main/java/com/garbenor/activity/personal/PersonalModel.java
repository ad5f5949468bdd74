/*
 * Sends account and profile requests to the server. Each method writes a small JSON string that
 * starts with the session token from SpUtil.getSid(). It encrypts that string with Encrypter,
 * Base64-encodes it, and adds it as "data" to the default parameters. It then posts asynchronously
 * through HttpUtil and reports the outcome through the caller's ICallBack. A network failure calls
 * onFailed with a localized message. A valid result calls onBackLogin when the server asks for a
 * fresh login and onSuccess otherwise, and an invalid result calls onFailed with the server
 * message.
 */
package com.garbenor.activity.personal;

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
import com.garbenor.utils.StringUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PersonalModel {

    /**
     * Created on the first getInstance call and reused afterwards. The class holds no other state,
     * so every call works only from its arguments and SpUtil.
     */
    private static PersonalModel instance;

    private PersonalModel() {
    }

    public static PersonalModel getInstance() {
        if (instance == null) {
            instance = new PersonalModel();
        }
        return instance;
    }

    /**
     * 退出登陆
     */
    public void doLogout(final ICallBack callBack) {

        Map<String, String> body = Common.getDefaultParams();
        // The token goes into the JSON as it is; it does not pass through StringUtil.escapeJson.
        String js = "{\"token\": \"" + SpUtil.getSid() + "\"}";

        byte[] b = null;
        try {
            // The encrypted bytes are Base64-encoded with Android's DEFAULT flags, which add line
            // breaks to the text, and the result is sent as the "data" field.
            b = Encrypter.encryptByRSAPublicKeyForSplit(js.getBytes());
            String encodedText = new String(Base64.encode(b, Base64.DEFAULT));
            body.put("data", encodedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // okhttp calls its Callback on a background thread, not the UI thread. ICallBack
                // methods are therefore invoked off the main thread, and callers that update views
                // must switch threads themselves.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once. Its IOException propagates out of
                // onResponse, and in that case no ICallBack method is called.
                String responseText = response.body().string();
                LogUtil.e(responseText);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(responseText, null);
                if (result.isResultValid()) {
                    // The login check is made only for valid results. An invalid result goes
                    // straight to onFailed, even if the server also asked for a new login.
                    if (result.isShouldBackToLogin()) {
                        // Logout passes null as data on success. The other requests pass the raw
                        // response text so the caller can parse it.
                        callBack.onBackLogin();
                    } else callBack.onSuccess(result.getMessage(), null);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };

        HttpUtil.getInstance().postAsync(URLSet.URL_QUIT, body, responseCallback);
    }

    /**
     * 省份或城市id
     */
    public void getAreaIdList(final ICallBack callBack) {

        Map<String, String> body = Common.getDefaultParams();
        // Only the token is sent, so the list returned depends on the session alone.
        String js = "{\"token\": \"" + SpUtil.getSid() + "\"}";

        try {
            byte[] b = Encrypter.encryptByRSAPublicKeyForSplit(js.getBytes());
            String encodedText = new String(Base64.encode(b, Base64.DEFAULT));
            body.put("data", encodedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e(responseText);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(responseText, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        // On success the caller gets the full response JSON and must extract the
                        // area ids from it.
                        callBack.onBackLogin();
                    } else callBack.onSuccess(result.getMessage(), responseText);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };

        HttpUtil.getInstance().postAsync(URLSet.URL_GET_AREA_ID_LIST, body, responseCallback);
    }

    /**
     * 学校列表
     */
    public void getSchoolList(String province, String city, final ICallBack callBack) {

        Map<String, String> body = Common.getDefaultParams();
        String js="";
        // Only an empty city leaves out the "city" key. For example, province "P" with city ""
        // gives {"token": "…","province": "P"}. A null city throws NullPointerException here,
        // before any request is made. Province and city are not passed through escapeJson.
        if (!city.equals("")){
            js="{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\",\"city\": \""+city+"\"}";
        } else js="{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\"}";

        try {
            byte[] b = Encrypter.encryptByRSAPublicKeyForSplit(js.getBytes());
            String encodedText = new String(Base64.encode(b, Base64.DEFAULT));
            body.put("data", encodedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e(responseText);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(responseText, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else callBack.onSuccess(result.getMessage(), responseText);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };

        // As with the area list, the unparsed response text is handed to onSuccess.
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_SCHOOL_ID_LIST, body, responseCallback);
    }

    /**
     * 完善信息
     */
    public void perfectStudentInfo(String name, String province, String city, String degree, String grade, final ICallBack callBack) {

        Map<String, String> body = Common.getDefaultParams();
        String js;
        // Each value is passed through StringUtil.escapeJson before it is placed between quotes,
        // so characters such as a double quote in a name are not inserted raw into the JSON.
        name = StringUtil.escapeJson(name);
        province = StringUtil.escapeJson(province);
        city = StringUtil.escapeJson(city);
        degree = StringUtil.escapeJson(degree);
        grade = StringUtil.escapeJson(grade);
        // Here only null leaves "city" out, and an empty string is sent as "city": "".
        if (city!=null){
            js = "{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\",\"degree\": \""+degree+"\",\"grade\": \""+grade+"\"" +
                    ",\"name\": \""+name+"\",\"city\": \""+city+"\"}";

        } else {
            js = "{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\",\"degree\": \""+degree+"\",\"grade\": \""+grade+"\"" +
                    ",\"name\": \""+name+"\"}";

        }

        try {
            byte[] b = Encrypter.encryptByRSAPublicKeyForSplit(js.getBytes());
            String encodedText = new String(Base64.encode(b, Base64.DEFAULT));
            body.put("data", encodedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e(responseText);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(responseText, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else callBack.onSuccess(result.getMessage(), responseText);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };

        // Success returns the whole response text, so the caller reads any updated profile fields
        // from the server's reply.
        HttpUtil.getInstance().postAsync(URLSet.URL_PERFECT_STUDENT_INFO, body, responseCallback);
    }

    /**
     * 完善信息
     */
    public void perfectTeacherInfo(String name, String province, String city, String degree, String grade, String tcode,
                                   String tschool, String tphone, final ICallBack callBack) {

        Map<String, String> body = Common.getDefaultParams();
        String js;
        name = StringUtil.escapeJson(name);
        province = StringUtil.escapeJson(province);
        city = StringUtil.escapeJson(city);
        degree = StringUtil.escapeJson(degree);
        grade = StringUtil.escapeJson(grade);
        // The school and phone values are escaped like the shared profile fields above.
        tschool = StringUtil.escapeJson(tschool);
        tphone = StringUtil.escapeJson(tphone);
        // As for students, a null city drops the key. tschool goes under "school" and tphone under
        // "phone".
        if (city!=null){
            js = "{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\",\"degree\": \""+degree+"\",\"grade\": \""+grade+"\"," +
                    "\"name\": \""+name+"\",\"city\": \""+city+"\",\"tcode\": \""+tcode+"\",\"school\": \""+tschool+"\",\"phone\": \""+tphone+"\"}";
        } else {
            js = "{\"token\": \"" + SpUtil.getSid() + "\",\"province\": \""+province+"\",\"degree\": \""+degree+"\",\"grade\": \""+grade+"\"" +
                    ",\"name\": \""+name+"\",\"tcode\": \""+tcode+"\",\"school\": \""+tschool+"\",\"phone\": \""+tphone+"\"}";
        }

        try {
            byte[] b = Encrypter.encryptByRSAPublicKeyForSplit(js.getBytes());
            String encodedText = new String(Base64.encode(b, Base64.DEFAULT));
            body.put("data", encodedText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e(responseText);
                HttpUtil.JsonResult result = HttpUtil.getInstance().fromJson(responseText, null);
                if (result.isResultValid()) {
                    if (result.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else callBack.onSuccess(result.getMessage(), responseText);
                } else {
                    callBack.onFailed(result.getMessage());
                }
            }
        };

        // The response is handled exactly as in perfectStudentInfo; only the endpoint and the
        // extra teacher fields differ.
        HttpUtil.getInstance().postAsync(URLSet.URL_PERFECT_TEACHER_INFO, body, responseCallback);
    }
}
