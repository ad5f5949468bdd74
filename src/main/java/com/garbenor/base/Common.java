/*
 * Builds request parameter maps. Each call returns a new mutable map, and the Sid variant adds the
 * stored token under "token" only when it is non-empty.
 */
package com.garbenor.base;

import com.garbenor.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class Common {
    public static Map<String, String> getDefaultParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    public static Map<String, String> getDefaultParamsWithSid() {
        Map<String, String> params = Common.getDefaultParams();
        String token = SpUtil.getSid();
        if (!token.equals("")) {
            params.put("token", token);
        }
        return params;
    }
}
