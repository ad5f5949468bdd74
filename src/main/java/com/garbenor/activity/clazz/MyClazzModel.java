/*
 * Wraps the class-management server calls behind one shared instance; each public method builds
 * form parameters, posts them asynchronously to a fixed URL, and reports the reply through an
 * ICallBack. Most methods put their arguments and the stored session id into a JSON object,
 * encrypt it with Encrypter, Base64-encode the result and send it as the data field. Two builders
 * exist: the inline JSONObject style, which starts from getDefaultParamsWithSid and adds token
 * only when a session id is stored, and the buildJson style, which starts from getDefaultParams
 * and always writes token. joinClass and getJoinClass instead send their arguments as plain form
 * fields. Every reply goes through the same dispatch: a network failure, a valid reply that needs
 * a new login, a valid reply, or an invalid one each reach a different ICallBack method.
 */
package com.garbenor.activity.clazz;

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
 * Holds no per-request state, because each call reads the session id through SpUtil at call time.
 * A token saved after the instance was created is therefore picked up by the next request without
 * rebuilding anything.
 */
public class MyClazzModel {

    /**
     * The one shared instance, created by the first getInstance call and kept for the rest of the
     * process.
     */
    private static MyClazzModel instance;

    // 私有化构造器
    private MyClazzModel() {
    }

    /**
     * Creates the instance on first use and returns that same object on every later call; the
     * private constructor leaves this method as the only way to get one.
     */
    public static MyClazzModel getInstance() {
        if (instance == null) {
            instance = new MyClazzModel();
        }
        return instance;
    }

    /**
     * Turns alternating key, value arguments into JSON text. For example, buildJson("token", "t1",
     * "school", "5") gives {"token":"t1","school":"5"}, while buildJson("token", "t1", "x") gives
     * {"token":"t1"} because the odd trailing key has no value. A repeated key keeps its last
     * value, since put overwrites the earlier mapping.
     */
    private static String buildJson(String... keyValues) {
        JSONObject obj = new JSONObject();
        try {
            // The i + 1 < length test reads only complete pairs. It stops before a dangling key,
            // and a call with no arguments returns {}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // String.valueOf turns a null value into the four-letter text null, so the key is
                // still sent. The inline builders differ here: their put with a null value removes
                // the key. A null key makes put throw, and because the try wraps the whole loop,
                // every pair after it is skipped.
                obj.put(keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the pairs added before any exception; the result is never null, and at worst it
        // is {}.
        return obj.toString();
    }

    /**
     * Fetches the teachers of one school. It uses the inline builder: the encrypted JSON carries
     * school_id, plus token when a session id is stored, and the base map comes from
     * getDefaultParamsWithSid.
     */
    public void getTeacherlist(String school_id, final ICallBack callBack) {//获取教师列表
        // A fresh map is obtained for each call, and the encrypted payload is added to it under
        // data before posting.
        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        JSONObject paramsObj = new JSONObject();
        try {
            // If school_id is null, this put leaves the key out, so the server sees the field as
            // missing rather than as null text.
            paramsObj.put("school_id", school_id);
            String sid = SpUtil.getSid();
            // A session id is added only when it is non-empty. When none is stored, the JSON goes
            // out with no token key instead of an empty one.
            if (!sid.equals("")) {
                paramsObj.put("token", sid);
            }
            Log.i("TAG", paramsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android. Encrypter
            // turns the full JSON text into encrypted bytes with its public-key routine.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsObj.toString().getBytes());
            // Base64.DEFAULT wraps its output with a line break every 76 characters and ends it
            // with a newline, so the data value contains newline characters.
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            defaultParamsWithSid.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exactly one ICallBack method runs for each request, chosen by the branches below. The
        // same block appears in every method of this class.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this when the request cannot complete, for example with no
                // connection, a timeout or a cancellation. The caller gets the localized
                // network_exception text, not the IOException.
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body into memory and closes it. OkHttp calls
                // onResponse for any HTTP status, so error statuses also land here and are judged
                // only by the parsed JSON.
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                // HttpUtil does the parsing, but the raw text stays in jsonRet because onSuccess
                // passes the unparsed reply on. The caller parses the payload itself.
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    // The login check sits inside the valid branch. onBackLogin is reached only
                    // when HttpUtil accepted the reply as valid; an invalid reply always goes to
                    // onFailed with its message.
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // The post is asynchronous, so this method returns before any callback runs; results
        // arrive only through callBack.
        HttpUtil.getInstance().postAsync(URLSet.URL_teacherlist, defaultParamsWithSid, postCallback);
    }

    /**
     * Sends a teacher's cross-class request. The inline-built JSON carries school_id, class_id and
     * uid, plus token when a session id is stored, and is encrypted into data.
     */
    public void teacherChangeClass(String school_id, String class_id, String uid, final ICallBack callBack) {//跨班带班

        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        JSONObject paramsObj = new JSONObject();
        try {
            // Each of these three puts drops its key when the argument is null. For example, a
            // null uid sends {"school_id":"3","class_id":"8"} plus token.
            paramsObj.put("school_id", school_id);
            paramsObj.put("class_id", class_id);
            paramsObj.put("uid", uid);
            String sid = SpUtil.getSid();
            // As in getTeacherlist, an empty session id leaves token out of the JSON entirely.
            if (!sid.equals("")) {
                paramsObj.put("token", sid);
            }
            Log.i("TAG", paramsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Encrypted and Base64-encoded the same way as getTeacherlist. On failure the request
            // is still posted, without data.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsObj.toString().getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            defaultParamsWithSid.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Network failure goes to onFailed with the localized text. A valid reply goes to
        // onBackLogin or to onSuccess with the raw JSON; any other reply goes to onFailed with the
        // server message.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // The caller learns the outcome only through callBack; this method returns before the
        // server answers.
        HttpUtil.getInstance().postAsync(URLSet.URL_teacher_change_class, defaultParamsWithSid, postCallback);
    }

    // 加入班级
    public void joinClass(String code, final ICallBack callBack) {

        // Unlike the encrypted methods, joinClass sends the class code as a plain form field named
        // class next to the base parameters. It has no JSON, no encryption and no data field.
        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        // The code is passed through unchanged; nothing here trims or checks it.
        defaultParamsWithSid.put("class", code);

        // Reply handling matches the encrypted methods, so callers treat this plain request the
        // same way.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // Returns at once, and the reply arrives later through callBack.
        HttpUtil.getInstance().postAsync(URLSet.URL_JOIN_CLASS, defaultParamsWithSid, postCallback);
    }

    // 获取申请加入班级的列表
    public void getJoinClass(String page, String list, final ICallBack callBack) {
        // Lists join requests one page at a time. page and list are plain form fields next to the
        // base parameters, without encryption.
        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        // page and list are strings and are neither parsed nor range-checked here. Their numbering
        // is whatever the server accepts.
        defaultParamsWithSid.put("page", page);
        defaultParamsWithSid.put("list", list);

        // The same single-dispatch handler: the caller receives the raw list JSON through
        // onSuccess and parses it itself.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // Asynchronous post; the page's content arrives only through callBack.
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_JOIN_CLASS, defaultParamsWithSid, postCallback);
    }

    /**
     * Asks the server to move a student into class_id, naming the student by account and name.
     * Built with the inline JSONObject style, so any null argument leaves its key out of the
     * payload.
     */
    public void teacherBindstudent(String class_id, String account, String name, final ICallBack callBack) {//拉老班学生


        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("class_id", class_id);
            paramsObj.put("account", account);
            paramsObj.put("name", name);
            // The stored session id becomes the token key only when it is non-empty.
            String sid = SpUtil.getSid();
            if (!sid.equals("")) {
                paramsObj.put("token", sid);
            }
            Log.i("TAG", paramsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON text is encrypted and then Base64-encoded into data. On an exception the
            // request still goes out without data.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsObj.toString().getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            defaultParamsWithSid.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One ICallBack method per reply, chosen by the network outcome and then by HttpUtil's
        // validity and re-login checks.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // Returns before the server answers.
        HttpUtil.getInstance().postAsync(URLSet.URL_teacher_bindstudent, defaultParamsWithSid, postCallback);
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList(final ICallBack callBack) {
        // From here on, methods start from getDefaultParams instead of getDefaultParamsWithSid,
        // and the token travels inside the encrypted data.
        Map<String, String> map = Common.getDefaultParams();
        // The only field is token. buildJson always writes this key, even when no session id is
        // stored, which differs from the inline builders that skip an empty one.
        String str = buildJson("token", SpUtil.getSid());
        LogUtil.e(str);
        try {
            // The same encryption and Base64 step as the inline methods. The wrapped Base64 text
            // becomes the data field.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network failure gives the localized message; otherwise HttpUtil's result chooses
        // onBackLogin, onSuccess with the raw JSON, or onFailed.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // The school list arrives only through callBack, after this method has returned.
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_GET_SCHOOL_LIST, map, postCallback);
    }

    /**
     * 绑定学校
     */
    public void bindSchool(String school, final ICallBack callBack) {
        // Binds the current user to a school, given as the school argument.
        Map<String, String> map = Common.getDefaultParams();
        // Two pairs, four arguments, so both values are kept. A null school is sent as the text
        // null, not left out.
        String str = buildJson("token", SpUtil.getSid(),
                "school", school);
        LogUtil.e(str);
        try {
            // On an encryption exception, data is missing but the post below still runs.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply handling is identical to the other methods, so the caller gets onSuccess with
        // the server message and raw JSON on a valid reply.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_BIND_SCHOOL, map, postCallback);
    }

    /**
     * 教师获取班级列表
     */
    public void teacherGetClazzList(String school_id, final ICallBack callBack) {
        // Lists one school's classes for a teacher. The payload is token plus school_id, built
        // with buildJson.
        Map<String, String> map = Common.getDefaultParams();
        // Because buildJson is used, a null school_id becomes {"school_id":"null"} rather than a
        // missing key.
        String str = buildJson("token", SpUtil.getSid(),
                "school_id", school_id);
        LogUtil.e(str);
        try {
            // The JSON bytes are encrypted, then Base64-encoded with line wrapping, then stored as
            // data.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one callback runs: onFailed on a network error, onBackLogin when re-login is
        // required, otherwise onSuccess or onFailed by validity.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_GET_CLAZZ_LIST, map, postCallback);
    }

    /**
     * 教师创建班级
     * pro_user_id -- 用户id
     * school_id -- 学校id
     * name -- 班级名称
     * grade -- 年级
     * info -- 班级说明
     */
    public void teacherCreateClazz(String pro_user_id, String school_id, String name, String grade, String info, final ICallBack callBack) {
        // Creates a class from the owner id, school, name, grade and description. The arguments
        // pass through unchanged as strings, with no checks here.
        Map<String, String> map = Common.getDefaultParams();
        // Six pairs make twelve arguments, an even count, so no value is dropped. grade is sent as
        // text even if it looks numeric.
        String str = buildJson("token", SpUtil.getSid(),
                "school_id", school_id,
                "pro_user_id", pro_user_id,
                "name", name,
                "grade", grade,
                "info", info);
        LogUtil.e(str);
        try {
            // Encryption and Base64 as elsewhere. A failure leaves data out but does not stop the
            // post.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller gets the raw JSON on success, so any id the server returns for the new class
        // must be read from that text.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_CREATE_CLAZZ, map, postCallback);
    }

    /**
     * 教师删除班级
     */
    public void teacherDelClazz(String class_id, final ICallBack callBack) {
        // Deletes one class, identified by class_id, with the token in the same encrypted payload.
        Map<String, String> map = Common.getDefaultParams();
        // A null class_id is sent as the text null by buildJson.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The usual single dispatch. A re-login request from the server goes to onBackLogin
        // instead of onSuccess.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_DEL_CLAZZ, map, postCallback);
    }

    /**
     * 教师修改班级信息
     */
    public void teacherChangeClazzInfo(String class_id, String name, String grade, String info, final ICallBack callBack) {
        // Updates a class's name, grade and info in one request.
        Map<String, String> map = Common.getDefaultParams();
        // Every field is always included. Passing null sends the text null for that key; it does
        // not omit the key.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id,
                "name", name,
                "grade", grade,
                "info", info);
        LogUtil.e(str);
        try {
            // Same encrypt-and-encode step; the post still runs if it throws.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server message reaches the caller through onSuccess or onFailed, depending on
        // HttpUtil's validity check.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_CHANGE_CLAZZ_INFO, map, postCallback);
    }

    /**
     * 教师删除班级成员
     */
    public void teacherDelClazzMember(String class_id, String user_id, final ICallBack callBack) {
        // Removes one member, user_id, from class_id.
        Map<String, String> map = Common.getDefaultParams();
        // Three pairs: token, class_id and user_id, all sent as text.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id,
                "user_id", user_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One ICallBack method per reply, as in every other request here.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_DEL_CLAZZ_MEMBER, map, postCallback);
    }

    /**
     * 学生加入班级/申请加入班级
     */
    public void studentJoinClazz(String num, final ICallBack callBack) {
        // A student joins, or applies to join, a class identified by num rather than class_id.
        Map<String, String> map = Common.getDefaultParams();
        // num is passed unchanged; any formatting of the class number is left to the caller.
        String str = buildJson("token", SpUtil.getSid(),
                "num", num);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network failure gives the localized message. The server's own outcome, such as a
        // pending application, is known only from the message and raw JSON.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_STUDENT_JOIN_CLAZZ, map, postCallback);
    }

    /**
     * 学生获取班级列表
     */
    public void studentGetClazzList(final ICallBack callBack) {
        // Lists the current student's classes. The request carries only the token, so the server
        // works out the user from it.
        Map<String, String> map = Common.getDefaultParams();
        // With no session id stored, the token key is still written, because buildJson never skips
        // a pair.
        String str = buildJson("token", SpUtil.getSid());
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The class list arrives as raw JSON in onSuccess when the reply is valid and does not
        // need a re-login.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_STUDENT_GET_CLAZZ_LIST, map, postCallback);
    }

    /**
     * 获取班级成员
     */
    public void getClazzMember(String class_id, final ICallBack callBack) {
        // Fetches the members of class_id.
        Map<String, String> map = Common.getDefaultParams();
        // Two pairs, token and class_id; a null class_id becomes the text null.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same handling as the other list requests: the caller parses the raw JSON passed to
        // onSuccess.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_CLAZZ_MEMBER, map, postCallback);
    }

    /**
     * 获取班级账号
     */
    public void getClazzAccount(String class_id, final ICallBack callBack) {
        // Fetches the accounts of class_id, with the same payload shape as getClazzMember.
        Map<String, String> map = Common.getDefaultParams();
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id);
        LogUtil.e(str);
        try {
            // Encrypted then Base64-encoded into data; a failure here still sends the request
            // without data.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dispatch is the same as for getClazzMember; only the URL differs.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_CLAZZ_ACCOUNT, map, postCallback);
    }

    /**
     * 获取个人成绩
     */
    public void getPersonScore(String user_id, String page, String list, final ICallBack callBack) {
        // Fetches one user's score records page by page, and posts them to
        // URL_ONLINE_LEARN_RECORD.
        Map<String, String> map = Common.getDefaultParams();
        // page and list are text and are not checked. For example, page "2" with list "20" is sent
        // as {"page":"2","list":"20",...}.
        String str = buildJson("token", SpUtil.getSid(),
                "page", page,
                "user_id", user_id,
                "list", list);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each page's records reach the caller as raw JSON through onSuccess.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_ONLINE_LEARN_RECORD, map, postCallback);
    }

    /**
     * 获取全校成绩
     */
    public void getSchoolScore(String pro_user_id, String pro_user_login, String class_id, String page, String list, final ICallBack callBack) {
        // Fetches scores across a school, filtered by the given owner id, login and class, with
        // paging by page and list.
        Map<String, String> map = Common.getDefaultParams();
        // Six pairs in all. Any null among them is sent as the text null, not omitted.
        String str = buildJson("token", SpUtil.getSid(),
                "page", page,
                "pro_user_id", pro_user_id,
                "pro_user_login", pro_user_login,
                "class_id", class_id,
                "list", list);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The usual three-way outcome after a completed HTTP call, or the network message on
        // failure.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_SCHOOL_SCORE, map, postCallback);
    }

    /**
     * 绑定帐号
     *
     * @param account_id 账号id
     */
    public void bindAccount(String account_id, final ICallBack callBack) {
        // Binds the current user to account_id.
        Map<String, String> map = Common.getDefaultParams();
        // Only token and account_id go into the encrypted payload.
        String str = buildJson("token", SpUtil.getSid(),
                "account_id", account_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reply dispatch as elsewhere; onSuccess receives the server message and the raw reply.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_BIND_ACCOUNT, map, postCallback);
    }

    /**
     * 教师审核申请加入班级
     *
     * @param user_id  用户id
     * @param class_id 班级id
     * @param type     审核类型
     * @param reply    回复消息
     */
    public void teacherReplyInfo(String user_id, String class_id, String type, String reply, final ICallBack callBack) {
        // Sends a teacher's decision on a join application for user_id in class_id, with a reply
        // text.
        Map<String, String> map = Common.getDefaultParams();
        // type and reply are passed as given. The accepted values of type are not checked here and
        // are left to the server.
        String str = buildJson("token", SpUtil.getSid(),
                "user_id", user_id,
                "class_id", class_id,
                "type", type,
                "reply", reply);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one callback runs. A valid reply that requires a re-login goes to onBackLogin
        // instead of onSuccess.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_REPLY_INFO, map, postCallback);
    }

    /**
     * 学生申请加入班级/取消班级成员的申请
     *
     * @param class_id 班级id
     * @param type     申请类型
     */
    public void studentApply(String class_id, String type, final ICallBack callBack) {
        // A student applies to join class_id, or cancels an application, as chosen by type.
        Map<String, String> map = Common.getDefaultParams();
        // Three pairs; type is sent as text, and nothing here limits it to particular values.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id,
                "type", type);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outcome of the application is known only from the server message and raw JSON handed
        // to the callback.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_STUDENT_APPLY, map, postCallback);
    }

    /**
     * 获取申请加入班级列表
     *
     * @param class_id 班级id
     */
    public void getApplyList(String class_id, final ICallBack callBack) {
        // Lists join applications for one class. Unlike getJoinClass, which sends plain page and
        // list fields, this sends only class_id, encrypted and without paging.
        Map<String, String> map = Common.getDefaultParams();
        // Two pairs: token and class_id.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The application list arrives as raw JSON through onSuccess.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_GET_APPLY_LIST, map, postCallback);
    }

    /**
     * 教师删除账号
     */
    public void delAccount(String account_id, final ICallBack callBack) {
        // Deletes the account account_id, with the token carried alongside it in the encrypted
        // payload.
        Map<String, String> map = Common.getDefaultParams();
        // A null account_id is sent as the text null.
        String str = buildJson("token", SpUtil.getSid(),
                "account_id", account_id);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same single dispatch; the reply message comes from the server.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_DEL_ACCOUNT, map, postCallback);
    }

    /**
     * 老师修改账号信息
     *
     * @param account_id        id
     * @param pro_user_login    账号
     * @param pro_user_password 密码
     * @param pro_user_name     名称
     */
    public void modifyAccount(String account_id, String pro_user_login, String pro_user_password, String pro_user_name, final ICallBack callBack) {
        // Updates one account's login, password and display name together, keyed by account_id.
        Map<String, String> map = Common.getDefaultParams();
        // All four fields are always sent. Any that are null arrive as the text null rather than
        // being left out.
        String str = buildJson("token", SpUtil.getSid(),
                "account_id", account_id,
                "pro_user_login", pro_user_login,
                "pro_user_password", pro_user_password,
                "pro_user_name", pro_user_name);
        try {
            // Encryption and Base64 as in the other methods; the post runs even if this throws.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A network failure reports the localized message; otherwise HttpUtil's result chooses
        // among onBackLogin, onSuccess and onFailed.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_MODIFY_ACCOUNT, map, postCallback);
    }

    /**
     * 老师增加账号
     *
     * @param class_id  班级id
     * @param json_list json数组字符串
     */
    public void addAccount(String class_id, String json_list, final ICallBack callBack) {
        // Adds accounts to class_id from a caller-built JSON array text.
        Map<String, String> map = Common.getDefaultParams();
        // json_list is put in as a string, so it is escaped inside the outer object. For example,
        // [{"a":1}] is sent as "json_list":"[{\"a\":1}]", one string value and not a nested array.
        String str = buildJson("token", SpUtil.getSid(),
                "class_id", class_id,
                "json_list", json_list);
        LogUtil.e(str);
        try {
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(str.getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            map.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever the server reports about the added accounts reaches the caller as raw JSON.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        HttpUtil.getInstance().postAsync(URLSet.URL_TEACHER_ADD_ACCOUNT, map, postCallback);
    }


    //布置作业
    public void publishHomework(String name, String class_id, String test_id, String starttime, String endtime,
                                final ICallBack callBack) {
        // Publishes homework for class_id, using the inline JSONObject builder and
        // getDefaultParamsWithSid again.
        Map<String, String> defaultParamsWithSid = Common.getDefaultParamsWithSid();
        JSONObject paramsObj = new JSONObject();
        try {
            // Each null argument drops its key. starttime and endtime are sent exactly as the
            // caller formats them.
            paramsObj.put("name", name);
            paramsObj.put("class_id", class_id);
            paramsObj.put("test_id", test_id);
            paramsObj.put("starttime", starttime);
            paramsObj.put("endtime", endtime);
            String sid = SpUtil.getSid();
            // token is included only for a non-empty session id, matching the other inline
            // builders.
            if (!sid.equals("")) {
                paramsObj.put("token", sid);
            }
            Log.i("TAG", paramsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON is encrypted and Base64-encoded into data; an exception leaves data out but
            // the post still runs.
            byte[] encrypted = Encrypter.encryptByRSAPublicKeyForSplit(paramsObj.toString().getBytes());
            String encryptedBase64 = new String(Base64.encode(encrypted, Base64.DEFAULT));
            defaultParamsWithSid.put("data", encryptedBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exactly one ICallBack method runs for each publish request, in the same way as every
        // method above.
        Callback postCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailed(ResourceUtil.get().getString(R.string.network_exception));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonRet = response.body().string();
                LogUtil.e(jsonRet);
                HttpUtil.JsonResult jsonResult = HttpUtil.getInstance().fromJson(jsonRet, null);
                if (jsonResult.isResultValid()) {
                    if (jsonResult.isShouldBackToLogin()) {
                        callBack.onBackLogin();
                    } else {
                        callBack.onSuccess(jsonResult.getMessage(), jsonRet);
                    }
                } else {
                    callBack.onFailed(jsonResult.getMessage());
                }
            }
        };
        // Returns at once; whether publishing succeeded is known only from the callback.
        HttpUtil.getInstance().postAsync(URLSet.HOMEWORK_PUBLISH, defaultParamsWithSid, postCallback);
    }

}
