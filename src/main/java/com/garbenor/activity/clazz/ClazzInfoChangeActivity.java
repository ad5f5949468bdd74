/*
 * Edits a class's name and intro and hands them back to the caller. launch passes the Clazz and an
 * origin tag and starts this screen for a result. onCreate pre-fills the inputs from the Clazz and
 * hides the student-management link when the tag is "homework". The confirm handler checks both
 * inputs and sends the change with the stored grade id; on success it sets RESULT_OK with the new
 * values and finishes, while the back arrow finishes with RESULT_CANCELED.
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
import com.garbenor.bean.Clazz;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

/**
 * 修改班级信息，往班级名称和班级简介
 */
public class ClazzInfoChangeActivity extends BaseActivity {

    /**
     * launch passes this to startActivityForResult, and the caller compares it in onActivityResult
     * to recognise results from this screen.
     */
    public static int REQUEST_CODE=100;

    public static void launch(Activity activity,Clazz clazz,String fromId){
        Intent intent = new Intent(activity,ClazzInfoChangeActivity.class);
        intent.putExtra("clazz",clazz);
        intent.putExtra("fromId",fromId);
        activity.startActivityForResult(intent,REQUEST_CODE);
    }

    @Bind(R.id.etClazzName)
    public EditText etClazzName;
    @Bind(R.id.etClazzInfo)
    public EditText etClazzInfo;
    @Bind(R.id.tvSchoolStudentManage)
    public TextView tvSchoolStudentManage;

    public Clazz clazz;
    public String fromId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_info_change);
        ButterKnife.bind(this);
        // The caller must pass a non-null Clazz extra, since its name and intro are read right
        // after.
        clazz= (Clazz) getIntent().getSerializableExtra("clazz");
        fromId=getIntent().getStringExtra("fromId");
        etClazzName.setText(clazz.getClassX());
        etClazzInfo.setText(clazz.getInfo());

        // 作业改变班级详情过来的把学校管理隐藏
        if ("homework".equals(fromId)){
            tvSchoolStudentManage.setVisibility(View.GONE);
        }

    }

    // 跳转到班级的管理学生界面
    @OnClick(R.id.tvSchoolStudentManage)
    public void tvSchoolStudentManage(View view) {
        ClazzSchoolAccountActivity.launch(this,clazz);
    }

    // 确定修改班级信息
    @OnClick(R.id.tvChangeClazzInfo)
    public void tvChangeClazzInfo(View view) {
       // Both inputs are trimmed first, so whitespace-only input counts as empty: a name of "  "
       // becomes "", which only shows a toast and sends no request.
       final String clazzName=etClazzName.getText().toString().trim();
        final String clazzInfo=etClazzInfo.getText().toString().trim();
        if ("".equals(clazzName)){
            ToastUtils.showShortToast("班级名称不能为空");
            return;
        }
        if ("".equals(clazzInfo)){
            ToastUtils.showShortToast("班级简介不能为空");
            return;
        }
        // Sends the class id, new name, grade id from SpUtil and new intro. The local clazz object
        // is not changed here; the caller applies the returned extras itself.
        MyClazzModel.getInstance().teacherChangeClazzInfo(clazz.getClass_id(), clazzName,
                SpUtil.getGradeId(), clazzInfo, new ICallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The "clazzName" and "clazzInfo" extras carry the same trimmed values
                        // that were sent, so the caller can update its header without refetching.
                        Intent intent = new Intent();
                        intent.putExtra("clazzName",clazzName);
                        intent.putExtra("clazzInfo",clazzInfo);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }

                    @Override
                    public void onFailed(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(msg);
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
                        // Clearing the stored sid drops the expired session before the login
                        // screen opens.
                        SpUtil.setSid("");
                        LoginActivity.launch(ClazzInfoChangeActivity.this);
                    }
                });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
