/*
 * Shows one class's name, description and member list, with extra controls for teachers. onCreate
 * reads the class from the "clazz" extra and the user id from the stored sid. getClazzMember then
 * loads members through MyClazzModel, keeping every member for a teacher but only the user's own
 * entry otherwise, and records that entry's details in public fields. Teachers also get buttons to
 * open the request list and the edit screen, and can long-press a member to remove them, after
 * which the list reloads. onActivityResult applies edits returned by the edit screen, or reloads
 * the members after a result under ClazzSchoolAccountActivity's request code.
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

public class ClazzInfoActivity extends BaseActivity {
    @Bind(R.id.srlClazzMember)
    public SwipyRefreshLayout srlClazzMember;
    @Bind(R.id.lvClazzMember)
    public ListView lvClazzMember;
    @Bind(R.id.tvClazzName)
    public TextView tvClazzName;
    @Bind(R.id.tvClazzInfo)
    public TextView tvClazzInfo;
    @Bind(R.id.tvClazzMessage)
    public TextView tvClazzMessage;
    @Bind(R.id.tvClazzChange)
    public TextView tvClazzChange;

    private ClazzMemberAdapter adapter;
    /**
     * Passed to the adapter and to the child screens. onActivityResult updates its name and info
     * in place, so later launches carry the edited values.
     */
    private Clazz clazz;

    /**
     * Filled from the current user's entry in the latest member list; they keep their old values
     * when that list does not contain the user.
     */
    public String userId, userName, proUserLogin, proUserName;
    public int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clazz_info);
        ButterKnife.bind(this);
        clazz = (Clazz) getIntent().getSerializableExtra("clazz");
        // The sid must hold at least two "|"-separated parts, and the second is taken as the user
        // id, e.g. "a|17" gives "17"; a sid without "|" throws here.
        userId = SpUtil.getSid().split("\\|")[1];
        adapter = new ClazzMemberAdapter(this, clazz);
        lvClazzMember.setAdapter(adapter);
        // The header shows the class name followed by its count in parentheses, e.g. name "A" and
        // num 30 give "A( 30 )".
        tvClazzName.setText(clazz.getClassX() + "( " + clazz.getNum() + " )");
        tvClazzInfo.setText(clazz.getInfo());
        // Only the "teacher" identity gets the message and change buttons and long-press removal;
        // for everyone else the two buttons are hidden.
        if (SpUtil.getIdentity().equals("teacher")) {
            tvClazzMessage.setVisibility(View.VISIBLE);
            tvClazzChange.setVisibility(View.VISIBLE);
            lvClazzMember.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    final MyAlertDialog dialog = new MyAlertDialog(ClazzInfoActivity.this);
                    dialog.setContent("确定将用户:" + adapter.getItem(position).getUser_name() + " 移出班级？");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The member is fetched from the adapter again when confirm is
                            // pressed, so it is whichever member sits at that position at that
                            // moment.
                            MyClazzModel.getInstance().teacherDelClazzMember(clazz.getClass_id(), adapter.getItem(position).getUser_id(), new ICallBack() {
                                @Override
                                public void onBackLogin() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                        }
                                    });
                                    SpUtil.setSid("");
                                    LoginActivity.launch(ClazzInfoActivity.this);
                                }

                                @Override
                                public void onSuccess(String message, Object result) {
                                    // Reloads straight from the callback, since getClazzMember
                                    // only starts a request and posts its own view changes to the
                                    // UI thread.
                                    getClazzMember();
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
                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });
        } else {
            tvClazzMessage.setVisibility(View.GONE);
            tvClazzChange.setVisibility(View.GONE);
        }
        srlClazzMember.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getClazzMember();
                }
            }
        });
        getClazzMember();
    }

    /**
     * Parses the reply on the callback's thread and posts only the finished list and the spinner
     * reset to the UI thread.
     */
    private void getClazzMember() {
        MyClazzModel.getInstance().getClazzMember(clazz.getClass_id(), new ICallBack() {
            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(ClazzInfoActivity.this);
            }

            @Override
            public void onSuccess(String message, Object result) {
                try {
                    final List<ClazzMember> clazzMemberList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    Gson gson = new Gson();
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        ClazzMember clazzMember = gson.fromJson(String.valueOf(data.get(i)), ClazzMember.class);
                        // The user's own entry is always kept and fills the public fields. Other
                        // members are kept only for teachers, so a non-teacher sees only rows
                        // whose id matches their own.
                        if (clazzMember.getUser_id().equals(userId)) {
                            userName = clazzMember.getUser_name();
                            proUserLogin = clazzMember.getPro_user_login();
                            proUserName = clazzMember.getPro_user_name();
                            state = clazzMember.getState();
                            clazzMemberList.add(clazzMember);
                        } else {
                            if (SpUtil.getIdentity().equals("teacher")) {
                                clazzMemberList.add(clazzMember);
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            srlClazzMember.setRefreshing(false);
                            // The adapter gets the newly built list, so an empty data array clears
                            // the display.
                            adapter.notifyDataSetChanged(clazzMemberList);
                        }
                    });

                } catch (JSONException e) {
                    // A parse error is printed, and the displayed list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlClazzMember.setRefreshing(false);
                        ToastUtils.showShortToast(error);
                    }
                });
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

    @OnClick(R.id.tvClazzMessage)
    public void tvClazzMessage(View v) {
        // Opens the request list for this class, passing the current clazz, which includes any
        // edits applied in onActivityResult.
        ClazzApplyActivity.launch(this, clazz);
    }

    @OnClick(R.id.tvClazzChange)
    public void tvClazzChange(View v) {
        // The "myClass" tag is passed to the edit screen unchanged.
        ClazzInfoChangeActivity.launch(this, clazz, "myClass");
    }

    public static void launch(Activity activity, Clazz clazz) {
        Intent intent = new Intent(activity, ClazzInfoActivity.class);
        intent.putExtra("clazz", clazz);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns the new name and description as "clazzName" and "clazzInfo". The
        // header is rebuilt with the unchanged member count, and clazz is updated so it matches
        // what is shown.
        if (requestCode == ClazzInfoChangeActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String clazzName = data.getStringExtra("clazzName");
                String clazzInfo = data.getStringExtra("clazzInfo");
                tvClazzName.setText(clazzName + "( " + clazz.getNum() + " )");
                tvClazzInfo.setText(clazzInfo);
                clazz.setClassX(clazzName);
                clazz.setInfo(clazzInfo);
            }
        } else if (requestCode == ClazzSchoolAccountActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                getClazzMember();
            }
        }
    }
}
