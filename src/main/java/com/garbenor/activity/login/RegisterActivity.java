/*
 * Runs the registration screen. On creation it inflates and binds the layout, may show the privacy
 * agreement dialog, caps input lengths and underlines the two agreement links. The get-verify
 * button checks the user field and asks LoginModel for a code, then locks itself behind a
 * 60-second countdown. The register button validates every field and the agreement checkbox before
 * handing them to LoginModel.doRegister. Results come back through ICallBack, and the callbacks
 * post their view and toast work to the UI thread with runOnUiThread.
 */
package com.garbenor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.about.UserProtocolActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.PrivacyAgreementDialog;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.etUser)
    public EditText etUser;
    @Bind(R.id.etPwd)
    public EditText etPwd;
    @Bind(R.id.etPwdSure)
    public EditText etPwdSure;
    @Bind(R.id.etEmail)
    public EditText etEmail;
    @Bind(R.id.tvGetVerify)
    public TextView tvGetVerify;
    @Bind(R.id.tv_up)
    public TextView tv_up;
    @Bind(R.id.tv_pp)
    public TextView tv_pp;
    @Bind(R.id.chechbox_pp)
    public CheckBox chechbox_pp;

    /**
     * These are the characters a password may not contain. btnRegister rejects the password if any
     * of these 14 strings appears anywhere in it, so "abc!123" fails on "!".
     */
    private static final String[] ILLEGALCHAR = new String[]{"*", "~", ";", "<", ">", "$", "\\", "`", ",", "!", "?", "%", "^", "|"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // This must run after setContentView and before any bound field is read below, because the
        // fields stay null until bind fills them.
        ButterKnife.bind(this);
        // 尚未记录同意协议时，弹出用户协议和隐私政策
        if("".equals(SpUtil.getValue("UserProtocol"))) {
            new PrivacyAgreementDialog(this).show();
        }
        // 限制输入长度
        etUser.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etPwd.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etPwdSure.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        // setFlags replaces the paint's whole flag set with only the underline flag, which is what
        // makes these two links draw underlined.
        tv_pp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_up.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Starts this screen from the given activity with a plain intent that carries no extras.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,RegisterActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tvBack)
    public void tvBack(View view){
        finish();
    }

    @OnClick(R.id.tv_pp)
    public void toPP(View view){
        // The two links differ only in the int passed to UserProtocolActivity.launch: 0 here, and
        // 1 for tv_up.
        UserProtocolActivity.launch(this, 0);
    }

    @OnClick(R.id.tv_up)
    public void toUP(View view){
        UserProtocolActivity.launch(this, 1);
    }

    @OnClick(R.id.tvGetVerify)
    public void tvGetVerify(View view){
        String user = etUser.getText().toString().trim();
        if(TextUtils.isEmpty(user)){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_phone));
            return;
        }
        // A code request needs at least 11 characters after trimming. That is stricter than the
        // 3-character minimum btnRegister applies to the same field, so a 7-character entry is
        // refused here but passes btnRegister's length check.
        if(user.length()<11){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_phone_short));
            return;
        }
        try {
            // The second argument is "1" here, where ResetPswActivity passes "2". Only an
            // exception thrown by the call itself reaches the catch below, which just prints it.
            LoginModel.getInstance().getVerify(user,"1",new ICallBack() {
                @Override
                public void onSuccess(final String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Disabling the view before the timer starts blocks further code
                            // requests until onFinish re-enables it.
                            tvGetVerify.setClickable(false);
                            new CountDownTimer(60000,1000){
                                @Override
                                public void onTick(long l) {
                                    // l is the number of milliseconds left, truncated to whole
                                    // seconds, so 42500 ms shows 42.
                                    tvGetVerify.setText((l/1000)+getResources().getString(R.string.x_seconds));
                                }
                                @Override
                                public void onFinish() {
                                    tvGetVerify.setText(R.string.get_verify);
                                    tvGetVerify.setClickable(true);
                                }
                            }.start();
                            ToastUtils.showShortToast(msg);
                        }
                    });
                }

                @Override
                public void onFailed(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }

                @Override
                public void onBackLogin() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnRegister)
    public void btnRegister(View view){

        String user = etUser.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdSure = etPwdSure.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure: empty fields, user length,
        // password length, illegal characters, mismatch, then the checkbox. A password such as
        // "ab!" therefore reports only the length problem.
        if(TextUtils.isEmpty(user)||TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwdSure)||TextUtils.isEmpty(email)){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_info_unfilled));
            return;
        }
        if(user.length()<3){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_user_short));
            return;
        }
        if(pwd.length()<6){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_pwd_short));
            return;
        }

        for (String s : ILLEGALCHAR) {
            if (pwd.contains(s)) {
                ToastUtils.showShortToast("密码不能含有*~;<>$\\`!?%^|");
                return;
            }
        }

        // pwdSure needs no character scan of its own, because it must equal pwd, which has already
        // passed that scan.
        if(!pwd.equals(pwdSure)){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_pwd_inconsistent));
            return;
        }

        if(!chechbox_pp.isChecked()){
            ToastUtils.showLongToast("请阅读并勾选同意协议");
            return;
        }

        // Whichever callback runs, success, failure or onBackLogin, hides this dialog on the UI
        // thread.
        showProgressDialog("","正在注册...");
        LoginModel.getInstance().doRegister(user,pwd,pwdSure,email,new ICallBack() {
            @Override
            public void onSuccess(final String msg, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(msg);
                    }
                });
                // finish is requested after the hide-and-toast runnable has already been handed to
                // runOnUiThread.
                finish();
            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        });
    }
}
