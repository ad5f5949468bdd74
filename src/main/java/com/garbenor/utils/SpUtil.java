/*
 * Persists the user's session and profile fields as strings in one private SharedPreferences file,
 * through static methods that share the field sp. init must run before any preference accessor is
 * called, because each of them dereferences sp. Getters return "" when a key is absent, and
 * setters write through apply, so a value is readable from memory at once while the disk write
 * finishes in the background. cleanUserInfo blanks part of the profile, and setMap and getMap
 * store a string map as JSON text under a key the caller chooses.
 */
package com.garbenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpUtil {
    /**
     * Null until init runs; all preference accessors use this one instance, so calling any of them
     * before init throws NullPointerException.
     */
    private static SharedPreferences sp;
    public static final String SP_NAME = "kywy";

    public static void init(Context context) {
        // The application context is taken so the static field keeps no reference to a
        // shorter-lived context passed in; MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //清除用户特殊信息
    public static void cleanUserInfo() {
        // Keys are overwritten with "" rather than removed, which the getters cannot tell apart
        // from absence. uid, passport, user, area, only_province_name, school, phone and both
        // select-province keys are left as they are, so anything that needs them gone must clear
        // them separately.
        setSid("");
        setNickName("");
        setIdentity("");
        setProvinceId("");
        setCityId("");
        setGradeId("");
        setDegreeId("");
        setProvinceName("");
        setGradeName("");
    }

    public static final String CLIENT = "YOUR_CLIENT_KEY";

    //用户sid
    public static final String SID = "sid";

    public static String getSid() {
        return sp.getString(SID, "");
    }

    public static void setSid(String sid) {
        // apply updates the in-memory copy before returning, so a getSid call made right after
        // already sees the new sid even if the disk write has not finished.
        sp.edit().putString(SID, sid).apply();
    }

    public static final String UID = "uid";

    public static String getUid() {
        return sp.getString(UID, "");
    }

    public static void setUid(String uid) {
        sp.edit().putString(UID, uid).apply();
    }

    public static final String KEY_PASSPORT = "passport";

    public static String getKeyPassport() {
        return sp.getString(KEY_PASSPORT, "");
    }

    public static void setKeyPassport(String passport) {
        sp.edit().putString(KEY_PASSPORT, passport).apply();
    }

    public static final String KEY_USER = "user";

    public static String getKeyUser() {
        return sp.getString(KEY_USER, "");
    }

    public static void setKeyUser(String user) {
        sp.edit().putString(KEY_USER, user).apply();
    }

    public static final String AREA_ID = "area_id";

    public static String getAreaId() {
        return sp.getString(AREA_ID, "");
    }

    public static void setAreaId(String areaId) {
        sp.edit().putString(AREA_ID, areaId).apply();
    }

    //昵称
    public static final String NICK_NAME = "nick_name";

    public static String getNickName() {
        return sp.getString(NICK_NAME, "");
    }

    public static void setNickName(String nickName) {
        sp.edit().putString(NICK_NAME, nickName).apply();
    }

    //用户身份
    public static final String IDENTITY = "identity";

    public static String getIdentity() {
        return sp.getString(IDENTITY, "");
    }

    public static void setIdentity(String identity) {
        sp.edit().putString(IDENTITY, identity).apply();
    }

    public static final String PROVINCE_ID = "province_id";

    public static String getProvinceId() {
        return sp.getString(PROVINCE_ID, "");
    }

    public static void setProvinceId(String provinceId) {
        sp.edit().putString(PROVINCE_ID, provinceId).apply();
    }

    public static final String CITY_ID = "city_id";

    public static String getCityId() {
        return sp.getString(CITY_ID, "");
    }

    public static void setCityId(String cityId) {
        sp.edit().putString(CITY_ID, cityId).apply();
    }

    public static final String GRADE_ID = "grade_id";

    public static String getGradeId() {
        return sp.getString(GRADE_ID, "");
    }

    public static void setGradeId(String gradeId) {
        sp.edit().putString(GRADE_ID, gradeId).apply();
    }

    public static final String PROVINCE_NAME = "province_name";

    public static String getProvinceName() {
        return sp.getString(PROVINCE_NAME, "");
    }

    public static void setProvinceName(String provinceName) {
        sp.edit().putString(PROVINCE_NAME, provinceName).apply();
    }

    public static final String Only_PROVINCE_NAME = "only_province_name";

    public static String getOnlyProvinceName() {
        return sp.getString(Only_PROVINCE_NAME, "");
    }

    public static void setOnlyProvinceName(String onlyProvinceName) {
        sp.edit().putString(Only_PROVINCE_NAME, onlyProvinceName).apply();
    }

    public static final String DEGREE_ID = "degree_id";

    public static String getDegreeId() {
        return sp.getString(DEGREE_ID, "");
    }

    public static void setDegreeId(String degreeId) {
        sp.edit().putString(DEGREE_ID, degreeId).apply();
    }

    public static final String GRADE_NAME = "grade_name";

    public static String getGradeName() {
        return sp.getString(GRADE_NAME, "");
    }

    public static void setGradeName(String gradeName) {
        sp.edit().putString(GRADE_NAME, gradeName).apply();
    }

    /**
     * Shares the key space with the named accessors: setValue("sid", x) has the same effect as
     * setSid(x), and getValue of an unset key gives "".
     */
    public static void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getValue(String key) {
        return sp.getString(key, "");
    }

    ///////////////////////////////////SchoolName/////////////////////////////

    public static final String SCHOOL_NAME = "school_name";

    public static String getSchoolName() {
        return sp.getString(SCHOOL_NAME, "");
    }

    public static void setSchoolName(String schoolName) {
        sp.edit().putString(SCHOOL_NAME, schoolName).apply();
    }

    //////////////////////////////////SchoolID//////////////////////

    public static final String SCHOOL_ID = "school_id";

    public static String getSchoolId() {
        return sp.getString(SCHOOL_ID, "");
    }

    public static void setSchoolId(String schoolId) {
        sp.edit().putString(SCHOOL_ID, schoolId).apply();
    }

    /////////////////////////////////////////PHONE//////////////////

    public static final String PHONE = "phone";

    public static String getPhone() {
        return sp.getString(PHONE, "");
    }

    public static void setPhone(String phone) {
        sp.edit().putString(PHONE, phone).apply();
    }


    ///////////////////////////////////SelectProvinceId///////////

    public static String getSelectProvinceId() {
        // Uses the literal keys "provinceId" and "provinceName", separate from province_id and
        // province_name, so this selection and the profile province never overwrite each other,
        // and cleanUserInfo leaves this pair untouched.
        return sp.getString("provinceId", "");
    }

    public static void setSelectProvinceId(String provinceId) {
        sp.edit().putString("provinceId", provinceId).apply();
    }

    public static String getSelectProvinceName() {
        return sp.getString("provinceName", "");
    }

    public static void setSelectProvinceName(String provinceName) {
        sp.edit().putString("provinceName", provinceName).apply();
    }

    /**
     * After removal the getter for that key returns "" again; apply makes the removal visible in
     * memory immediately.
     */
    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * All entries go into a single JSONObject wrapped in a one-element array, e.g. {a=1, b=2} is
     * stored as [{"a":"1","b":"2"}] and an empty map as [{}].
     */
    public static void setMap(String key, HashMap<String, String> map) {
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        JSONObject obj = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                // An entry whose put throws JSONException is dropped silently, and the remaining
                // entries are still written.
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
            }
        }
        jsonArray.put(obj);
        sp.edit().putString(key, jsonArray.toString()).apply();
    }

    public static HashMap<String, String> getMap(String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        // An unset key yields "", which JSONArray cannot parse; the JSONException is caught below
        // and an empty map comes back. If an element is not an object, the entries read before it
        // are kept.
        String jsonStr = sp.getString(key, "");
        try {
            JSONArray mJsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject jsonObject = mJsonArray.getJSONObject(i);
                // names() returns null for an object with no keys, which is what setMap writes for
                // an empty map, hence the check.
                JSONArray nameArray = jsonObject.names();
                if (nameArray != null) {
                    for (int j = 0; j < nameArray.length(); j++) {
                        String keyStr = nameArray.getString(j);
                        // getString turns non-string values into text; a key repeated across
                        // objects keeps the value from the last object.
                        String valStr = jsonObject.getString(keyStr);
                        map.put(keyStr, valStr);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static final String KEY_SUPPORTDEFAULTMEDIA = "usedefault";

    /**
     * Returns the CLIENT constant unchanged; no stored preference is read.
     */
    public static String getClient() {
        return CLIENT;
    }

}
