/*
 * Shows a teacher the pending requests for one class and lets them answer each one. The class
 * arrives as the "clazz" extra set by launch. getClazzApplyList asks MyClazzModel for the requests
 * by class id, parses the JSON "data" array into ClazzApply objects and hands them to the adapter.
 * Tapping a row opens a dialog whose two buttons send a reply through teacherReplyInfo and reload
 * the list on success. Pulling down from the top also reloads it. Results may arrive off the main
 * thread, so each view change is posted with runOnUiThread.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.garbenor.bean.ClazzApply;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClazzApplyActivity extends BaseActivity {
    @Bind(R.id.srlClazzApply)
    public SwipyRefreshLayout srlClazzApply;
    @Bind(R.id.lvClazzApply)
    public ListView lvClazzApply;

    /**
     * Holds the list shown in lvClazzApply; item clicks read requests back from it by position.
     */
    private ClazzApplyAdapter adapter;
    /**
     * Read from the intent in onCreate and needed by every reload for its class id, so a missing
     * "clazz" extra fails on the first load.
     */
    public Clazz clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_apply);
        // Binding must come before any use of srlClazzApply or lvClazzApply, which stay null until
        // then.
        ButterKnife.bind(this);
        clazz = (Clazz) getIntent().getSerializableExtra("clazz");
        adapter = new ClazzApplyAdapter(this);
        lvClazzApply.setAdapter(adapter);
        lvClazzApply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final ClazzApply clazzApply = adapter.getItem(position);
                final MyAlertDialog dialog = new MyAlertDialog(ClazzApplyActivity.this);
                // Type 1 asks whether to let the applicant leave the class, and type 2 whether to
                // drop their student-roster binding; any other type leaves the dialog text unset.
                if (clazzApply.getType()==1){
                    dialog.setContent("是否允许" + clazzApply.getName() + "退出班级？");
                }else if (clazzApply.getType()==2){
                    dialog.setContent("是否解除" + clazzApply.getName() + "的学生名单绑定？");
                }
                dialog.setLeftButton("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button sends reply "1" with the request's user id, class id and
                        // type as a string, e.g. type 2 becomes "2". Expired login and failure are
                        // ignored here, and only success reloads the list.
                        MyClazzModel.getInstance().teacherReplyInfo(clazzApply.getUser_id(), clazzApply.getClass_id(), String.valueOf(clazzApply.getType()), "1", new ICallBack() {
                            @Override
                            public void onBackLogin() {

                            }

                            @Override
                            public void onSuccess(String message, Object result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getClazzApplyList();
                                    }
                                });

                            }

                            @Override
                            public void onFailed(String error) {

                            }
                        });
                        // The dialog closes right away, before the server answers.
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right button also answers the request, sending reply "2" instead of
                        // "1", with the same reload on success.
                        MyClazzModel.getInstance().teacherReplyInfo(clazzApply.getUser_id(), clazzApply.getClass_id(), String.valueOf(clazzApply.getType()), "2", new ICallBack() {
                            @Override
                            public void onBackLogin() {

                            }

                            @Override
                            public void onSuccess(String message, Object result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getClazzApplyList();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String error) {

                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        srlClazzApply.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction==SwipyRefreshLayoutDirection.TOP){
                    getClazzApplyList();
                }
            }
        });
        // Initial load; later loads come from a pull-down or a successful reply.
        getClazzApplyList();
    }

    private void getClazzApplyList(){
        // Loads the requests for clazz and fills the adapter, stopping the refresh spinner on both
        // success and failure.
        MyClazzModel.getInstance().getApplyList(clazz.getClass_id(), new ICallBack() {
            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Clears the stored sid and opens the login screen; this runs on the callback's
                // thread, while only the toast is posted to the UI thread.
                SpUtil.setSid("");
                LoginActivity.launch(ClazzApplyActivity.this);
            }

            @Override
            public void onSuccess(String message, final Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops before parsing, so a malformed reply does not leave it
                        // spinning.
                        srlClazzApply.setRefreshing(false);
                        try {
                            // Expects a JSON object whose "data" field is an array. Each element
                            // is turned back into a string and mapped onto ClazzApply by Gson,
                            // matching on field names.
                            JSONArray data = new JSONObject(String.valueOf(result)).getJSONArray("data");
                            Gson gson = new Gson();
                            List<ClazzApply> clazzApplyList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                ClazzApply clazzApply = gson.fromJson(String.valueOf(data.get(i)), ClazzApply.class);
                                clazzApplyList.add(clazzApply);
                            }
                            // The new list replaces the old one, so an empty array clears the
                            // display.
                            adapter.notifyDataSetChanged(clazzApplyList);
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                        srlClazzApply.setRefreshing(false);
                    }
                });

            }
        });
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v){
        finish();
    }

    /**
     * Stores the class under the "clazz" key that onCreate reads back, so Clazz must be
     * Serializable for the cast there to work.
     */
    public static void launch(Activity activity,Clazz clazz){
        Intent intent = new Intent(activity,ClazzApplyActivity.class);
        intent.putExtra("clazz",clazz);
        activity.startActivity(intent);
    }
}
