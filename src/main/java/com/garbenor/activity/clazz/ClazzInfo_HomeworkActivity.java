/*
 * Shows a class's name, intro and member list, and leads to screens that edit, add students to,
 * transfer, message or delete that class. The Clazz from the launching intent is the shared state.
 * onCreate fills the header from it, getClazzMember uses its id to fetch members, and
 * onActivityResult writes an edited name and intro back into it. The member list is refetched on
 * every onResume, on a pull from the top, after a member is removed by long press, and when the
 * school-account screen returns OK. A session-expired callback clears the stored sid and opens
 * login.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.bean.ClazzMember;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级管理模块，查看班级信息的activity，作业改变班级详情
 * */
public class ClazzInfo_HomeworkActivity extends BaseActivity {

    /**
     * Uses a plain startActivity, so nothing is returned to the caller; only screens launched from
     * here report into onActivityResult.
     */
    public static void launch(Activity activity, Clazz clazz){
        Intent intent = new Intent(activity,ClazzInfo_HomeworkActivity.class);
        intent.putExtra("clazz",clazz);
        activity.startActivity(intent);
    }
    /**
     * state, proUserLogin, proUserName and userName are copied from the current user's own member
     * row by getClazzMember; they stay 0 or null until the first load succeeds.
     */
    public int state;
    public String proUserLogin;
    public String proUserName;
    /**
     * userId is read from the stored sid in onCreate and used to find the current user's row in
     * each loaded member list.
     */
    public String userId;
    public String userName;
    // 获取班级人员信息和修改班级名称以及简介
    @Bind(R.id.srlClazzMember)
    public SwipyRefreshLayout srlClazzMember;
    @Bind(R.id.lvClazzMember)
    public ListView lvClazzMember;
    // 班级名称
    @Bind(R.id.tvClazzName)
    public TextView tvClazzName;
    // 班级简介
    @Bind(R.id.tvClazzInfo)
    public TextView tvClazzInfo;
    // 班级修改
    @Bind(R.id.tv_changeclass)
    public TextView tvClazzChange;
    // 添加学生
    @Bind(R.id.tv_addstudent)
    public TextView tv_addstudent;
    // 班级变更
    @Bind(R.id.tv_transferClass)
    public TextView tv_transferClass;
    // 删除班级
    @Bind(R.id.tv_deleteClass)
    public TextView tv_deleteClass;

    /**
     * The adapter is built once with the Clazz and is handed a new member list after each
     * successful load.
     */
    private ClazzMemberHomeWorkAdapter adapter;
    private Clazz clazz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clazz_info_homework);
        ButterKnife.bind(this);
        clazz= (Clazz) getIntent().getSerializableExtra("clazz");
        // The sid is split on '|' and its second part is taken as the user id, e.g. "x|42" gives
        // "42". A sid without '|' makes this index throw, so a logged-in sid is required.
        userId= SpUtil.getSid().split("\\|")[1];
        adapter = new ClazzMemberHomeWorkAdapter(this, clazz);
        lvClazzMember.setAdapter(adapter);
        // The header shows the name with the member count in brackets, e.g. name "A" and count 30
        // give "A( 30 )"; onActivityResult rebuilds it in the same format.
        tvClazzName.setText(clazz.getClassX()+"( "+clazz.getNum()+" )");
        tvClazzInfo.setText(clazz.getInfo());
        tvClazzChange.setVisibility(View.VISIBLE);

        // 长按班级成员移除班级
        lvClazzMember.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is captured so the confirmed removal targets the pressed row, which is
                // read again from the adapter when the button is tapped.
                final MyAlertDialog dialog=new MyAlertDialog(ClazzInfo_HomeworkActivity.this);
                dialog.setContent("确定将用户:"+adapter.getItem(position).getUser_name()+" 移出班级？");
                dialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the whole list is refetched rather than the row being dropped
                        // locally; the dialog is dismissed right after the request is sent, not
                        // when it answers.
                        MyClazzModel.getInstance().teacherDelClazzMember(clazz.getClass_id(), adapter.getItem(position).getUser_id(), new ICallBack() {
                            @Override
                            public void onSuccess(String msg, Object data) {
                                getClazzMember();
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
                                SpUtil.setSid("");
                                LoginActivity.launch(ClazzInfo_HomeworkActivity.this);
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        // 下拉刷新
        srlClazzMember.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads members; any other direction does nothing here.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    //下拉
                    getClazzMember();
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so the list loads on
        // first show and again after child screens close.
        getClazzMember();
    }

    // 获取班级的人
    public void getClazzMember(){
        MyClazzModel.getInstance().getClazzMember(clazz.getClass_id(), new ICallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                try {
                    final List<ClazzMember> clazzMemberList = new ArrayList<>();
                    // data is turned into a string and parsed as a JSON object whose "data" key
                    // must hold an array; bad JSON or a missing key lands in the catch below.
                    JSONObject jsonObject = new JSONObject(String.valueOf(data));
                    Gson gson = new Gson();
                    // 处理json
                    JSONArray jsonArrays = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArrays.length(); i++) {
                        ClazzMember clazzMember = gson.fromJson(String.valueOf(jsonArrays.get(i)), ClazzMember.class);
                        // The current user's row is always kept and its fields are copied into
                        // this activity, while other rows are kept only when the stored identity
                        // is "teacher". For example, three members seen by a non-teacher yield a
                        // one-row list, and seen by a teacher yield all three.
                        if (clazzMember.getUser_id().equals(userId)){
                            userName=clazzMember.getUser_name();
                            proUserLogin=clazzMember.getPro_user_login();
                            proUserName=clazzMember.getPro_user_name();
                            state=clazzMember.getState();
                            clazzMemberList.add(clazzMember);
                        }else if (SpUtil.getIdentity().equals("teacher")){
                            clazzMemberList.add(clazzMember);   // 只要是老师才能查看班级的成员信息
                        }
                    }
                    // Applying the list and stopping the spinner go through runOnUiThread, so
                    // views are touched on the UI thread whichever thread the callback runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlClazzMember.setRefreshing(false);
                            adapter.notifyDataSetChanged(clazzMemberList);
                        }
                    });
                } catch (JSONException e) {
                    // On a parse error the exception is only printed; the adapter keeps its old
                    // list and the refresh indicator is not reset.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlClazzMember.setRefreshing(false);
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
                SpUtil.setSid("");
                LoginActivity.launch(ClazzInfo_HomeworkActivity.this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from ClazzInfoChangeActivity with RESULT_OK updates both the header and the
        // local clazz, so a later edit launch pre-fills the new values. RESULT_CANCELED from its
        // back arrow changes nothing.
        if (requestCode==ClazzInfoChangeActivity.REQUEST_CODE){
            if (resultCode== Activity.RESULT_OK){
                String clazzName=data.getStringExtra("clazzName");
                String clazzInfo=data.getStringExtra("clazzInfo");
                // For example, a returned name "B" with count 30 shows "B( 30 )"; the count still
                // comes from the existing clazz.
                tvClazzName.setText(clazzName+"( "+clazz.getNum()+" )");
                tvClazzInfo.setText(clazzInfo);
                clazz.setClassX(clazzName);
                clazz.setInfo(clazzInfo);
            }
        }else if (requestCode==ClazzSchoolAccountActivity.REQUEST_CODE){
            if (resultCode==Activity.RESULT_OK){
                getClazzMember();
            }
        }
    }

    // 返回
    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

    // 修改班级信息
    @OnClick(R.id.tv_changeclass)
    public void tvClazzChange(View v) {
        // The "homework" tag makes the edit screen hide its student-management link. Its result
        // comes back through ClazzInfoChangeActivity.REQUEST_CODE.
        ClazzInfoChangeActivity.launch(this,clazz,"homework");
    }

    // 应用信息
    @OnClick(R.id.tvClazzMessage)
    public void tvClazzMessage(View v) {
        ClazzApplyActivity.launch(this,clazz);
    }

    // 添加学生
    @OnClick(R.id.tv_addstudent)
    public void addStudentActivity(View v) {
        AddStudentActivity.launch(this,clazz.getClass_id());
    }

    // 班级变更
    @OnClick(R.id.tv_transferClass)
    public void tvTransferClass(View v) {
        TransferClassActivity.launch(this,clazz.getSchool_id(),clazz.getClass_id());
    }

    // 删除班级
    @OnClick(R.id.tv_deleteClass)
    public void tvDeleteClass(View v) {
        // Deletion asks for confirmation first. On success the returned message is toasted and the
        // screen finishes, both on the UI thread.
        final MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.setContent("是否确定删除 " + clazz.getClassX() + " ?");
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClazzModel.getInstance().teacherDelClazz(clazz.getClass_id(), new ICallBack() {
                    @Override
                    public void onSuccess(final String msg, Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(msg);
                                finish();   // 关闭当前页面
                            }
                        });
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
                        SpUtil.setSid("");
                        LoginActivity.launch(ClazzInfo_HomeworkActivity.this);
                    }
                });
                // The dialog closes as soon as the request is sent; a failure only toasts the
                // message and the screen stays open.
                dialog.dismiss();
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
