// Stand-in for the 17kouyu speech-evaluation SDK (com.tt), written from this app's callers.
package com.tt.setting;

import android.content.Context;

import com.tt.AppConfig;
import com.tt.listener.OnInitEngineListener;
import com.tt.util.AiUtil;

import java.io.File;
import java.io.IOException;

/**
 * Engine configuration, one shared instance per app. Voice-activity detection and the SDK log
 * are off; the provision file is local (no online fetch) and there is no init listener.
 */
public class EngineSetting {

    private static EngineSetting instance;
    private final Context context;
    private String userId = "";

    private EngineSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting(context);
        }
        return instance;
    }

    /** The shared setting, used for the cloud engine. */
    public EngineSetting getDefaultCloudInstance() {
        return this;
    }

    /** The shared setting, used for the on-device engine. */
    public EngineSetting getDefaultNativeInstance() {
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The licence file in the SDK folder, created empty when missing (the stand-in engine does
     * not read it). Null if it cannot be created.
     */
    public File getDefaultProvisionFile() {
        File file = new File(AiUtil.getFilesDir(context), AppConfig.PROVISION);
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public String getNativeResourcePath() {
        return AiUtil.externalFilesDir(context) + "/native";
    }

    public boolean isVADEnabled() {
        return false;
    }

    /** Silence, in 10 ms units, that ends speech when VAD is on. */
    public int getVadSeek() {
        return 60;
    }

    public boolean isSDKLogEnabled() {
        return false;
    }

    public String getServerAddress() {
        return AppConfig.CLOUD_SERVER_ADDRESS;
    }

    /** Seconds. */
    public int getConnectTimeout() {
        return 20;
    }

    /** Seconds. */
    public int getServerTimeout() {
        return 60;
    }

    /** Null: no fallback servers. */
    public String getServerList() {
        return null;
    }

    public boolean isUseOnlineProvision() {
        return false;
    }

    public boolean isNeedUpdateOnlineProvision() {
        return false;
    }

    public OnInitEngineListener getOnInitEngineListener() {
        return null;
    }
}
