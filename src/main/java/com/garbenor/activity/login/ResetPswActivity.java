/*
 * Runs the password reset screen, which follows the same flow as registration but has no agreement
 * dialog or checkbox. onCreate inflates and binds the layout and caps three fields at 30
 * characters. tvGetVerify checks the user field, asks LoginModel for a code and then locks the
 * button for a 60-second countdown. btnResetPsw validates the user, the passwords and the email
 * before calling LoginModel.resetPsw. Results arrive through ICallBack and are shown on the UI
 * thread via runOnUiThread.
 */
package com.garbenor.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.ToastUtils;

public class ResetPswActivity extends BaseActivity {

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

    /**
     * A password that contains any one of these 14 strings, such as "pass%word", is rejected by
     * btnResetPsw before the confirmation is compared.
     */
    private static final String[] ILLEGALCHAR = new String[]{"*", "~", ";", "<", ">", "$", "\\", "`", ",", "!", "?", "%", "^", "|"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        // Binding must come after setContentView so the views exist, and before the filters below
        // touch the fields.
        ButterKnife.bind(this);
        // 限制输入长度
        etUser.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etPwd.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        etPwdSure.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void launch(Activity activity){
        Intent intent = new Intent(activity,ResetPswActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tvBack)
    public void tvBack(View view){
        finish();
    }

    @OnClick(R.id.tvGetVerify)
    public void tvGetVerify(View view){
        String user = etUser.getText().toString().trim();
        if(TextUtils.isEmpty(user)){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_phone));
            return;
        }
        // A trimmed entry shorter than 11 characters, such as one of 10, is refused before any
        // request is made, while the reset button only requires 3.
        if(user.length()<11){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_phone_short));
            return;
        }
        try {
            // The second argument is "2" here and "1" in RegisterActivity. An exception thrown
            // during the call itself is only printed by the catch below.
            LoginModel.getInstance().getVerify(user,"2",new ICallBack() {
                @Override
                public void onSuccess(final String msg, Object obj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvGetVerify.setClickable(false);
                            // The timer runs 60000 ms in 1000 ms steps, so the label counts down
                            // in whole seconds (42500 ms left shows 42) until onFinish restores
                            // the label and makes the view clickable again.
                            new CountDownTimer(60000,1000){
                                @Override
                                public void onTick(long l) {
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

                // Nothing is done for onBackLogin on a code request.
                @Override
                public void onBackLogin() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends resetPsw.
     */
    @OnClick(R.id.btnResetPsw)
    public void btnResetPsw(View view){

        // Validation stops at the first failed check, in this order: any empty field, user under 3
        // characters, password under 6, a forbidden character, then a mismatch. The email is only
        // checked for being non-empty.
        String user = etUser.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdSure = etPwdSure.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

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
        if(!pwd.equals(pwdSure)){
            ToastUtils.showShortToast(getResources().getString(R.string.prompt_pwd_inconsistent));
            return;
        }

        // Each of the three callbacks below hides this dialog on the UI thread.
        showProgressDialog("","正在重置密码...");
        // Both the password and its confirmation are sent, although they are already known to be
        // equal at this point.
        LoginModel.getInstance().resetPsw(user,pwd,pwdSure,email,new ICallBack() {
            @Override
            public void onSuccess(final String msg, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(msg);
                    }
                });
                // finish is called right after the runnable is posted, so on success the screen
                // closes while the toast is still showing.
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
