/*
 * Edits a class account's name, login and password. It is started for a result with the serialized
 * ClazzAccount in the intent, and onCreate copies three of its values into the edit fields.
 * tvModify validates the edited text and sends modifyAccount with the original account id. On
 * success it returns RESULT_OK and closes, so the launching screen can react in onActivityResult.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.ClazzAccount;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

public class ClazzAccountInfoActivity extends BaseActivity {

    @Bind(R.id.etProUserName)
    public EditText etProUserName;

    @Bind(R.id.etProUserLogin)
    public EditText etProUserLogin;

    @Bind(R.id.etProUserPassword)
    public EditText etProUserPassword;

    @Bind(R.id.tvModify)
    public TextView tvModify;

    /**
     * The request code launch passes to startActivityForResult. The launching Activity matches
     * against this same value.
     */
    public static int REQUEST_CODE = 300;

    /**
     * Comes from the intent. After onCreate only its account id is used, because the edited values
     * are read from the fields.
     */
    public ClazzAccount clazzAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_apply_info);
        ButterKnife.bind(this);
        // launch always puts this extra. If the screen is started without it, the cast yields null
        // and the next line throws.
        clazzAccount = (ClazzAccount)getIntent().getSerializableExtra("clazzAccount");
        etProUserName.setText(clazzAccount.getPro_user_name());
        etProUserLogin.setText(clazzAccount.getPro_user_login());
        etProUserPassword.setText(clazzAccount.getPro_user_password());
    }

    public static void launch(Activity activity, ClazzAccount clazzAccount) {
        Intent intent = new Intent(activity, ClazzAccountInfoActivity.class);
        intent.putExtra("clazzAccount", clazzAccount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick({R.id.ivBack})
    public void ivBack(View view) {
        finish();
    }

    @OnClick({R.id.tvModify})
    public void tvModify(View view) {
        String loginName = etProUserLogin.getText().toString().trim();
        String loginPassword = etProUserPassword.getText().toString().trim();
        String userName = etProUserName.getText().toString().trim();

        // Checks name, then login, then password, and reports only the first empty field.
        if ("".equals(userName)) {
            ToastUtils.showShortToast("学生姓名不能为空");
            return;
        }
        if("".equals(loginName)) {
            ToastUtils.showShortToast("学生帐号不能为空");
            return;
        }
        if ("".equals(loginPassword)) {
            ToastUtils.showShortToast("学生帐号密码不能为空");
            return;
        }

        // Sends the trimmed edited strings under the original account id. The local clazzAccount
        // object is not updated with the new values.
        MyClazzModel.getInstance().modifyAccount(clazzAccount.getAccount_id(), loginName, loginPassword, userName, new ICallBack() {
            @Override
            public void onSuccess(String message, Object result) {
                // Returns RESULT_OK with no data, so the caller only learns that something
                // changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(message);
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
                // Clears the stored sid and opens the login screen. This screen is left open
                // underneath it.
                SpUtil.setSid("");
                LoginActivity.launch(ClazzAccountInfoActivity.this);
            }
        });
    }

}
