/*
 * Shows a teacher the homework they have assigned as an expandable list, filtered by class and by
 * status, with pull-to-refresh and load-more paging. onCreate binds the views, registers with
 * EventBus and fills the status labels, then requests the homework and the class list and installs
 * the adapter. Every reload goes through getHomeworkForTeacherList, which reads the shared
 * class_id and status fields when it is called, so each dialog sets those fields first and then
 * requests page 1. The response callbacks switch to the UI thread before touching views, and a
 * deadline-change event from the bus triggers a page-1 reload.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.garbenor.bean.TeacherClassListRsp;
import com.garbenor.bean.WorkHomeListRsp;
import com.garbenor.eventbus.ModifyDealineEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.BottomSelectClassDialog;
import com.garbenor.view.BottomSelectYearDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckHomeWorkActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;

    @Bind(R.id.tv_select_class)
    TextView tvSelectClass;

    @Bind(R.id.tv_select_state)
    TextView tvSelectState;

    @Bind(R.id.expand_list_id)
    ExpandableListView expandListId;

    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;

    /**
     * 1-based number of the last page loaded successfully. It advances only in onSuccess, so after
     * a failed load-more the next pull from the bottom asks for the same page again.
     */
    public int page = 1;
    public int pageSize = 100;

    private ExpandableListViewAdapter adapter;

    /**
     * Read again on each request. Cancelling the class dialog restores 0.
     */
    private int class_id=0;//班级id  0-全部；
    private int status=0;//作业状态 0-全部；1-未开始；2-进行中；3-已结束

    //作业列表信息
    private ArrayList<WorkHomeListRsp.DataBean> mGroupList = new ArrayList<>();

    //老师对应班级列表
    private List<TeacherClassListRsp.DataBean> classList = new ArrayList<>();

    //作业状态列表
    private ArrayList<String> stateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks the ids up in this
        // layout and throws if a required view is missing.
        setContentView(R.layout.activity_check_homework);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; from here on the bus can call onModifyDealineEvent.
        EventBus.getDefault().register(this);
        // setTvSelectState maps only these four labels to status values, 0 to 3, as the comment on
        // status lists.
        stateList.add("全部");
        stateList.add("未开始");
        stateList.add("进行中");
        stateList.add("已结束");
        initObject();
    }

    private void initObject() {
        getHomeworkForTeacherList(page,pageSize);
        getTeacherClassList();
        setAdapter();
    }

    /**
     *listView设置适配器
     */
    private void setAdapter() {
        adapter = new ExpandableListViewAdapter(this, mGroupList);
        expandListId.setAdapter(adapter);
        adapter.setOnTextViewClickListener(new ExpandableListViewAdapter.OnTextViewClickListener() {
            @Override
            public void onGroupItemClick(WorkHomeListRsp.DataBean homeWorkList) {
                //作业截止日期变更
                ModifyDeadlineActivity.launch(CheckHomeWorkActivity.this,homeWorkList.getEndtime(),homeWorkList.getHomework_id());
            }

            @Override
            public void onChildItemClick(WorkHomeListRsp.DataBean homeWorkList) {
                //进入成绩统计页面
                ScoreStatisticsActivity.launch(CheckHomeWorkActivity.this,homeWorkList.getClass_id(),homeWorkList.getHomework_id());
            }
        });

        //刷新/加载
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top reloads page 1 and replaces the list. Any other direction
                // asks for the page after the last one loaded: with page 3 loaded, it requests
                // page 4, and that page is appended.
                if (direction==SwipyRefreshLayoutDirection.TOP){
                    getHomeworkForTeacherList(1,pageSize);
                }else{
                    getHomeworkForTeacherList(page+1,pageSize);
                }
            }
        });
    }

    //老师查询所布置作业列表网络请求
    private void getHomeworkForTeacherList(final int page, int pageSize) {
        // page and pageSize are sent as strings; class_id and status are taken from the fields as
        // they are at this moment.
        WorkHomeModel.getInstance().getHomeworkForTeacherList(page + "", pageSize + "", class_id, status, new ICallBack() {
            @Override
            public void onSuccess(String event, final Object data) {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setVisibility(View.VISIBLE);
                        // Stops the spinner and shows the list again, since an empty page-1 result
                        // may have hidden it earlier.
                        swipyRefreshLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        // data must be the JSON text; casting any other type to String throws
                        // ClassCastException.
                        WorkHomeListRsp workHomeListRsp = gson.fromJson((String) data, WorkHomeListRsp.class);
                        mGroupList = workHomeListRsp.getData();
                        // The parameter page decides here, not the field: page 1 replaces the
                        // adapter contents, and any later page appends to them.
                        if (page == 1) {
                            adapter.replaceMenuList(mGroupList);
                        } else {
                            adapter.addMenuList(mGroupList);
                        }
                    }
                });
                // Records the page just loaded, so the next pull from the bottom requests the page
                // after it.
                CheckHomeWorkActivity.this.page = page;
            }

            @Override
            public void onFailed(final String error) {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        // Only the no-more-data message on page 1 hides the list. The same message
                        // on a later page just shows the toast and keeps the rows already loaded.
                        if ("没有更多数据".equals(error)&&page==1){
                            //当没有数据的时候，隐藏swipyRefreshLayout
                            mGroupList.clear();
                            swipyRefreshLayout.setVisibility(View.GONE);
                        }
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // The stored sid is cleared before LoginActivity opens; this activity is not
                // finished here.
                SpUtil.setSid("");
                LoginActivity.launch(CheckHomeWorkActivity.this);
            }
        });
    }

    //老师对应班级列表
    private void getTeacherClassList() {
        // Loads the classes for the school id stored in SpUtil. classList stays empty until this
        // request succeeds.
        MyClazzModel.getInstance().teacherGetClazzList(SpUtil.getSchoolId(), new ICallBack() {

            @Override
            public void onSuccess(String event, final Object data) {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        TeacherClassListRsp teacherClassListRsp = gson.fromJson((String) data, TeacherClassListRsp.class);
                        // setTvSelectClass hands this list to the dialog the next time it opens.
                        classList = teacherClassListRsp.getData();
                        setAdapter();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                CheckHomeWorkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(CheckHomeWorkActivity.this);
            }
        });
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CheckHomeWorkActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_select_class)
    public void setTvSelectClass(View view) {
        BottomSelectClassDialog dialog = new BottomSelectClassDialog(this);
        // The dialog shows whatever classList holds right now, so opening it before the class
        // request succeeds offers no classes.
        dialog.init(this, classList);
        dialog.setOnTextViewClickListener(new BottomSelectClassDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(TeacherClassListRsp.DataBean dataBean) {
                if (dataBean == null) {
                    return;
                }
                tvSelectClass.setText(dataBean.getClassX());
                // Class ids arrive as strings; Integer.parseInt throws NumberFormatException if
                // one is not numeric.
                class_id = Integer.parseInt(dataBean.getClass_id());
                // Reloads from page 1. Only page 1 replaces the list; a higher
                // page appends to it.
                getHomeworkForTeacherList(1,pageSize);
            }

            @Override
            public void onCancle() {
                // Cancelling resets the filter to 0, meaning all classes, and restores the
                // placeholder label.
                class_id = 0;
                tvSelectClass.setText("选择班级");
                getHomeworkForTeacherList(1,pageSize);
            }
        });
        // Skips showing the dialog while the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.tv_select_state)
    public void setTvSelectState(View view) {
        BottomSelectYearDialog dialog = new BottomSelectYearDialog(this);
        dialog.init(this, stateList);
        dialog.setOnTextViewClickListener(new BottomSelectYearDialog.OnTextViewClickListener() {
            @Override
            public void onItemClick(String dataBean) {
                if (dataBean == null) {
                    return;
                }
                tvSelectState.setText(dataBean);
                // Turns the chosen label into its status code; for example, the third label gives
                // 2. A label that matches none of the four leaves status unchanged, but the reload
                // below still runs.
                if ("全部".equals(dataBean)){
                    status=0;
                }else if ("未开始".equals(dataBean)){
                    status=1;
                }else if ("进行中".equals(dataBean)){
                    status=2;
                }else if ("已结束".equals(dataBean)){
                    status=3;
                }
                getHomeworkForTeacherList(1,pageSize);
            }

            @Override
            public void onCancle() {
                status=0;
                tvSelectState.setText("选择状态");
                getHomeworkForTeacherList(1,pageSize);
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Delivered on the main thread. A deadline change posted on the bus reloads page 1 with the
     * current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyDealineEvent(ModifyDealineEvent event){
        getHomeworkForTeacherList(1,pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call the bus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
