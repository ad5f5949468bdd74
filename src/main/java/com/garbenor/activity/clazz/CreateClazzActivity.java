/*
 * Shows a form that creates a class for a teacher. It sends the entered name and introduction
 * together with the proUserId and schoolId passed through launch, plus the grade id read from
 * SpUtil. onCreate reads the two ids from the Intent. tvCreateClazz checks the inputs, sends the
 * request and reacts to its three outcomes. A success shows the server's message and closes the
 * screen, a failure shows the error, and an expired session clears the stored sid and opens the
 * login screen.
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

public class CreateClazzActivity extends BaseActivity {

    @Bind(R.id.etClazzName)
    public EditText etClazzName;
    @Bind(R.id.etClazzInfo)
    public EditText etClazzInfo;
    /**
     * Both ids are null if the activity was started without the matching extra, and they are
     * passed on unchanged to the create request.
     */
    private String proUserId;
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_clazz);
        ButterKnife.bind(this);
        proUserId = getIntent().getStringExtra("proUserId");
        schoolId = getIntent().getStringExtra("schoolId");
    }

    public static void launch(Activity activity, String proUserId, String schoolId) {
        Intent intent = new Intent(activity, CreateClazzActivity.class);
        intent.putExtra("proUserId", proUserId);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    /**
     * Both inputs are trimmed, so whitespace-only text counts as empty. The name is checked first,
     * so the user sees at most one warning per tap.
     */
    @OnClick(R.id.tvCreateClazz)
    public void tvCreateClazz(View view){
        String clazzName = etClazzName.getText().toString().trim();
        if (clazzName.equals("")) {
            ToastUtils.showShortToast("班级名称不能为空");
            return;
        }
        String clazzInfo = etClazzInfo.getText().toString().trim();
        if (clazzInfo.equals("")) {
            ToastUtils.showShortToast("班级简介不能为空");
            return;
        }
        // The callbacks post their UI work through runOnUiThread, so they may arrive on another
        // thread. No progress dialog is shown while the request runs.
        MyClazzModel.getInstance().teacherCreateClazz(proUserId, schoolId, clazzName, SpUtil.getGradeId(), clazzInfo, new ICallBack() {
            @Override
            public void onSuccess(final String message, Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(message);
                        // The screen closes only after a success; after a failure it stays open so
                        // the user can try again.
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(final String failMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(failMsg);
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
                // Empties the stored sid before opening login. This screen is not finished and
                // stays behind the login screen.
                SpUtil.setSid("");
                LoginActivity.launch(CreateClazzActivity.this);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
