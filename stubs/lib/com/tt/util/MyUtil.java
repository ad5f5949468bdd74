// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.util;

import android.content.Context;
import android.provider.Settings;

import com.tt.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Licence helpers. The stand-in engine needs no licence, so the serial number is derived on the
 * device and the provision it hands out is empty.
 */
public class MyUtil {

    /** Whether the provision file is in the external files folder. */
    public static boolean isExistsProvisionFileInDD(Context context) {
        return new File(context.getExternalFilesDir(null), AppConfig.PROVISION).exists();
    }

    /**
     * Answers a {"appKey","secretKey"} request with {"serialNumber", "provision" (Base64)}.
     * The serial number is fixed per app key and device.
     */
    public static String getSerialNumber(Context context, String request) throws JSONException {
        String appKey = new JSONObject(request).optString("appKey");
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject answer = new JSONObject();
        answer.put("serialNumber", UUID.nameUUIDFromBytes((appKey + ":" + device).getBytes()).toString());
        answer.put("provision", "");
        return answer.toString();
    }
}
