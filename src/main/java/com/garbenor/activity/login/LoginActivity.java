/*
 * Login screen. Opening it clears the stored user session, and it shows PrivacyAgreementDialog
 * when no UserProtocol value is stored. It offers password login, a second login route through an
 * OpenSDK SendAuth request, registration, password reset and two UserProtocolActivity pages.
 * Neither login route proceeds until chechbox_pp is ticked. Password login hands the trimmed
 * fields to LoginModel, whose callback hides the progress dialog, toasts the server message and,
 * on success, opens MainActivity.
 */
package com.garbenor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.garbenor.activity.about.UserProtocolActivity;
import com.garbenor.activity.main.MainActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.base.KywyApplication;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.PrivacyAgreementDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.etUser)
    public EditText etUser;
    @Bind(R.id.etPwd)
    public EditText etPwd;
    @Bind(R.id.ivWxLogin)
    public ImageView ivWxLogin;
    @Bind(R.id.tv_up)
    public TextView tv_up;
    @Bind(R.id.tv_pp)
    public TextView tv_pp;
    @Bind(R.id.chechbox_pp)
    public CheckBox chechbox_pp;
    public IWXAPI api;
    public Timer timer;
    public TimerTask task;

    public SendAuth.Req req;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // This runs on every creation, so reaching this screen signs the user out before any new
        // login.
        SpUtil.cleanUserInfo();//删除所有用户信息

        // An empty stored value means no consent was recorded, so the dialog appears; any
        // non-empty value skips it.
        String userProtocolAgree = SpUtil.getValue("UserProtocol");
        if ("".equals(userProtocolAgree)) {
            PrivacyAgreementDialog agreementDialog = new PrivacyAgreementDialog(this);
            agreementDialog.show();
        }
        tv_pp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_up.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.tv_pp)
    public void toPP(View view) {
        UserProtocolActivity.launch(LoginActivity.this, 0);
    }

    @OnClick(R.id.tv_up)
    public void toUP(View view) {
        // toUP and toPP differ only in the number passed to UserProtocolActivity.launch, 1 here
        // and 0 above.
        UserProtocolActivity.launch(LoginActivity.this, 1);
    }


    @Override
    protected void onDestroy() {
        if (api != null) {
            api.detach();
        }
        super.onDestroy();
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes the activities already in the task and makes this
     * screen its root, so Back does not return to earlier screens.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin(View view) {

        // Input is trimmed, so a field holding only spaces counts as empty. The empty check runs
        // before the agreement check, so with both unmet the user sees the incomplete-info toast
        // first.
        String username = etUser.getText().toString().trim();
        String password = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("请填写完整信息");
            return;
        }
        if (!chechbox_pp.isChecked()) {
            ToastUtils.showLongToast("请阅读并勾选同意协议");
            return;
        }
        // The progress dialog stays up until one of the callbacks below hides it. The literal "0"
        // becomes the payload's type field.
        showProgressDialog("", "正在登录");

        LoginModel.getInstance().doLogin(username, password,"0", new ICallBack() {
            @Override
            public void onSuccess(final String info, Object result) {
                // Dialog and toast work is posted to the main thread, whichever thread LoginModel
                // reports from. MainActivity.launch is then called directly, by which point
                // LoginModel has already written the session into SpUtil.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(info);
                    }
                });

                MainActivity.launch(LoginActivity.this);
            }

            @Override
            public void onFailed(final String info) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(info);
                    }
                });
            }

            @Override
            public void onBackLogin() {

            }
        });
    }

    @OnClick(R.id.btnRegister)
    public void btnRegister(View view) {
        RegisterActivity.launch(this);
    }

    @OnClick(R.id.ivWxLogin)
    public void ivWxLogin(View view) {
        // Unlike password login, this route checks only the agreement box and ignores both text
        // fields.
        if (!chechbox_pp.isChecked()) {
            ToastUtils.showLongToast("请阅读并勾选同意协议");
            return;
        }
        wxLogin();
    }

    @OnClick(R.id.tvResetPsw)
    public void tvResetPsw(View view) {
        ResetPswActivity.launch(this);
    }

    /**
     * Builds a fresh request with a fixed scope and state on each tap and hands it to
     * KywyApplication.mWxApi. Nothing here waits for or handles a reply.
     */
    public void wxLogin() {
// send oauth request
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        KywyApplication.getInstance();
        KywyApplication.mWxApi.sendReq(req);
    }
}
