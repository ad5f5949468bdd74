/*
 * Splash screen that gates startup on the app's signing certificate. The certificate is checked
 * against a fixed colon-separated SHA1 fingerprint. If it matches, after two seconds the screen
 * opens login when the stored sid is empty, or the main screen otherwise, and finishes itself
 * either way. If it does not match, a warning dialog appears whose only button closes the
 * activity.
 */
package com.garbenor.activity.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.view.SignCheck;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        SignCheck signCheck = new SignCheck(this, "32:35:EC:75:F1:95:9B:28:20:E0:7C:83:CC:06:1A:F5:26:99:5C:BF");
        if (signCheck.check()) { // 签名SHA1值,用：分割
            // The sid is read once, when the screen is created. A later change during the
            // two-second wait does not change the destination.
            if (SpUtil.getSid().isEmpty()) {
                // This Handler is created on the main thread, so the navigation runs there 2000 ms
                // later. Calling finish afterwards keeps the splash out of the back stack.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LoginActivity.launch(StartActivity.this);
                        StartActivity.this.finish();
                    }
                }, 2000);
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.launch(StartActivity.this);
                        StartActivity.this.finish();
                    }
                }, 2000);
            }
        } else {
            // Neither navigation is scheduled on this path, so the app goes no further than this
            // dialog.
            new AlertDialog.Builder(this).setTitle("安全警告").setMessage("非正版软件,请前往官方渠道下载正版app或联系相关工作人员")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StartActivity.this.finish();
                        }
                    }).create().show();
        }
    }
}
