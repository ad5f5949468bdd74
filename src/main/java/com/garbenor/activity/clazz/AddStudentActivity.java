/*
 * Lets a teacher add a student to a class by account and name. onCreate reads the class id from
 * the launch intent. btnAdd validates both inputs and then calls MyClazzModel.teacherBindstudent.
 * The model callbacks show their toasts on the UI thread. Success closes the screen, and an
 * expired session clears the stored sid and opens the login screen.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

public class AddStudentActivity extends BaseActivity {

    @Bind(R.id.tv_acount)
    public EditText tv_acount;
    @Bind(R.id.et_name)
    public EditText et_name;

    /**
     * Read once from the intent in onCreate. It is null when the screen is opened through the
     * one-argument launch, and it is sent to the request as is.
     */
    private String class_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ButterKnife.bind(this);
        class_id = getIntent().getStringExtra("class_id");
    }

    public static void launch(Activity activity, String class_id) {
        Intent intent = new Intent(activity, AddStudentActivity.class);
        intent.putExtra("class_id", class_id);
        activity.startActivity(intent);
    }

    /**
     * Puts no class_id extra, so getStringExtra in onCreate returns null.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddStudentActivity.class);
        activity.startActivity(intent);
    }


    @OnClick({R.id.btn_add})
    public void btnAdd(View view) {
        // Trimming makes whitespace-only input count as empty. The account is checked before the
        // name, so only the first missing field is reported.
        String account = tv_acount.getText().toString().trim();

        if (account.equals("")) {
            ToastUtils.showShortToast("帐号不能为空");
            return;
        }

        String name = et_name.getText().toString().trim();
        if (name.equals("")){
            ToastUtils.showShortToast("姓名不能为空");
            return;
        }
        // Each callback posts its UI work through runOnUiThread, so the toasts and finish run on
        // the main thread whatever thread the model calls back on.
        MyClazzModel.getInstance().teacherBindstudent(class_id, account, name, new ICallBack() {
            @Override
            public void onSuccess(final String message, Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(message);
                        finish();
                    }
                });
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
                // Clears the sid on the callback thread right away, before the posted toast runs.
                // This screen is not finished, so it stays behind the login screen.
                SpUtil.setSid("");
                LoginActivity.launch(AddStudentActivity.this);
            }
        });
    }

    @OnClick({R.id.ivBack})
    public void ivBack(View view) {
        finish();
    }
}
