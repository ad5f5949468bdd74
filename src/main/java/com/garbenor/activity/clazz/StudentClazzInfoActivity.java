/*
 * Shows one class passed in through the intent: its name with member count, its description, and a
 * list of the other members fetched from the server. onCreate binds the views, reads the class,
 * builds the adapter and fills the header texts, then asks MyClazzModel for the members. The
 * callback splits the result into the current user's own row, kept in public fields, and everyone
 * else, handed to the adapter on the UI thread. An expired session clears the stored sid and opens
 * the login screen.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.bean.ClazzMember;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentClazzInfoActivity extends BaseActivity {

    private Clazz clazz;

    @Bind(R.id.lvClazzMember)
    public ListView lvClazzMember;

    public String userId;

    private ClazzMemberAdapter adapter;

    public String userName;

    public String proUserLogin;

    public String proUserName;

    public int state;

    @Bind(R.id.tvClazzName)
    public TextView tvClazzName;
    @Bind(R.id.tvClazzInfo)
    public TextView tvClazzInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_clazz_info);
        ButterKnife.bind(this);
        // launch stores the class under the key "clazz"; if the screen is started without that
        // extra, clazz is null and the reads below throw a NullPointerException.
        clazz = (Clazz) getIntent().getSerializableExtra("clazz");
        // the user id is the part of the sid after the '|'
        userId = SpUtil.getSid().split("\\|")[1];
        adapter = new ClazzMemberAdapter(this, clazz);
        lvClazzMember.setAdapter(adapter);

        // For example, a class named "Grade 3" with num 42 shows as "Grade 3( 42 )".
        tvClazzName.setText(clazz.getClassX() + "( " + clazz.getNum() + " )");
        tvClazzInfo.setText(clazz.getInfo());

        MyClazzModel.getInstance().getClazzMember(clazz.getClass_id(), new ICallBack() {
            @Override
            public void onSuccess(String msg, Object o) {
                try {
                    final List<ClazzMember> clazzMemberList = new ArrayList<>();
                    // The payload is turned to text with String.valueOf and parsed as an object
                    // whose "data" array holds one JSON object per member; a parse error is only
                    // printed, and the list stays unchanged.
                    JSONObject json = new JSONObject(String.valueOf(o));
                    Gson gson = new Gson();
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClazzMember member = gson.fromJson(String.valueOf(jsonArray.get(i)), ClazzMember.class);
                        // The row whose user_id equals the logged-in userId is kept out of the
                        // list, and its user_name, pro_user_login, pro_user_name and state are
                        // copied into the fields. For example, four rows with one match give the
                        // adapter three members. With no match, those fields stay null and state
                        // stays 0.
                        if (member.getUser_id().equals(userId)) {
                            userName = member.getUser_name();
                            proUserLogin = member.getPro_user_login();
                            proUserName = member.getPro_user_name();
                            state = member.getState();
                        } else {
                            clazzMemberList.add(member);
                        }
                    }
                    // Adapter changes are posted to the main thread because the code does not
                    // assume the callback runs there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged(clazzMemberList);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
                // The sid is emptied before the login screen opens, so the expired session is not
                // sent again.
                SpUtil.setSid("");
                LoginActivity.launch(StudentClazzInfoActivity.this);
            }
        });
    }

    public static void launch(Activity activity, Clazz clazz) {
        Intent intent = new Intent(activity, StudentClazzInfoActivity.class);
        intent.putExtra("clazz", clazz);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }

    @OnClick(R.id.tvClazzMessage)
    public void tvClazzMessage(View v) {
    }

    @OnClick(R.id.tvClazzChange)
    public void tvClazzChange(View v) {

    }

}
