/*
 * Keeps one ProgressDialog per activity, made on first use and reused on later calls with the new
 * title and message. Permission results are handed on after the platform's own handling.
 */
package com.garbenor.base;

import android.app.Activity;
import android.app.ProgressDialog;

import com.garbenor.utils.grant.PermissionsManager;

/**
 * Base of most screens. It shows and hides the shared progress dialog, and passes runtime
 * permission answers on to PermissionsManager.
 */
public class BaseActivity extends Activity {

    private ProgressDialog progressDialog;

    public void showProgressDialog(String title, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the dialog stays until hideProgressDialog is called.
            progressDialog.setCancelable(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never made or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
