/*
 * Lets the user pick a teacher from a school and hand a class over to them. onCreate reads
 * schoolId and class_id from the intent, installs a listener that records the checked teacher's
 * uid, and requests the teacher list, whose entries are added to rg_teacher as radio buttons. The
 * transfer button sends schoolId, class_id and the chosen uid to MyClazzModel and closes the
 * screen on success. Both requests return to the login screen when the session has expired.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.TeacherListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.List;

public class TransferClassActivity extends BaseActivity {
    private String schoolId;
    private String class_id;
    @Bind(R.id.rg_teacher)
    public RadioGroup rg_teacher;

    /**
     * Stays empty until a teacher button is checked; tvTransferClazz treats the empty string as no
     * choice made.
     */
    private String uid = "";

    List<TeacherListRsp.TeacherBean> teacherBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_class);
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        class_id = getIntent().getStringExtra("class_id");

        rg_teacher.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's tag was set to its teacher's uid when the button was created, so
                // the tag is read back here as the selection.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                uid = rb.getTag().toString();
            }
        });
        getTeacherList();
    }

    public static void launch(Activity activity, String schoolId, String class_id) {
        Intent intent = new Intent(activity, TransferClassActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("class_id", class_id);
        activity.startActivity(intent);
    }

    /**
     * Puts no extras, so schoolId and class_id read as null in onCreate, and the teacher request
     * is sent with a null school id.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TransferClassActivity.class));
    }

    public void getTeacherList() {
        MyClazzModel.getInstance().getTeacherlist(schoolId, new ICallBack() {
            @Override
            public void onSuccess(String msg, final Object json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON text is parsed on the main thread just before the views are
                        // built. An empty or absent data list adds no buttons, so nothing can be
                        // selected and the transfer stays refused.
                        TeacherListRsp teacherList = new Gson().fromJson((String) json, TeacherListRsp.class);
                        if (teacherList.getData() == null || teacherList.getData().size() == 0) {
                            return;
                        }
                        teacherBeanList = teacherList.getData();
                        for (int i = 0; i < teacherList.getData().size(); i++) {
                            TeacherListRsp.TeacherBean bean = teacherList.getData().get(i);
                            RadioButton rdb = new RadioButton(TransferClassActivity.this);
                            Drawable drawable = getResources().getDrawable(
                                    R.drawable.radiobutton_bg);
                            // setCompoundDrawables uses the drawable's existing bounds, so they
                            // are set to 30 by 30 pixels first; once setButtonDrawable(null)
                            // removes the default radio circle, this right-hand drawable takes its
                            // place.
                            drawable.setBounds(0, 0, 30, 30);
                            rdb.setCompoundDrawables(null, null, drawable, null);
                            rdb.setPadding(15, 0, 0, 0);
                            rdb.setText(bean.getName());
                            rdb.setTag(bean.getUid());
                            rdb.setButtonDrawable(null);
                            rdb.setTextColor(getResources().getColor(R.color.black_f0));
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each
                            // teacher takes a full row.
                            rg_teacher.addView(rdb, -1, -2);
                        }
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(TransferClassActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_transfer)
    public void tvTransferClazz(View v) {
        if (uid.equals("")) {
            ToastUtils.showLongToast("请选择老师");
            return;
        }
        // On success the server message is toasted and the screen finishes; on failure the screen
        // stays open so another teacher can be tried.
        MyClazzModel.getInstance().teacherChangeClass(schoolId, class_id, uid, new ICallBack() {
            @Override
            public void onSuccess(final String msg, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(msg);
                        finish();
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Same expiry handling as the list request: toast on the main thread, clear the
                // sid, then open login.
                SpUtil.setSid("");
                LoginActivity.launch(TransferClassActivity.this);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
