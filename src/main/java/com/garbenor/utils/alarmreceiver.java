/*
 * Shows a reminder dialog when a broadcast with action "rest" arrives; other actions are ignored.
 * The dialog is built once per receiver instance and kept in alertDialog, so later broadcasts
 * reuse it and show it only when it is not already visible. Its positive button starts
 * MainActivity with the extra EXIT_TAG set to SINGLETASK, and the negative button only dismisses
 * it.
 */
package com.garbenor.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.garbenor.activity.main.MainActivity;

public class alarmreceiver extends BroadcastReceiver {
    AlertDialog alertDialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("rest")) {
            dialog(context);
        }
    }

    protected void dialog(final Context context) {
        if (alertDialog == null) {
            // Built on the application context, which is not an activity; the window type set
            // below is what lets the dialog display there, and that type needs the
            // SYSTEM_ALERT_WINDOW permission.
            AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
            builder.setTitle("休息一下吧");
            builder.setMessage("您已经学习超过一个小时了");
            builder.setPositiveButton("好的",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The listeners keep the context from the call that built the dialog,
                            // and that context is the one used for this start even on later
                            // broadcasts.
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("EXIT_TAG", "SINGLETASK");
                            // A receiver's context is not an activity: without NEW_TASK the start throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

}
