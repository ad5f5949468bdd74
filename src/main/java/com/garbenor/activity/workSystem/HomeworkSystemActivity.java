/*
 * Shows one student's homework system list for a class and homework, whose ids arrive as intent
 * extras set by launch. onCreate binds the views, requests the list through the model singleton
 * and creates the adapter over rspData, and pulling the refresh layout repeats the request.
 * Tapping a row requests that test's study log and, when it has entries, opens the learn record
 * screen with it. Every reply comes back through ICallBack and is moved to the UI thread before
 * views or toasts are touched; an expired login clears the stored sid and opens the login screen.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.learnrecord.LearnRecordInfoActivity;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.HomeworkCheckstudylogBean;
import com.garbenor.bean.HomeworkSystemListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import dao.user.LocalLearnRecord;

import java.util.ArrayList;
import java.util.List;

public class HomeworkSystemActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.lv_homework_list)
    ListView lvHomeworkList;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    /**
     * These ids are read from the intent in onCreate and sent with every request; getStringExtra
     * leaves them null when an extra is missing.
     */
    private String class_id;
    private String homework_id;
    private String user_id;
    private LookStudentWorkListAdapter adapter;
    /**
     * This starts as the list the adapter wraps. After each successful load it points to the
     * parsed response list, whose rows the adapter copies, so positions in both lists match for
     * item clicks.
     */
    private List<HomeworkSystemListRsp.DataBean> rspData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_system);
        // bind must follow setContentView, because the generated binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        class_id = getIntent().getStringExtra("class_id");
        homework_id = getIntent().getStringExtra("homework_id");
        user_id = getIntent().getStringExtra("user_id");
        initObject();

        // 刷新
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                getStudentHomeworkList();
            }
        });



    }

    /**
     * The request goes out before the adapter is created, and the success handler calls adapter,
     * so setAdapter must have run by the time the reply is handled.
     */
    private void initObject() {
        getStudentHomeworkList();
        setAdapter();

    }

    private void setAdapter() {
        adapter = new LookStudentWorkListAdapter(HomeworkSystemActivity.this, rspData);
        lvHomeworkList.setAdapter(adapter);
        lvHomeworkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes rspData, which holds the same rows as the adapter after each
                // replace, so the test id belongs to the tapped row.
                getCheckstudylog(rspData.get(position).getTest_id());
            }
        });
    }

    // 查看学生作业系统列表
    private void getStudentHomeworkList() {
        HomeworkSystemModel.getInstance().getStudenctHomeworkList(class_id, homework_id, user_id, new ICallBack() {

            @Override
            public void onSuccess(String message, Object json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the spinner for both a pull refresh and the first load.
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        HomeworkSystemListRsp homeworkSystemListRsp = gson.fromJson((String) json, HomeworkSystemListRsp.class);
                        // An empty list still replaces the adapter's rows, so the screen empties
                        // and the toast explains why.
                        rspData = homeworkSystemListRsp.getData();
                        if (rspData.size() == 0) {
                            ToastUtils.showShortToast("没有更多数据");
                        }
                        adapter.replaceHomeworkList(rspData);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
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
                // Only the toast is posted to the UI thread; clearing the sid and starting login
                // run on the thread that called back. With the sid empty, the model stops adding a
                // token to later requests.
                SpUtil.setSid("");
                LoginActivity.launch(HomeworkSystemActivity.this);
            }
        });
    }


    private void getCheckstudylog(String testId) {
        HomeworkSystemModel.getInstance().getCheckstudylog(homework_id, class_id, testId,user_id, new ICallBack() {

            @Override
            public void onSuccess(String message, Object json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        HomeworkCheckstudylogBean checkstudylogRsp = gson.fromJson((String) json, HomeworkCheckstudylogBean.class);
                        HomeworkCheckstudylogBean.DataBean dataBean = checkstudylogRsp.getData();
                        // Only a non-empty log opens the record screen. Its entries travel as one
                        // JSON string inside the LocalLearnRecord passed to
                        // LearnRecordInfoActivity.
                        if (dataBean.getList().size() != 0) {

                            LocalLearnRecord learnRecord = new LocalLearnRecord(null,
                                    dataBean.getTest_id(), dataBean.getTest_name(), "test_token", "",
                                    gson.toJson(dataBean.getList()),
                                    "", "android", "2020", "");

                            LearnRecordInfoActivity.launch(HomeworkSystemActivity.this, learnRecord);
                        } else {
                            ToastUtils.showShortToast("暂无学习记录");
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops any refresh spinner even though this request was started by a row
                        // tap and not by a pull.
                        swipyRefreshLayout.setRefreshing(false);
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
                LoginActivity.launch(HomeworkSystemActivity.this);
            }
        });
    }

    /**
     * Starts this screen with the three ids stored under the extra keys that onCreate reads. Each
     * id may be null and is passed on to the model unchanged.
     */
    public static void launch(Activity activity, String class_id, String homework_id, String user_id) {
        Intent intent = new Intent(activity, HomeworkSystemActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("homework_id", homework_id);
        intent.putExtra("user_id", user_id);
        activity.startActivity(intent);
    }


    @OnClick(R.id.ivBack)
    public void ivBack(View v) {
        finish();
    }
}
