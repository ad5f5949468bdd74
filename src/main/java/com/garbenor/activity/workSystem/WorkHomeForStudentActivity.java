/*
 * Shows a student's homework list with three status tabs, pull-to-refresh at both ends, an empty
 * state with a join-class button, and an entry to messages. Every load goes through
 * getStudentHomeworkList, which sends the current status to the model. The model's callback then
 * switches the screen between the list state (llHasClass and flMsg shown) and the empty state
 * (ivJoin and tvNoClass shown) and hands the rows to the adapter. Tab clicks change status and
 * reload page 1, and a successful join reloads. An expired session clears the stored sid and opens
 * login.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.clazz.MyClazzModel;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.StudentHomeworkListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.EditTextDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkHomeForStudentActivity extends BaseActivity {
    @Bind(R.id.ivJoin)
    ImageView ivJoin;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_no_class)
    TextView tvNoClass;
    @Bind(R.id.tvAll)
    TextView tvAll;
    @Bind(R.id.tvStating)
    TextView tvStating;
    @Bind(R.id.tvStateEnd)
    TextView tvStateEnd;
    @Bind(R.id.vAll)
    View vAll;
    @Bind(R.id.vStating)
    View vStating;
    @Bind(R.id.vStateEnd)
    View vStateEnd;
    @Bind(R.id.lv_work_list)
    ListView lvHomeworkList;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.ll_has_class)
    LinearLayout llHasClass;
    /**
     * Starts at 1 and is not reassigned in this class, so a bottom pull requests page 2 (1 + 1).
     */
    public int page = 1;
    /**
     * Sent to the server as the list value, asking for up to 100 rows per request.
     */
    public int pageSize = 100;
    @Bind(R.id.ivMessage)
    ImageView ivMessage;
    @Bind(R.id.tv_red_point)
    ImageView ivRedPoint;
    @Bind(R.id.fl_msg)
    RelativeLayout flMsg;
    /**
     * Filter sent with every request: 0 for all, and 2 and 3 for the other two tabs. The tab
     * handlers set it before they reload.
     */
    private int status = 0;
    private StudentWorkListAdapter adapter;
    /**
     * The rows that the item click indexes into; each successful response reassigns it so
     * positions stay in step with the adapter.
     */
    private List<StudentHomeworkListRsp.ListBean> homeworkList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_home_for_student);
        // Binding has to come before setAdapter, which uses lvHomeworkList.
        ButterKnife.bind(this);
        setAdapter();
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads page 1; a pull from the bottom asks for the field page plus
                // one.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getStudentHomeworkList(1, pageSize);
                } else {
                    getStudentHomeworkList(page + 1, pageSize);
                }
            }
        });
    }

    //初始化数据
    private void initObject() {
        getStudentHomeworkList(page, pageSize);
    }

    private void setAdapter() {
        adapter = new StudentWorkListAdapter(this, homeworkList);
        lvHomeworkList.setAdapter(adapter);
        lvHomeworkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto homeworkList, so this is correct only while the
                // field and the adapter hold the same rows.
                StudentHomeworkListRsp.ListBean bean = homeworkList.get(position);
                StudentTestListActivity.launch(WorkHomeForStudentActivity.this, bean.getClass_id(), bean.getHomework_id());
            }
        });
    }

    /**
     * Reloads page 1 under the current status tab for callers outside this class.
     */
    public void oneActivityFresh(){
        getStudentHomeworkList(1, pageSize);
    }

    /**
     * The parameters shadow the fields, so the callbacks below see the page that was requested,
     * not the field; page and size are sent as strings.
     */
    private void getStudentHomeworkList(int page, int pageSize) {
        WorkHomeForStudentModel.getInstance().getStudenctHomeworkList(page + "", pageSize + "", status, new ICallBack() {
            @Override
            public void onSuccess(String message, Object json) {
                // The model's callback may arrive off the main thread, so every view change is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stopping the spinner before branching ends it whichever branch runs.
                        swipyRefreshLayout.setRefreshing(false);
                        // json is the raw response text the model passes as an Object, cast back
                        // to String here.
                        StudentHomeworkListRsp rsp = new Gson().fromJson((String) json, StudentHomeworkListRsp.class);
                        StudentHomeworkListRsp.DataBean data = rsp.getData();
                        // A null data block, a null list and a list of zero rows all fall to the
                        // empty state with the join button.
                        if (data != null && data.getList() != null && data.getList().size() != 0) {
                            ivJoin.setVisibility(View.GONE);
                            tvNoClass.setVisibility(View.GONE);
                            flMsg.setVisibility(View.VISIBLE);
                            llHasClass.setVisibility(View.VISIBLE);
                            // Any have_tips value other than "1" or "0" leaves the red dot as it
                            // was.
                            if("1".equals(data.getHave_tips())) {//有消息提示
                                ivRedPoint.setVisibility(View.VISIBLE);
                            } else if("0".equals(data.getHave_tips())) { //无消息提示
                                ivRedPoint.setVisibility(View.GONE);
                            }
                            homeworkList = data.getList();
                            adapter.replaceHomeworkList(homeworkList);
                        } else {
                            ivJoin.setVisibility(View.VISIBLE);
                            tvNoClass.setVisibility(View.VISIBLE);
                            flMsg.setVisibility(View.GONE);
                            llHasClass.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        // The server message picks the state. Not having joined a class shows the
                        // join prompt. Lacking permission shows the same prompt with text asking
                        // the user to activate first.
                        if ("当前没有加入班级".equals(msg)) {
                            ivJoin.setVisibility(View.VISIBLE);
                            tvNoClass.setVisibility(View.VISIBLE);
                            flMsg.setVisibility(View.GONE);
                            llHasClass.setVisibility(View.GONE);
                        } else if ("没有使用权限".equals(msg)) {
                            ivJoin.setVisibility(View.VISIBLE);
                            tvNoClass.setVisibility(View.VISIBLE);
                            tvNoClass.setText("没有使用权限,请先激活");
                            flMsg.setVisibility(View.GONE);
                            llHasClass.setVisibility(View.GONE);
                        } else if ("没有更多数据".equals(msg) && page == 1) {
                            ivJoin.setVisibility(View.GONE);
                            tvNoClass.setVisibility(View.VISIBLE);
                            tvNoClass.setText("没有更多数据");
                            flMsg.setVisibility(View.VISIBLE);
                            llHasClass.setVisibility(View.VISIBLE);
                            adapter.replaceHomeworkList(new ArrayList<StudentHomeworkListRsp.ListBean>());
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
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
                // With the stored sid cleared, the model omits the token from the next request.
                SpUtil.setSid("");
                LoginActivity.launch(WorkHomeForStudentActivity.this);
            }
        });
    }

    public static void launch(Activity context) {
        Intent intent = new Intent(context, WorkHomeForStudentActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each tab handler colours its own label blue, shows its underline, dims the other two, sets
     * status, and reloads page 1 so the list restarts under the new filter.
     */
    @OnClick(R.id.tvAll)
    public void tvAll(View view) {
        tvAll.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        tvStating.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvStateEnd.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        vAll.setVisibility(View.VISIBLE);
        vStating.setVisibility(View.INVISIBLE);
        vStateEnd.setVisibility(View.INVISIBLE);
        status = 0;
        getStudentHomeworkList(1, pageSize);
    }

    @OnClick(R.id.tvStating)
    public void tvStating(View view) {
        tvAll.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvStating.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        tvStateEnd.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        vAll.setVisibility(View.INVISIBLE);
        vStating.setVisibility(View.VISIBLE);
        vStateEnd.setVisibility(View.INVISIBLE);
        status = 2;
        getStudentHomeworkList(1, pageSize);
    }

    @OnClick(R.id.tvStateEnd)
    public void tvStateEnd(View view) {
        tvAll.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvStating.setTextColor(getResources().getColor(R.color.gary_ff6e6e6e));
        tvStateEnd.setTextColor(getResources().getColor(R.color.blue_ff1983ec));
        vAll.setVisibility(View.INVISIBLE);
        vStating.setVisibility(View.INVISIBLE);
        vStateEnd.setVisibility(View.VISIBLE);
        status = 3;
        getStudentHomeworkList(1, pageSize);
    }

    //student join class
    @OnClick(R.id.ivJoin)
    public void ivJoin(View view) {
        // The right button cancels and the left button confirms.
        final EditTextDialog dialog = new EditTextDialog(this);
        dialog.setContent("请输入要加入的班级号");
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an input of only spaces count as empty, so it is stopped here
                // with a toast.
                String clazzNumber = dialog.etContent.getText().toString().trim();
                if (clazzNumber.equals("")) {
                    ToastUtils.showShortToast("班级号不能为空");
                } else {
                    // On success the dialog closes and the list reloads with the field page, so
                    // the newly joined class's homework appears; on failure the message is shown
                    // and the dialog closes.
                    MyClazzModel.getInstance().studentJoinClazz(clazzNumber, new ICallBack() {
                        @Override
                        public void onSuccess(final String message, Object object) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(message);
                                    dialog.dismiss();
                                    getStudentHomeworkList(page, pageSize);
                                }
                            });
                        }

                        @Override
                        public void onFailed(final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(msg);
                                    dialog.dismiss();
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
                            LoginActivity.launch(WorkHomeForStudentActivity.this);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    @OnClick(R.id.fl_msg)
    public void flMsg(View view){
        // In this class only the next successful list response updates the red dot, not this
        // click.
        MessageForStudentActivity.launch(this);
    }
}
