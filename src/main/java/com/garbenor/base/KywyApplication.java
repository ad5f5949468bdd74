/*
 * Application subclass that sets up shared utilities, Fresco and the WeChat API at start-up and
 * exposes itself through a static instance. It counts started activities to tell when the app
 * enters or leaves the foreground. On the first start it schedules an alarm broadcast one hour
 * ahead and, if the "eyeState" preference allows, shows a tinted full-screen overlay that touches
 * pass through. When the last activity stops it cancels the alarm and hides the overlay.
 */
package com.garbenor.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garbenor.kywy.R;
import com.garbenor.utils.DbUtil;
import com.garbenor.utils.DownloadUtil;
import com.garbenor.utils.ResourceUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.alarmreceiver;

public class KywyApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static KywyApplication sInstance;

    public static KywyApplication getInstance() {
        return sInstance;
    }

    AlarmManager am;
    PendingIntent senderAM;

    public static boolean CHECK_NET = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getInstance is non-null for the rest of start-up.
        sInstance = this;
        SpUtil.init(this);
        DbUtil.init(this);
        DownloadUtil.init(this);
        ResourceUtil.init(getResources());
        Fresco.initialize(this);

        // eyeState defaults to true when it was never saved, so the overlay shows on first launch.
        boolean isEye = getSharedPreferences("ky51", MODE_PRIVATE)
                .getBoolean("eyeState", true);
        if (isEye) {
            // Any failure while showing the overlay window is swallowed so start-up goes on.
            try {
                openAleterWindow();
            } catch (Exception e) {
            }
        } else {
            closeAleterWindow();
        }
        appStateLiseter();
        registerToWX();
    }

    public static final String wx_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI mWxApi;

    /**
     * Creates the IWXAPI with signature checking off and registers the app id. The result is
     * stored in the static mWxApi for use elsewhere.
     */
    private void registerToWX() {

        mWxApi = WXAPIFactory.createWXAPI(this, wx_APP_ID,false);

        mWxApi.registerApp(wx_APP_ID);
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * Number of activities started but not yet stopped; 0 means none is visible. Lifecycle
     * callbacks run on the main thread, so a plain int is enough.
     */
    private int mFinalCount;

    /**
     * 访问是否是后台
     */
    public void appStateLiseter() {

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity arg0) {
                mFinalCount--;
                Log.i("onActivityStopped", mFinalCount + "");
                // Reaching 0 means the last visible activity stopped, so the alarm is cancelled
                // and the overlay hidden.
                if (mFinalCount == 0) {
                    closeAlarm();
                    closeAleterWindow();
                }
            }

            @Override
            public void onActivityStarted(Activity arg0) {
                mFinalCount++;
                Log.e("onActivityStarted", mFinalCount + "");
                // Only the change from 0 to 1 acts. When A opens B, B starts (count 2) before A
                // stops (back to 1), so moving between activities never toggles the alarm or
                // overlay.
                if (mFinalCount == 1) {
                    openAlarmr();
                    // The preference is read again on every return to the foreground, so a changed
                    // eyeState takes effect then.
                    boolean isEye = getSharedPreferences("ky51", MODE_PRIVATE)
                            .getBoolean("eyeState", true);

                    if (isEye) {
                        try {
                            openAleterWindow();
                        } catch (Exception e) {
                        }
                    } else {
                        closeAleterWindow();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
            }

            @Override
            public void onActivityResumed(Activity arg0) {
            }

            @Override
            public void onActivityPaused(Activity arg0) {
            }

            @Override
            public void onActivityDestroyed(Activity arg0) {

            }

            @Override
            public void onActivityCreated(Activity arg0, Bundle arg1) {

            }
        });
    }

    /**
     * Builds a broadcast PendingIntent with action "rest" and request code 0 for alarmreceiver,
     * cancels any earlier alarm, then schedules the next one 60*60*1000 = 3,600,000 ms (one hour)
     * ahead.
     */
    public void openAlarmr() {

        Intent intent = new Intent(getApplicationContext(), alarmreceiver.class);// 创建Intent对象
        intent.setAction("rest");
        // 参数1：上下文 参数2：请求代码 参数3：上面创建的Intent对象
        senderAM = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0
        );
        long firstime = SystemClock.elapsedRealtime();// 开机之后到现在的运行时间(包括睡眠时间)
        // Cancelling after senderAM was replaced still hits the earlier alarm, because a
        // PendingIntent with the same intent and request code matches it. On the first call am is
        // null, so nothing is cancelled.
        closeAlarm();
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.M) {
            // On M and KitKat or later the alarm fires once, exactly, and M+ fires even in idle
            // mode. Only the oldest branch repeats.
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 60*60*1000, senderAM);
        }else if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT)
        {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 60*60*1000, senderAM);
        }else {
            // Fires at once (firstime is now), then every hour.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
                    60*60*1000, senderAM);
        }

    }

    /**
     * Does nothing until openAlarmr has set both am and senderAM.
     */
    public void closeAlarm() {
        if ((am != null) && (senderAM != null)) {
            am.cancel(senderAM);
        }
    }


    Dialog dialog;
    ImageView iv_main;

    /**
     * The dialog is built once and reused, so later calls only show it again. The three flags keep
     * it from taking focus or touches, so input reaches whatever is beneath. The window type
     * depends on the API level.
     */
    public void openAleterWindow() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog_translucent);
            dialog.setContentView(R.layout.dailog);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            dialog.getWindow().setAttributes(params);
            iv_main = (ImageView) dialog.findViewById(R.id.ll_main);

            // With mark 30, bgmark is 0.375, giving alpha 67, red 128, green 116 and blue 37. The
            // int casts truncate.
            float mark = 30;   //可以制作动态调节
            float bgmark = mark / 80;
            int alpha = (int) (180 * bgmark);
            int red = (int) (200 - bgmark * 190);
            int green = (int) (180 - bgmark * 170);
            int blue = (int) (60 - bgmark * 60);
            iv_main.setBackgroundColor(Color.argb(alpha, red, green, blue));
        }
        dialog.show();
    }

    /**
     * cancel hides the dialog but keeps the instance, so the next openAleterWindow shows the same
     * one.
     */
    public void closeAleterWindow() {
        if (dialog != null) {
            dialog.cancel();
        }
    }


}
