/*
 * Shows the app version and lets the user delete their account. Tapping tv_delete opens a
 * confirmation dialog, and only its positive button goes on to ask DownloadModel to delete the
 * account. The callback then either opens LoginActivity or shows an error toast. ButterKnife.bind
 * has to run after setContentView so that the bound fields exist before the listener and the
 * version text use them.
 */
package com.garbenor.activity.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.dowmload.DownloadModel;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.ToastUtils;

public class AboutActivity extends Activity {

    @Bind(R.id.tv_delete)
    public TextView tv_delete;
    @Bind(R.id.versionName)
    public TextView versionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog();
            }
        });

        // The version text comes from the versionName string resource, not from package info, so
        // it shows whatever that resource holds after a version label.
        versionName.setText("当前版本v"+getString(R.string.versionName));
    }
    /**
     * Nothing is sent unless the user confirms: the positive button dismisses the dialog and then
     * starts deletion, and the negative button only dismisses it.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("您确认要删除帐号吗？");
        builder.setMessage("该操作会删除您的登录帐号及所有相关资料记录,并且不可以撤销,请谨慎!");
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialog.dismiss();
            logoffccount();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    private void logoffccount() {


        // Both onSuccess and onBackLogin open LoginActivity without finishing this screen. Toasts
        // go through runOnUiThread so they appear on the main thread whichever thread delivers the
        // callback.
        DownloadModel.getInstance().logoffccount(new ICallBack() {
            @Override
            public void onSuccess(String description, Object obj) {
                LoginActivity.launch(AboutActivity.this);
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });

            }

            @Override
            public void onBackLogin() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });

                LoginActivity.launch(AboutActivity.this);
            }
        });
    }



}
